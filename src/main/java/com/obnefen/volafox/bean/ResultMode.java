package com.obnefen.volafox.bean;

/**
 * The server's envelope around every answer: code 0 is success, any other code comes with msg.
 */
public class ResultMode<T> {

    public static final int CODE_SUCCESS = 0;

    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
