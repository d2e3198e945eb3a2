/*
 * Connection states; APIConnection starts disconnected and connectServer sets connected.
 */
package com.transsion.apiinvoke.invoke.connect;

public enum ConnectState {
    disconnected, connecting, connected
}
