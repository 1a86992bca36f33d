package com.obnefen.volafox.bean;

import java.io.Serializable;

/**
 * An uploaded attachment as the server lists it (files of shares and follow-ups): its name, file
 * suffix, storage key and size in bytes as text. AttachmentField hands one to DownLoadFileActivity
 * as the DOWN_BEAN extra, hence Serializable.
 */
public class ShowAttachmentBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String suffix;
    private String key;
    private String size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
