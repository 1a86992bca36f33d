package com.obnefen.volafox.bean;

import java.io.Serializable;

/**
 * An uploaded picture as the server lists it (images of shares, follow-ups, check-outs): its url
 * and file suffix. Serializable so that picture lists can travel in Intents.
 */
public class ShowPictureBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;
    private String suffix;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
