package com.obnefen.volafox.ui.home.bean;

/**
 * 系统消息: one team message (/teamApi/getTeamMsgList), shown and read like any message; opening
 * it shows its text.
 */
public class SystemMsgBean extends HomeMsgBean {
}
