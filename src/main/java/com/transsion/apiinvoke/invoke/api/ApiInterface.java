package com.transsion.apiinvoke.invoke.api;

/** A channel of another app, connected through the bus. */
public interface ApiInterface extends InvokeChannel {
}
