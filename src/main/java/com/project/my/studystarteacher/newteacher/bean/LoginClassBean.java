/*
 * Holds a class's bjid and bjmc behind read-only getters; BookBormangerAdapter displays bjmc.
 */
package com.project.my.studystarteacher.newteacher.bean;

/**
 * 班级
 */
public class LoginClassBean {
    private int bjid;
    private String bjmc;

    public int getBjid() {
        return bjid;
    }

    public String getBjmc() {
        return bjmc;
    }
}
