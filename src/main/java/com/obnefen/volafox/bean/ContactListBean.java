package com.obnefen.volafox.bean;

/**
 * 合同列表: one row of the contract list (/contractApi/list).
 */
public class ContactListBean {
}
