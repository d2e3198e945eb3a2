package com.transsion.apiinvoke.invoke.api;

import com.transsion.apiinvoke.invoke.ApiResponse;

/** Receives the answer of an asynchronous ApiRequest on the main thread. */
public interface ApiCallback {
    void response(ApiResponse response);
}
