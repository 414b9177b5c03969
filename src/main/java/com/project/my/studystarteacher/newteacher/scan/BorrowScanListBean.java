/*
 * Mirrors the borrow-records answer: a status string plus data, whose own data holds the list of
 * records. Each record carries an id, the student and book names, a borrowState, and two long
 * times.
 */
package com.project.my.studystarteacher.newteacher.scan;

import java.util.List;

public class BorrowScanListBean {
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private Data data;

        public Data getData() {
            return data;
        }

        public static class Data {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private int id;
                private String studentName;
                private String bookName;
                /** 1 未还, 0 已还 */
                private int borrowState;
                private long borrowTime;
                private long backTime;

                public int getId() {
                    return id;
                }

                public String getStudentName() {
                    return studentName;
                }

                public String getBookName() {
                    return bookName;
                }

                public int getBorrowState() {
                    return borrowState;
                }

                /**
                 * The only setter in these classes, so borrowState is the one field that can
                 * change after parsing.
                 */
                public void setBorrowState(int borrowState) {
                    this.borrowState = borrowState;
                }

                public long getBorrowTime() {
                    return borrowTime;
                }

                public long getBackTime() {
                    return backTime;
                }
            }
        }
    }
}
