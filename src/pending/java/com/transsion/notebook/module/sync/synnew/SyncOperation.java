package com.transsion.notebook.module.sync.synnew;

import android.os.Bundle;

import pf.f_2;

public interface SyncOperation {
    /**
     * Callers pass the SyncManager, a Bundle and the flag, and get back an untyped Object result.
     */
    Object execute(SyncManager syncManager, Bundle bundle, boolean flag, f_2 continuation);
}
