/*
 * Holds an unchangeable call description built with Builder. invoke traces the start, looks up the
 * channel through ApiChannel by channel and api name, and turns an ApiInvokeException into an
 * error response. A request that does not keep living and has a positive living time runs on a
 * shared thread pool and is given up after that many milliseconds. invokeAsync runs invoke on the
 * same pool and posts the answer to the main thread.
 */
package com.transsion.apiinvoke.invoke;

import android.os.Handler;
import android.os.Looper;

import com.transsion.apiinvoke.channel.ApiChannel;
import com.transsion.apiinvoke.invoke.api.ApiCallback;
import com.transsion.apiinvoke.invoke.api.InvokeChannel;
import com.transsion.apiinvoke.monitor.ApiInvokeMonitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A call of apiMethod on the service apiName that a channel serves: a channel of this process
 * (LocalChannel) or of another app, reached through the bus (RealApiInterface). A request that
 * does not keep living waits at most livingTime milliseconds for its answer.
 */
public class ApiRequest {

    /**
     * Shared by all requests. A cached pool starts threads on demand, and an asynchronous timed
     * request holds two of them: one blocked in invoke and one running call.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final String channel;
    private final String apiName;
    private final String apiMethod;
    private final String packageName;
    private final boolean keepLiving;
    private final long livingTime;
    private final boolean retryOnReConnect;
    private final TypeValuePair[] parameters;

    private ApiRequest(Builder builder) {
        channel = builder.channel;
        apiName = builder.apiName;
        apiMethod = builder.apiMethod;
        packageName = builder.packageName;
        keepLiving = builder.keepLiving;
        livingTime = builder.livingTime;
        retryOnReConnect = builder.retryOnReConnect;
        // Copies the builder's list, so later addParameter calls on the builder do not change this
        // request. The array is empty, never null, when no arguments were added.
        parameters = builder.parameters.toArray(new TypeValuePair[0]);
    }

    public String getChannelName() {
        return channel;
    }

    public String getApiName() {
        return apiName;
    }

    public String getApiMethod() {
        return apiMethod;
    }

    public TypeValuePair[] getRequestParameter() {
        return parameters;
    }

    /** The app that sends the request. */
    public String packageName() {
        return packageName;
    }

    public boolean retryOnReConnect() {
        return retryOnReConnect;
    }

    /** Blocks until the channel answers, or until the request's living time ends. */
    public ApiResponse invoke() {
        ApiInvokeMonitor.getInstance().traceRequest(this, false);
        ApiResponse response;
        // Builder defaults keepLiving to true, so livingTime(3000) alone still waits without
        // limit. Only keepLiving(false) with livingTime(3000) waits at most 3000 ms.
        if (keepLiving || livingTime <= 0) {
            response = call();
        } else {
            Future<ApiResponse> answer = EXECUTOR.submit(this::call);
            try {
                response = answer.get(livingTime, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                // cancel(true) interrupts the worker, but the channel call may still run to its
                // end; its answer is dropped.
                answer.cancel(true);
                response = ApiResponse.error(ApiResponse.TIMEOUT, "no answer in " + livingTime + " ms");
            } catch (ExecutionException | InterruptedException e) {
                // ExecutionException carries any exception from call other than
                // ApiInvokeException. InterruptedException means the waiting thread was
                // interrupted. Both become REMOTE_ERROR with the exception's text.
                response = ApiResponse.error(ApiResponse.REMOTE_ERROR, String.valueOf(e));
            }
        }
        // Reached on every path, the timeout included, so each traced request also gets an end
        // trace.
        ApiInvokeMonitor.getInstance().traceEnd(this, response, null);
        return response;
    }

    /** Calls on a worker thread and hands the answer to callback on the main thread. */
    public void invokeAsync(ApiCallback callback) {
        // The Handler is bound to the main looper, not to the caller's thread, so callback always
        // runs on the main thread.
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            ApiResponse response = invoke();
            main.post(() -> callback.response(response));
        });
    }

    private ApiResponse call() {
        InvokeChannel invokeChannel = ApiChannel.getInstance().getChannel(channel, apiName);
        if (invokeChannel == null) {
            return ApiResponse.error(ApiResponse.NOT_FOUND, "channel " + channel + " not found");
        }
        try {
            return invokeChannel.invoke(this);
        } catch (ApiInvokeException e) {
            return ApiResponse.error(e.getCode(), e.getMessage());
        }
    }

    public static class Builder {
        private String channel = "";
        private String apiName = "";
        private String apiMethod = "";
        private String packageName = "";
        /**
         * Defaults: strings are empty rather than null, there is no time limit, and retry on
         * reconnect is on.
         */
        private boolean keepLiving = true;
        private long livingTime;
        private boolean retryOnReConnect = true;
        private final List<TypeValuePair> parameters = new ArrayList<>();

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder apiName(String apiName) {
            this.apiName = apiName;
            return this;
        }

        public Builder apiMethod(String apiMethod) {
            this.apiMethod = apiMethod;
            return this;
        }

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder keepLiving(boolean keepLiving) {
            this.keepLiving = keepLiving;
            return this;
        }

        public Builder livingTime(long livingTime) {
            this.livingTime = livingTime;
            return this;
        }

        public Builder retryOnReConnect(boolean retryOnReConnect) {
            this.retryOnReConnect = retryOnReConnect;
            return this;
        }

        public Builder addParameter(TypeValuePair parameter) {
            parameters.add(parameter);
            return this;
        }

        /** A null array (a record whose arguments were not kept) leaves the arguments empty. */
        public Builder setParameters(TypeValuePair[] parameters) {
            // Clearing first makes this replace the arguments, while addParameter appends to them.
            this.parameters.clear();
            if (parameters != null) {
                this.parameters.addAll(Arrays.asList(parameters));
            }
            return this;
        }

        public ApiRequest build() {
            return new ApiRequest(this);
        }
    }
}
