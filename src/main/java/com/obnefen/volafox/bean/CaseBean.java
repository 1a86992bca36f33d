package com.obnefen.volafox.bean;

/**
 * An attendance shift (考勤班次): when work starts and ends. Clocking in after workTime is late,
 * clocking out before offTime is early.
 */
public class CaseBean {

    private int caseId;
    private String caseName;
    private String workTime;
    private String offTime;

    public int getCaseId() {
        return caseId;
    }

    public String getCaseName() {
        return caseName;
    }

    public String getWorkTime() {
        return workTime;
    }

    public String getOffTime() {
        return offTime;
    }
}
