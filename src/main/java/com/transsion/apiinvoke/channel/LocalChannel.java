/*
 * Answers requests served inside this process. invoke(ApiRequest) checks that the api name is in
 * the router map and in this channel, then gets the service object from a service manager that all
 * LocalChannel instances share. The static invoke then finds the @RouterMethod by name through
 * reflection and runs it through APIInvokeImpl, turning each caught failure into an error
 * ApiResponse with its own code. ServiceBinder is the binder side that receives requests from
 * other apps and hands each one to the LocalChannel that ApiChannel finds under the request's
 * channel name.
 */
package com.transsion.apiinvoke.channel;

import com.transsion.apiinvoke.IApiService;
import com.transsion.apiinvoke.common.annotation.RouterMethod;
import com.transsion.apiinvoke.common.router.APIClassEntity;
import com.transsion.apiinvoke.common.router.ApiRouterManager;
import com.transsion.apiinvoke.common.router.ChannelEntity;
import com.transsion.apiinvoke.invoke.APIInvokeImpl;
import com.transsion.apiinvoke.invoke.ApiInvokeException;
import com.transsion.apiinvoke.invoke.ApiMethodException;
import com.transsion.apiinvoke.invoke.ApiRequest;
import com.transsion.apiinvoke.invoke.ApiResponse;
import com.transsion.apiinvoke.invoke.InvokeChain;
import com.transsion.apiinvoke.invoke.api.InvokeChannel;
import com.transsion.apiinvoke.invoke.connect.ChannelServiceManager;
import com.transsion.apiinvoke.ipc.ICommonServiceInterface;
import com.transsion.apiinvoke.ipc.ParcelInvokeChain;
import com.transsion.apiinvoke.ipc.ParcelRequest;
import com.transsion.apiinvoke.ipc.ParcelResponse;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A channel of this process: it answers a request with the @RouterMethod of the @RouterApi service
 * that the router maps list under the request's api name.
 */
public class LocalChannel implements InvokeChannel {
    /**
     * Static, so every LocalChannel gets service objects from this one manager, whichever channel
     * asks first.
     */
    private static final ChannelServiceManager SERVICES = new ChannelServiceManager();

    private final ChannelEntity channel;

    public LocalChannel(ChannelEntity channel) {
        this.channel = channel;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ApiResponse invoke(ApiRequest request) {
        String apiName = request.getApiName();
        APIClassEntity entity = ApiRouterManager.getApiEntity(apiName);
        // Both checks are needed: an api that this process has registered but this channel does
        // not list is refused with NOT_FOUND, just like an unknown one.
        if (entity == null || !channel.isInChannel(apiName)) {
            return ApiResponse.error(ApiResponse.NOT_FOUND, "api " + apiName + " not in channel " + channel.channelName);
        }
        try {
            // The cast is unchecked, so it does not check apiClass here. If the service cannot be
            // made or connected, an ApiInvokeException arrives and becomes an error response with
            // its code.
            IApiService service = SERVICES.connect((Class<IApiService>) entity.apiClass);
            // The chain is rebuilt from the request, so its channel, api, method and package
            // always match what is being served.
            return invoke(service, request, new InvokeChain(request));
        } catch (ApiInvokeException e) {
            return ApiResponse.error(e.getCode(), e.getMessage());
        }
    }

    /** Runs the service's method named by the request with the request's arguments. */
    public static ApiResponse invoke(Object service, ApiRequest request, InvokeChain chain) {
        // getMethods lists public methods, inherited ones included, in no fixed order. The first
        // method whose @RouterMethod name equals the request's method runs. If nothing matches,
        // the loop ends in NOT_FOUND below.
        for (Method method : service.getClass().getMethods()) {
            RouterMethod routerMethod = method.getAnnotation(RouterMethod.class);
            if (routerMethod == null || !routerMethod.methodName().equals(request.getApiMethod())) {
                continue;
            }
            try {
                return ApiResponse.success(new APIInvokeImpl(service, method, request.getRequestParameter(), chain).invoke());
            } catch (IllegalArgumentException e) {
                ApiMethodException error = ApiMethodException.onMethodInvokeTypeError(method.getName());
                return ApiResponse.error(error.getCode(), error.getMessage());
            } catch (ApiInvokeException e) {
                return ApiResponse.error(e.getCode(), e.getMessage());
            } catch (InvocationTargetException e) {
                // The method itself threw. The message is the text of that thrown exception, not
                // of the reflection wrapper.
                return ApiResponse.error(ApiResponse.METHOD_ERROR, String.valueOf(e.getCause()));
            } catch (IllegalAccessException e) {
                return ApiResponse.error(ApiResponse.METHOD_ERROR, String.valueOf(e));
            }
        }
        return ApiResponse.error(ApiResponse.NOT_FOUND, "method " + request.getApiMethod() + " not in " + request.getApiName());
    }

    /**
     * The binder through which the bus hands this process the requests of other apps: each goes to
     * the local channel that the request names.
     */
    public static class ServiceBinder extends ICommonServiceInterface.Stub {
        @Override
        public ParcelResponse invoke(ParcelRequest request, ParcelInvokeChain chain) {
            ApiRequest apiRequest = request.getRequest();
            // The ParcelInvokeChain from the caller is not read here. The local invoke builds its
            // own chain from the request.
            LocalChannel local = ApiChannel.getInstance().findLocalChannel(apiRequest.getChannelName());
            // A channel name that no LocalChannel of this process serves gets NOT_FOUND instead of
            // a null reply.
            return new ParcelResponse<>(local != null ? local.invoke(apiRequest)
                    : ApiResponse.error(ApiResponse.NOT_FOUND, "channel " + apiRequest.getChannelName() + " not served"));
        }
    }
}
