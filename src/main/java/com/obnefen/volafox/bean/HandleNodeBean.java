package com.obnefen.volafox.bean;

import java.io.Serializable;

/**
 * A key node of a work order: one of its handling stages, whether it is done (2), the current one
 * (1) or still to come (0), with its handling records so far and who made the last one when.
 */
public class HandleNodeBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int STATUS_DONE = 2;
    public static final int STATUS_CURRENT = 1;

    private int stageId;
    private String stageName;
    private int status;
    private int recordCount;
    private String userName;
    private String time;

    public int getStageId() {
        return stageId;
    }

    public String getStageName() {
        return stageName;
    }

    public int getStatus() {
        return status;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public String getUserName() {
        return userName;
    }

    public String getTime() {
        return time;
    }
}
