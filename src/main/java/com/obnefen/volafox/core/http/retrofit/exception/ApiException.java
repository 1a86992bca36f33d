package com.obnefen.volafox.core.http.retrofit.exception;

/**
 * A refusal by the server: its code and message.
 */
public class ApiException extends RuntimeException {

    /** The code with which the server says the session has expired. */
    public static final int CODE_AUTH_EXPIRED = 401;

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public boolean isAuthExpired() {
        return code == CODE_AUTH_EXPIRED;
    }
}
