package com.transsion.apiinvoke.invoke;

import android.os.Handler;
import android.os.Looper;

import com.transsion.apiinvoke.common.ApiInvokeLog;
import com.transsion.apiinvoke.invoke.api.ApiCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A call of apiMethod on the service apiName that another app offers through a channel. The apps
 * that host the channels (assistant, AI engine, global guide) are not on this machine, so no
 * channel connects and every call answers with a failure that names the channel.
 */
public class ApiRequest {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final String channel;
    private final String apiName;
    private final String apiMethod;
    private final boolean keepLiving;
    private final long livingTime;
    private final TypeValuePair[] parameters;

    private ApiRequest(Builder builder) {
        channel = builder.channel;
        apiName = builder.apiName;
        apiMethod = builder.apiMethod;
        keepLiving = builder.keepLiving;
        livingTime = builder.livingTime;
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

    /** Blocks until the channel answers. */
    public ApiResponse invoke() {
        ApiInvokeLog.logInfo("ApiRequest", "invoke " + channel + "/" + apiName + "#" + apiMethod
                + " keepLiving=" + keepLiving + " livingTime=" + livingTime);
        return ApiResponse.fail("channel " + channel + " is not connected");
    }

    /** Calls on a worker thread and hands the answer to callback on the main thread. */
    public void invokeAsync(ApiCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            ApiResponse response = invoke();
            main.post(() -> callback.response(response));
        });
    }

    public static class Builder {
        private String channel = "";
        private String apiName = "";
        private String apiMethod = "";
        private boolean keepLiving = true;
        private long livingTime;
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

        public Builder keepLiving(boolean keepLiving) {
            this.keepLiving = keepLiving;
            return this;
        }

        public Builder livingTime(long livingTime) {
            this.livingTime = livingTime;
            return this;
        }

        public Builder addParameter(TypeValuePair parameter) {
            parameters.add(parameter);
            return this;
        }

        public ApiRequest build() {
            return new ApiRequest(this);
        }
    }
}
