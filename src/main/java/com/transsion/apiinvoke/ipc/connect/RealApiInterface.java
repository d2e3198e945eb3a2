/*
 * Sends API requests to another app's channel over its binder interface. invoke reads the service
 * once and answers with an error while it is null, either never given or cleared by onDestroy. It
 * then lets the optional interceptor refuse the call before anything crosses the binder. The
 * request and its chain travel wrapped in parcel types. A RemoteException runs the onDisconnected
 * callback supplied by the caller, while other runtime failures and empty answers only turn into
 * REMOTE_ERROR responses.
 */
package com.transsion.apiinvoke.ipc.connect;

import android.os.Bundle;
import android.os.RemoteException;

import com.transsion.apiinvoke.invoke.ApiRequest;
import com.transsion.apiinvoke.invoke.ApiResponse;
import com.transsion.apiinvoke.invoke.InvokeChain;
import com.transsion.apiinvoke.invoke.api.ApiInterface;
import com.transsion.apiinvoke.invoke.interceptor.InvokeInterceptor;
import com.transsion.apiinvoke.ipc.ICommonServiceInterface;
import com.transsion.apiinvoke.ipc.ParcelInvokeChain;
import com.transsion.apiinvoke.ipc.ParcelRequest;
import com.transsion.apiinvoke.ipc.ParcelResponse;

/**
 * A channel of another app that the bus connected: each request passes the interceptor, then goes
 * over the channel's binder; a dead binder disconnects the channel.
 */
public class RealApiInterface implements ApiInterface {
    private volatile ICommonServiceInterface service;
    private final Runnable onDisconnected;
    private final InvokeInterceptor interceptor;
    private final String channelName;

    /** bundle is what the bus tells of the channel as it connects. */
    public RealApiInterface(ICommonServiceInterface service, Runnable onDisconnected, InvokeInterceptor interceptor,
                            Bundle bundle, String channelName) {
        this.service = service;
        this.onDisconnected = onDisconnected;
        this.interceptor = interceptor;
        this.channelName = channelName;
    }

    @Override
    public ApiResponse invoke(ApiRequest request) {
        // Read into a local so that an onDestroy on another thread cannot null the field between
        // the null check and the binder call.
        ICommonServiceInterface current = service;
        if (current == null) {
            return ApiResponse.error(ApiResponse.REMOTE_ERROR, "channel " + channelName + " is disconnected");
        }
        InvokeChain chain = new InvokeChain(request);
        // A null interceptor lets every request through; a false from processChain ends the call
        // here, naming the interceptor's class.
        if (interceptor != null && !interceptor.processChain(chain)) {
            return ApiResponse.onInterceptorDined(interceptor.getClass().getName());
        }
        try {
            ParcelResponse<?> answer = current.invoke(new ParcelRequest<>(request), new ParcelInvokeChain(chain));
            return answer != null && answer.getResponse() != null ? answer.getResponse()
                    : ApiResponse.error(ApiResponse.REMOTE_ERROR, "channel " + channelName + " gave no answer");
        } catch (RemoteException e) {
            // Only binder failures run the disconnect callback; a RuntimeException below leaves
            // the channel as it is and just becomes an error response.
            onDisconnected.run();
            return ApiResponse.error(ApiResponse.REMOTE_ERROR, "channel " + channelName + ": " + e);
        } catch (RuntimeException e) {
            return ApiResponse.error(ApiResponse.REMOTE_ERROR, "channel " + channelName + ": " + e);
        }
    }

    public void onDestroy() {
        service = null;
    }
}
