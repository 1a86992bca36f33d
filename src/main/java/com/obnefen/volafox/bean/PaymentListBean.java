package com.obnefen.volafox.bean;

/**
 * 回款列表: one row of the payment list (/paymentApi/list).
 */
public class PaymentListBean {
}
