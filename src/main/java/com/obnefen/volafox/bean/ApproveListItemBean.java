package com.obnefen.volafox.bean;

/**
 * 审批列表: one row of the approval list (/approveApi/list).
 */
public class ApproveListItemBean {
}
