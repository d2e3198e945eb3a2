/*
 * Builder headers replace request headers of the same name. Any level but NONE logs the same two
 * lines: the method and url before the call proceeds, and the status and url after it.
 * maxBodyLength is kept but not read.
 */
package logging;

import android.util.Log;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the HTTP logging library, which is not served: an OkHttp interceptor that adds the
 * configured headers and, when enabled, logs each request and response line under their tags.
 */
public class HttpLogger implements Interceptor {
    private final Builder builder;

    private HttpLogger(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : builder.headers.entrySet()) {
            requestBuilder.header(header.getKey(), header.getValue());
        }
        Request request = requestBuilder.build();
        boolean logging = builder.enabled && builder.level != LogLevel.NONE;
        if (logging) {
            Log.d(builder.requestTag, request.method() + " " + request.url());
        }
        Response response = chain.proceed(request);
        if (logging) {
            Log.d(builder.responseTag, response.code() + " " + response.request().url());
        }
        return response;
    }

    public static class Builder {
        private boolean enabled = true;
        private LogLevel level = LogLevel.BASIC;
        private int maxBodyLength;
        private String requestTag = "Request";
        private String responseTag = "Response";
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Builder enable(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder level(LogLevel level) {
            this.level = level;
            return this;
        }

        public Builder maxBodyLength(int maxBodyLength) {
            this.maxBodyLength = maxBodyLength;
            return this;
        }

        public Builder requestTag(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder responseTag(String tag) {
            this.responseTag = tag;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public HttpLogger build() {
            return new HttpLogger(this);
        }
    }
}
