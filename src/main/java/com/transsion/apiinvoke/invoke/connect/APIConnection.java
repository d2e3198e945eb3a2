package com.transsion.apiinvoke.invoke.connect;

import com.transsion.apiinvoke.IApiService;
import com.transsion.apiinvoke.invoke.lifecycle.ApiServerLifeCycle;

/**
 * The connection of a service that ChannelServiceManager serves; a service that follows its
 * server's life cycle is told when it connects.
 */
public class APIConnection {
    private final IApiService service;
    private volatile ConnectState state = ConnectState.disconnected;

    public APIConnection(IApiService service) {
        this.service = service;
    }

    public void connectServer() {
        state = ConnectState.connected;
        if (service instanceof ApiServerLifeCycle) {
            ((ApiServerLifeCycle) service).onConnected();
        }
    }

    public ConnectState getConnectState() {
        return state;
    }
}
