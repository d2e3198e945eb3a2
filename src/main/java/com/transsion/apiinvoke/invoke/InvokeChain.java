package com.transsion.apiinvoke.invoke;

import java.io.Serializable;

/**
 * The route of one call (who calls which method of which service on which channel), handed to the
 * interceptors and to a @RouterMethod whose first parameter asks for it.
 */
public class InvokeChain implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String channel;
    public final String apiName;
    public final String apiMethod;
    public final String packageName;

    public InvokeChain(ApiRequest request) {
        channel = request.getChannelName();
        apiName = request.getApiName();
        apiMethod = request.getApiMethod();
        packageName = request.packageName();
    }
}
