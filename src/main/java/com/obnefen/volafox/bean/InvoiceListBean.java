package com.obnefen.volafox.bean;

/**
 * 发票列表: one row of the invoice list (/invoiceApi/list).
 */
public class InvoiceListBean {
}
