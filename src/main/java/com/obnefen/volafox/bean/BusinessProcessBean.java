package com.obnefen.volafox.bean;

/**
 * 业务流程: one step of a record's business process (/processApi/getProcessList).
 */
public class BusinessProcessBean {
}
