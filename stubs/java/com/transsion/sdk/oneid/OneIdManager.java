package com.transsion.sdk.oneid;

import java.util.UUID;

/**
 * Stand-in for the device-id SDK, which is not served: it hands out one advertising id and one open
 * anonymous id per process, as the analytics read it.
 */
public class OneIdManager {
    private static final OneIdManager INSTANCE = new OneIdManager();
    private final String gaid = UUID.randomUUID().toString();
    private final String oaid = UUID.randomUUID().toString();

    public static OneIdManager getInstance() {
        return INSTANCE;
    }

    public String getGaid() {
        return gaid;
    }

    public String getOAID() {
        return oaid;
    }
}
