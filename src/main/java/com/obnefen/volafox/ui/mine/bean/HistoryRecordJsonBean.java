package com.obnefen.volafox.ui.mine.bean;

/**
 * 登录记录: one page of the user's login history (/loginLogApi/list).
 */
public class HistoryRecordJsonBean {
}
