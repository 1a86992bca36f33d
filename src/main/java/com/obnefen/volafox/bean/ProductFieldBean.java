package com.obnefen.volafox.bean;

import java.io.Serializable;

/**
 * One field of a product line (price, discount, count, tax rate, memo, extended attributes...),
 * parsed by JsonUtils from the server's product field JSON. It travels inside the Serializable
 * product beans, so it is Serializable too.
 */
public class ProductFieldBean implements Serializable {
    private String displayName;
    private String fieldName;
    /**
     * Always text: a number for the price, count and rate fields, and JSON array text of
     * {name, value} objects for extend_attr.
     */
    private String value;

    public String getDisplayName() {
        return displayName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
