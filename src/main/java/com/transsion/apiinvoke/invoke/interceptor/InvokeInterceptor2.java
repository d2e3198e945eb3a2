package com.transsion.apiinvoke.invoke.interceptor;

import com.transsion.apiinvoke.invoke.ApiResponse;
import com.transsion.apiinvoke.invoke.InvokeChain;

/** Looks at a call before it is sent and answers why it stops it, or a success to let it go. */
public interface InvokeInterceptor2 {
    ApiResponse processChainV2(InvokeChain invokeChain);
}
