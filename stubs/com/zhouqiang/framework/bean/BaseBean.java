// Stand-in for com.zhouqiang.framework's BaseBean, which no registry serves: a service answer.
package com.zhouqiang.framework.bean;

public class BaseBean {
    private final String status;
    private final String msg;
    private final Object data;

    public BaseBean(String status, String msg, Object data) {
        this.status = status;
        this.msg = msg;
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    /** The raw JSON text of the answer's "data". */
    public Object getData() {
        return data;
    }
}
