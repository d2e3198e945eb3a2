/*
 * The registration in initServiceAsync runs on a new thread, so the channel may not be on the bus
 * yet when that method returns. On the client side, the first request for a channel opens one bus
 * connection. A disconnect removes the channel, so the next request reconnects.
 */
package com.transsion.kolun.oxygenbus.common;

import android.content.Context;
import android.util.Log;

import com.transsion.apiinvoke.channel.ApiChannel;
import com.transsion.apiinvoke.channel.LocalChannel;
import com.transsion.apiinvoke.common.router.ApiRouterManager;
import com.transsion.apiinvoke.invoke.api.ApiInterface;
import com.transsion.apiinvoke.invoke.api.InvokeChannel;
import com.transsion.apiinvoke.invoke.interceptor.InterceptorManager;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import stubs.oxygenbus.OxygenBus;

/**
 * Stand-in for the OS's OxygenBus SDK, which is not served. initServiceAsync hosts the app's
 * channel on the bus (stubs.oxygenbus.OxygenBus): the services that the app's router maps
 * (com.transsion.apiinvoke.routermap.*ApiRouterMap, found on the class path) list, served by
 * LocalChannel's binder. initClient lets the app's requests for channels it does not serve itself
 * reach other apps' channels through the bus (RealRemoteConnection).
 */
public final class KolunOxygenBusRegister {
    private static final String TAG = "OxygenBusRegister";
    private static final String ROUTER_MAP_PACKAGE = "com.transsion.apiinvoke.routermap";

    private static final RealRemoteConnection.OnConnectChangeListener DROP_ON_DISCONNECT =
            new RealRemoteConnection.OnConnectChangeListener() {
                @Override
                public void onConnected(ApiInterface connect, String channelName) {
                }

                @Override
                public void onDisconnected(String channelName) {
                    ApiChannel.getInstance().removeChannel(channelName);
                }
            };

    private static final ApiChannel.ChannelCreator BUS_CHANNELS = new ApiChannel.ChannelCreator() {
        @Override
        public InvokeChannel getChannel(String channel) {
            if (RealRemoteConnection.getRealApiInterface(channel) == null) {
                RealRemoteConnection connection = new RealRemoteConnection(channel, InterceptorManager.getInstance());
                connection.listen(DROP_ON_DISCONNECT);
                OxygenBus.connect(channel, connection);
            }
            return RealRemoteConnection.getRealApiInterface(channel);
        }

        @Override
        public String findServiceChannel(String serviceName) {
            return "";
        }

        @Override
        public boolean shouldHandle(String channelName) {
            return channelName != null && !channelName.isEmpty();
        }
    };

    private KolunOxygenBusRegister() {
    }

    public static void initServiceAsync(Context context, String channel) {
        new Thread(() -> {
            for (String routerMap : routerMaps()) {
                ApiRouterManager.register(routerMap);
            }
            ApiRouterManager.addLocalChannel(channel, ApiRouterManager.getRouterMap().keySet().toArray(new String[0]));
            ApiChannel.getInstance().addLocalChannelCreator(
                    new ApiChannel.LocalChannelCreator(ApiRouterManager.getChannel(channel)));
            OxygenBus.registerChannel(channel, new LocalChannel.ServiceBinder());
        }, TAG).start();
    }

    public static void initClient(Context context) {
        ApiChannel.getInstance().addChannelCreator(BUS_CHANNELS);
    }

    private static List<String> routerMaps() {
        List<String> maps = new ArrayList<>();
        try {
            Enumeration<URL> dirs = KolunOxygenBusRegister.class.getClassLoader()
                    .getResources(ROUTER_MAP_PACKAGE.replace('.', '/'));
            while (dirs.hasMoreElements()) {
                URL dir = dirs.nextElement();
                // Only router maps in folders on the file system are found. A resource inside a
                // jar or apk gives a non-file URL and is skipped.
                String[] files = "file".equals(dir.getProtocol()) ? new File(dir.toURI()).list() : null;
                for (String file : files == null ? new String[0] : files) {
                    if (file.endsWith("ApiRouterMap.class")) {
                        maps.add(ROUTER_MAP_PACKAGE + "." + file.substring(0, file.length() - ".class".length()));
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            Log.w(TAG, "router maps not found", e);
        }
        return maps;
    }
}
