package stubs.oxygenbus;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.transsion.apiinvoke.IApiService;
import com.transsion.apiinvoke.channel.LocalChannel;
import com.transsion.apiinvoke.common.annotation.RouterApi;
import com.transsion.apiinvoke.invoke.ApiRequest;
import com.transsion.apiinvoke.invoke.ApiResponse;
import com.transsion.apiinvoke.invoke.InvokeChain;
import com.transsion.apiinvoke.ipc.ICommonServiceInterface;
import com.transsion.apiinvoke.ipc.IRemoteAPIConnection;
import com.transsion.apiinvoke.ipc.ParcelInvokeChain;
import com.transsion.apiinvoke.ipc.ParcelRequest;
import com.transsion.apiinvoke.ipc.ParcelResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the OS's OxygenBus service, another program: apps host channels on it and call
 * the channels of other apps through it. It keeps each channel's binder (an
 * ICommonServiceInterface) under the channel's name and routes every request to the channel that
 * the request names, over Binder, handing the answer back. It talks to apps only through their
 * binders. The app's side (KolunOxygenBusRegister) reaches it in this process.
 *
 * A stand-in of another app hosts its services with registerApi (channel name, @RouterApi objects)
 * or registerChannel (its own binder); another app's calls go through router().
 */
public final class OxygenBus {
    private static final String TAG = "OxygenBus";
    private static final Map<String, IBinder> CHANNELS = new ConcurrentHashMap<>();
    private static final ICommonServiceInterface.Stub ROUTER = new ICommonServiceInterface.Stub() {
        @Override
        public ParcelResponse invoke(ParcelRequest request, ParcelInvokeChain chain) throws RemoteException {
            String channel = request.getRequest().getChannelName();
            IBinder target = CHANNELS.get(channel);
            if (target == null || !target.isBinderAlive()) {
                return new ParcelResponse<>(ApiResponse.error(ApiResponse.NOT_FOUND, "no app hosts channel " + channel));
            }
            return new ICommonServiceInterface.Stub.Proxy(target).invoke(request, chain);
        }
    };

    private OxygenBus() {
    }

    public static void registerChannel(String channel, IBinder service) {
        Log.i(TAG, "channel " + channel + " registered");
        CHANNELS.put(channel, service);
    }

    /** Hosts the @RouterMethods of the given services as a channel of another app. */
    public static void registerApi(String channel, IApiService... services) {
        registerChannel(channel, new ICommonServiceInterface.Stub() {
            @Override
            public ParcelResponse invoke(ParcelRequest request, ParcelInvokeChain chain) {
                ApiRequest apiRequest = request.getRequest();
                for (IApiService service : services) {
                    RouterApi api = service.getClass().getAnnotation(RouterApi.class);
                    if (api != null && api.apiName().equals(apiRequest.getApiName())) {
                        return new ParcelResponse<>(LocalChannel.invoke(service, apiRequest, new InvokeChain(apiRequest)));
                    }
                }
                return new ParcelResponse<>(ApiResponse.error(ApiResponse.NOT_FOUND,
                        "api " + apiRequest.getApiName() + " not in channel " + channel));
            }
        });
    }

    public static void unregisterChannel(String channel) {
        CHANNELS.remove(channel);
    }

    public static boolean hasChannel(String channel) {
        return CHANNELS.containsKey(channel);
    }

    /**
     * A client asks for a channel: the bus answers on the client's IRemoteAPIConnection binder with
     * its router, or with the channel's name when no app hosts the channel.
     */
    public static void connect(String channel, IBinder connection) {
        IRemoteAPIConnection client = new IRemoteAPIConnection.Stub.Proxy(connection);
        try {
            if (CHANNELS.containsKey(channel)) {
                client.onConnected(new Bundle(), ROUTER);
            } else {
                client.onDisconnected(channel);
            }
        } catch (RemoteException e) {
            Log.w(TAG, "client of " + channel + " is gone", e);
        }
    }

    /** What another app holds once connected: the router, which takes requests to any channel. */
    public static ICommonServiceInterface router() {
        return ROUTER;
    }
}
