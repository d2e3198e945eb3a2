package com.transsion.notebook.module.sync.state;

import kotlinx.coroutines.flow.e_2;
import kotlinx.coroutines.flow.r_2;
import kotlinx.coroutines.flow.z_2;

/**
 * Process-wide singleton, and state is static, so every holder of INSTANCE reads and writes one
 * shared flag.
 */
public final class SyncStateHolder implements SyncState{
    public static final SyncStateHolder INSTANCE = new SyncStateHolder();

    private SyncStateHolder(){}

    /**
     * Starts as FALSE, so isActive returns false until setActive(true) is called.
     */
    private static final r_2 state = z_2.a(Boolean.FALSE);


    @Override
    public boolean isActive() {
        return (Boolean) state.getValue();
    }

    @Override
    public e_2 getFlow() {
        return state;
    }

    @Override
    public void setActive(boolean value) {
        state.c(value);
    }

}
