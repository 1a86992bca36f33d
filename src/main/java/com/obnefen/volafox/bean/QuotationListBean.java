package com.obnefen.volafox.bean;

/**
 * 报价单列表: one row of the quotation list (/quotationApi/list).
 */
public class QuotationListBean {
}
