package com.transsion.apiinvoke.monitor;

import com.transsion.apiinvoke.invoke.api.ApiCallback;

/** Told when a traced call starts and when it ends. */
public interface InvokeMonitor {
    void onInvokeStart(RecordItem record);

    void onInvokeEnd(RecordItem record, ApiCallback callback);
}
