package com.obnefen.volafox.bean;

/**
 * 自定义表单列表: one row of a user-defined form's list (/definedApi/list).
 */
public class LegoFormListBean {
}
