/*
 * Holds a single process-wide set of interceptors of two kinds: InvokeInterceptor answers with a
 * boolean and InvokeInterceptor2 answers with an ApiResponse. processChain and processChainV2 run
 * the registered interceptors in insertion order and stop at the first one that rejects the chain.
 * Registration skips an interceptor that is already present by equals.
 */
package com.transsion.apiinvoke.invoke.interceptor;

import com.transsion.apiinvoke.invoke.ApiResponse;
import com.transsion.apiinvoke.invoke.InvokeChain;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InterceptorManager implements InvokeInterceptor, InvokeInterceptor2 {

    private List<InvokeInterceptor> interceptors = new CopyOnWriteArrayList<>();
    private List<InvokeInterceptor2> interceptor2s = new CopyOnWriteArrayList<>();

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that creation thread safe.
     */
    private static class InterceptorManagerHolder {
        private static final InterceptorManager holder = new InterceptorManager();
    }

    public static InterceptorManager getInstance() {
        return InterceptorManagerHolder.holder;
    }

    public void addInterceptor(InvokeInterceptor interceptor) {
        synchronized (interceptors) {
            // The duplicate check and the add happen under one lock, so two threads cannot both
            // add the same interceptor.
            if (!interceptors.contains(interceptor)) {
                interceptors.add(interceptor);
            }
        }
    }

    //interceptor2
    public void addInterceptor2(InvokeInterceptor2 interceptor) {
        synchronized (interceptors) {
            if (!interceptor2s.contains(interceptor)) {
                interceptor2s.add(interceptor);
            }
        }
    }

    @Override
    public boolean processChain(InvokeChain invokeChain) {
        synchronized (interceptors) {
            for (InvokeInterceptor interceptor : interceptors) {
                // The first false ends the loop, so later interceptors are not run. An empty list
                // gives true.
                if (!interceptor.processChain(invokeChain)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public ApiResponse processChainV2(InvokeChain invokeChain) {
        synchronized (interceptors) {
            for (InvokeInterceptor2 interceptor : interceptor2s) {
                // The first non-success result returns a denial that names the rejecting
                // interceptor's class; that interceptor's own response is not passed on. An empty
                // list gives success(true).
                if (!interceptor.processChainV2(invokeChain).isSuccess()) {
                    return ApiResponse.onInterceptorDined(interceptor.getClass().getName());
                }
            }
        }
        return ApiResponse.success(true);
    }

    public void removeInterceptor(InvokeInterceptor interceptor) {
        synchronized (interceptors) {
            interceptors.remove(interceptor);
        }
    }

    public void removeInterceptor2(InvokeInterceptor2 interceptor) {
        synchronized (interceptor2s) {
            interceptor2s.remove(interceptor);
        }
    }
}
