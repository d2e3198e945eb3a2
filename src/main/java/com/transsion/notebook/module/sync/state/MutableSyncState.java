package com.transsion.notebook.module.sync.state;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Write side of the sync flag: setActive changes the value and getFlow exposes the same value to
 * observers.
 */
public interface MutableSyncState {
    //正在同步 标志数据流
    StateFlow<Boolean> getFlow();
    //开始同步 结束同步
    void setActive(boolean value);
}
