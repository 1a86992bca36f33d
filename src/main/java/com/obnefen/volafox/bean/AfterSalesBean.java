package com.obnefen.volafox.bean;

/**
 * 售后工单列表: one row of the work order list (/workOrderApi/list).
 */
public class AfterSalesBean {
}
