package com.obnefen.volafox.ui.home.bean;

import com.obnefen.volafox.R;

/**
 * 消息类型: one message type of the message center (/messageApi/index). The home page shows the
 * icon of the type of the latest message.
 */
public class HomeMsgTypeBean {
    /**
     * Values of msgType. System messages come from the team message list, admin data messages
     * from the operation message list, business messages from the message list of their type.
     * 0, as sent by the message search, stands for every type.
     */
    public static final int MSG_TYPE_SYSTEM = 1;//系统消息
    public static final int MSG_TYPE_BUSINESS = 2;//业务消息
    public static final int MSG_TYPE_ADMIN_DATA = 3;//运营消息

    /**
     * The icon of a message type. An unknown type, or 0 when there is no message yet, gets the
     * default icon.
     */
    public static int getMsgTypeIcon(int msgType) {
        switch (msgType) {
            case MSG_TYPE_SYSTEM:
                return R.drawable.icon_msg_system;
            case MSG_TYPE_BUSINESS:
                return R.drawable.icon_msg_business;
            case MSG_TYPE_ADMIN_DATA:
                return R.drawable.icon_msg_admin_data;
            default:
                return R.drawable.icon_msg_default;
        }
    }

    private int msgType;
    private String typeName;
    /** The latest message of the type, and when it came. */
    private String content;
    private String addTime;
    private int noReadCount;

    public int getMsgType() {
        return msgType;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getContent() {
        return content;
    }

    public String getAddTime() {
        return addTime;
    }

    public int getNoReadCount() {
        return noReadCount;
    }
}
