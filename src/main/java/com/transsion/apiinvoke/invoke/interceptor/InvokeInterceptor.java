package com.transsion.apiinvoke.invoke.interceptor;

import com.transsion.apiinvoke.invoke.InvokeChain;

/** Looks at a call before it is sent; false stops it. */
public interface InvokeInterceptor {
    boolean processChain(InvokeChain invokeChain);
}
