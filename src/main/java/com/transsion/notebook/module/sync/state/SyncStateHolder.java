/*
 * Process-wide singleton that records in a StateFlow, starting at false, whether a sync is
 * running. setActive writes the value, isActive reads it, and getFlow lets observers collect the
 * changes.
 */
package com.transsion.notebook.module.sync.state;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SyncStateHolder implements SyncState<Boolean>{
    public static final SyncStateHolder INSTANCE = new SyncStateHolder();

    private SyncStateHolder(){}

    private static final MutableStateFlow<Boolean> state = StateFlowKt.MutableStateFlow(Boolean.FALSE);


    @Override
    public boolean isActive() {
        // Unboxing cannot meet null, because the flow starts at FALSE and setActive only stores
        // autoboxed booleans.
        return state.getValue();
    }

    @Override
    public StateFlow<Boolean> getFlow() {
        return state;
    }

    @Override
    public void setActive(boolean value) {
        state.setValue(value);
    }

}
