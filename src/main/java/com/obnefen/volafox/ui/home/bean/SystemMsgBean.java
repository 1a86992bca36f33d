package com.obnefen.volafox.ui.home.bean;

/**
 * 系统消息: one team message (/teamApi/getTeamMsgList).
 */
public class SystemMsgBean {
}
