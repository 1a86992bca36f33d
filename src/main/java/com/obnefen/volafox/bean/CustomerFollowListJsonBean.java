package com.obnefen.volafox.bean;

/**
 * 跟进列表: one page of customer follow-ups (/customerFeedApi/list).
 */
public class CustomerFollowListJsonBean {
}
