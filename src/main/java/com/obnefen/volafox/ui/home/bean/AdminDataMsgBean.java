package com.obnefen.volafox.ui.home.bean;

/**
 * 运营消息: one operation message about the admin data (/operateMsgApi/operateMsgList), shown
 * and read like any message; opening it shows its text.
 */
public class AdminDataMsgBean extends HomeMsgBean {
}
