package com.transsion.apiinvoke.invoke;

/** A call that cannot be made; its code becomes the ApiResponse's result code. */
public class ApiInvokeException extends RuntimeException {
    private final int code;

    public ApiInvokeException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
