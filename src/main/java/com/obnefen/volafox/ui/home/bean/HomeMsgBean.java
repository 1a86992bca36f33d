package com.obnefen.volafox.ui.home.bean;

/**
 * 消息: one message of a message type (/messageApi/msgTypeList).
 */
public class HomeMsgBean {
}
