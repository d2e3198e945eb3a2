package com.transsion.apiinvoke.invoke;

import java.io.Serializable;

/** The answer to an ApiRequest: the called method's result, or why the call failed. */
public class ApiResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private final boolean success;
    private final Object content;
    public final String errorMsg;

    private ApiResponse(boolean success, Object content, String errorMsg) {
        this.success = success;
        this.content = content;
        this.errorMsg = errorMsg;
    }

    public static ApiResponse success(Object content) {
        return new ApiResponse(true, content, "");
    }

    public static ApiResponse fail(String errorMsg) {
        return new ApiResponse(false, null, errorMsg);
    }

    public boolean isSuccess() {
        return success;
    }

    public Object content() {
        return content;
    }
}
