package com.obnefen.volafox.utils.file.bean;

/**
 * An attachment to upload: any kind of file, with its suffix.
 */
public class NormalFile extends BaseFile {

    private String suffix;

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
