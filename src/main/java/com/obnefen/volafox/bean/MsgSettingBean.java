package com.obnefen.volafox.bean;

/**
 * 消息设置: one push setting of the current user (/messageApi/userPushSetList).
 */
public class MsgSettingBean {
}
