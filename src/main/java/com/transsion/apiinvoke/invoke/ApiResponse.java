package com.transsion.apiinvoke.invoke;

import java.io.Serializable;

/**
 * The answer to an ApiRequest: the called method's result, or why the call failed. The result
 * codes follow the ones ApiInvokeException carries (405: not a RouterApi, 408: the service could
 * not be made).
 */
public class ApiResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int SUCCESS = 200;
    public static final int PARAMETER_ERROR = 400;
    public static final int INTERCEPTED = 403;
    public static final int NOT_FOUND = 404;
    public static final int METHOD_ERROR = 500;
    public static final int REMOTE_ERROR = 503;
    public static final int TIMEOUT = 504;

    private final boolean success;
    private final Object content;
    public final int resultCode;
    public final String errorMsg;

    private ApiResponse(boolean success, int resultCode, Object content, String errorMsg) {
        this.success = success;
        this.resultCode = resultCode;
        this.content = content;
        this.errorMsg = errorMsg;
    }

    public static ApiResponse success(Object content) {
        return new ApiResponse(true, SUCCESS, content, "");
    }

    public static ApiResponse error(int resultCode, String errorMsg) {
        return new ApiResponse(false, resultCode, null, errorMsg);
    }

    /** An interceptor of the call refused it. */
    public static ApiResponse onInterceptorDined(String interceptor) {
        return error(INTERCEPTED, "denied by " + interceptor);
    }

    public boolean isSuccess() {
        return success;
    }

    public Object content() {
        return content;
    }
}
