package com.obnefen.volafox.bean;

/**
 * One entry of a menu of functions: funKey tells the screen what to do, funName is shown. The
 * server sends such lists too (a plan's "functions").
 */
public class FunctionBean {

    private String funKey;
    private String funName;

    public FunctionBean() {
    }

    public FunctionBean(String funKey, String funName) {
        this.funKey = funKey;
        this.funName = funName;
    }

    public String getFunKey() {
        return funKey;
    }

    public String getFunName() {
        return funName;
    }
}
