package com.obnefen.volafox.bean;

/**
 * 开票回显: the money and payment of the order an invoice is made for (/invoiceApi/getMoneyAndPayment).
 */
public class InvoiceBackBean {
}
