package com.obnefen.volafox.ui.home.bean;

/**
 * 日程详情: one plan of the home plan list (/planApi/detail).
 */
public class HomePlanDetailBean {
}
