package com.obnefen.volafox.bean;

/**
 * 分享列表: one page of shares (/shareApi/list).
 */
public class ShareListJsonBean {
}
