package com.obnefen.volafox.bean;

/**
 * 业务流程: one step of a record's business process (/processApi/getProcessList): what it is, who
 * did it and when, with a remark. status as ProcessBean's: 0 not reached, 1 current, 2 done,
 * 3 ended there.
 */
public class BusinessProcessBean {

    private String name;
    private String userName;
    private String time;
    private int status;
    private String remark;

    public String getName() {
        return name;
    }

    public String getUserName() {
        return userName;
    }

    public String getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }
}
