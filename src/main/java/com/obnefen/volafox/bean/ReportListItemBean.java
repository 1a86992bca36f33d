package com.obnefen.volafox.bean;

/**
 * 汇报列表: one row of the report list (/reportApi/list).
 */
public class ReportListItemBean {
}
