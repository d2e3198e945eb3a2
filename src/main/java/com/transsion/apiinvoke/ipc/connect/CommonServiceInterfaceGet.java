package com.transsion.apiinvoke.ipc.connect;

import com.transsion.apiinvoke.ipc.ICommonServiceInterface;

/** Gives the service interface of a connection as it is now (null while it is not connected). */
public interface CommonServiceInterfaceGet {
    ICommonServiceInterface getInterface();
}
