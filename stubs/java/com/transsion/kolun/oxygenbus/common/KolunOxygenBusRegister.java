package com.transsion.kolun.oxygenbus.common;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the OS's OxygenBus registration SDK, which is not served: it keeps the channels
 * that the app registers, so the app's start-up runs; no system service is reached.
 */
public final class KolunOxygenBusRegister {

    private static final Set<String> CHANNELS = Collections.synchronizedSet(new LinkedHashSet<>());
    private static volatile boolean clientReady;

    private KolunOxygenBusRegister() {
    }

    public static void initServiceAsync(Context context, String channel) {
        new Thread(() -> CHANNELS.add(channel), "OxygenBusRegister").start();
    }

    public static void initClient(Context context) {
        clientReady = true;
    }
}
