/*
 * OkHttp interceptor that lets a single request override its URL. If the request has a non-empty
 * CloudUrl header that parses as a URL, the request is rebuilt with that URL and without the
 * header, then passed down the chain; otherwise it goes on unchanged.
 */
package com.transsion.lib_http.interceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DomainSwitchInterceptor implements Interceptor {

    public final static String  CLOUD_URL = "CloudUrl";

    public Request buildRequest(Chain chain) {
        Request request = chain.request();
        String hostUrl = request.header(CLOUD_URL);
        //如果有CloudUrl在header中，则使用原生动态替换
        if (hostUrl != null && hostUrl.length() > 0) {
            // The header value replaces the whole URL, including path and query, not only the
            // host.
            HttpUrl oldHttpUrl = HttpUrl.parse(hostUrl);
            // A value that does not parse leaves the request as it was, header included.
            if (oldHttpUrl == null) {
                return request;
            }
            Request.Builder builder = request.newBuilder();
            builder.url(oldHttpUrl);
            builder.removeHeader(CLOUD_URL);
            request = builder.build();
        }
        return request;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(buildRequest(chain));
    }
}
