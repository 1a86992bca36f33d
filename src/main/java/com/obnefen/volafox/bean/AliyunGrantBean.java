package com.obnefen.volafox.bean;

/**
 * The upload grant the server hands out before a file goes to storage (/aliyun/aliyunClientGrant):
 * the key the file will have, and the storage address it is put at and read back from.
 */
public class AliyunGrantBean {

    private String key;
    private String url;

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }
}
