/*
 * Mirrors a class's student-list answer: a status string plus data, whose own data is the list of
 * students. Each student has a studentId, a name, and a borrowList of book names with their borrow
 * times. Unlike BorrowScanListBean, the list sits directly under the second data key.
 */
package com.project.my.studystarteacher.newteacher.scan;

import java.util.List;

public class StudentListBean {
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<Data> data;

        public List<Data> getData() {
            return data;
        }

        public static class Data {
            private int studentId;
            private String studentName;
            private List<BorrowListBean> borrowList;

            public int getStudentId() {
                return studentId;
            }

            public String getStudentName() {
                return studentName;
            }

            public List<BorrowListBean> getBorrowList() {
                return borrowList;
            }

            public static class BorrowListBean {
                private String bookName;
                private long borrowTime;

                public String getBookName() {
                    return bookName;
                }

                public long getBorrowTime() {
                    return borrowTime;
                }
            }
        }
    }
}
