package com.transsion.apiinvoke.invoke.lifecycle;

/** Told when the connection to an API server comes, goes or fails. */
public interface ApiServerLifeCycle {
    void onConnected();

    void onDisConnected();

    void onError(int code, String message);
}
