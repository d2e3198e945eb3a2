package com.transsion.apiinvoke.invoke.api;

import com.transsion.apiinvoke.invoke.ApiRequest;
import com.transsion.apiinvoke.invoke.ApiResponse;

/** A channel that answers requests for the services it serves. */
public interface InvokeChannel {
    ApiResponse invoke(ApiRequest request);
}
