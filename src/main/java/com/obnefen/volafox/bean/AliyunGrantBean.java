package com.obnefen.volafox.bean;

/**
 * The upload grant the server hands out before a file goes to storage (/aliyun/aliyunClientGrant).
 */
public class AliyunGrantBean {
}
