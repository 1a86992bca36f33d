package com.obnefen.volafox.bean;

/**
 * 订单列表: one row of the order list (/orderApi/list).
 */
public class OrderListBean {
}
