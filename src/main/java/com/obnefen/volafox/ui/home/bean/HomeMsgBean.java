package com.obnefen.volafox.ui.home.bean;

/**
 * 消息: one message of a message type (/messageApi/msgTypeList). optType says what opening it
 * does: 1 shows its text, 2 and 4 open the add screen of businessType, 3 the details of
 * businessDataId, 6 the workflows it stopped.
 */
public class HomeMsgBean {

    /** Values of readStatus. */
    public static final int READ_STATUS_UNREAD = 1;
    public static final int READ_STATUS_READ = 2;

    private int msgId;
    private int readStatus;
    private int optType;
    private int businessId;
    private int businessType;
    private String businessDataId;
    private String content;
    private String remark;
    private String userName;
    private String headUrl;
    private String timeStr;

    public int getMsgId() {
        return msgId;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public int getOptType() {
        return optType;
    }

    public int getBusinessId() {
        return businessId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public String getBusinessDataId() {
        return businessDataId;
    }

    public String getContent() {
        return content;
    }

    public String getRemark() {
        return remark;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getTimeStr() {
        return timeStr;
    }
}
