package com.transsion.apiinvoke.invoke;

/** The called method cannot take the request's arguments (a missing or mistyped one). */
public class ApiMethodException extends ApiInvokeException {

    public ApiMethodException(int code, String message) {
        super(code, message);
    }

    public static ApiMethodException onMethodInvokeTypeError(String methodName) {
        return new ApiMethodException(ApiResponse.PARAMETER_ERROR, "method " + methodName + " invoke type error");
    }
}
