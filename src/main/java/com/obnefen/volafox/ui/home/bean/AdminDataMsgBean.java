package com.obnefen.volafox.ui.home.bean;

/**
 * 运营消息: one operation message about the admin data (/operateMsgApi/operateMsgList).
 */
public class AdminDataMsgBean {
}
