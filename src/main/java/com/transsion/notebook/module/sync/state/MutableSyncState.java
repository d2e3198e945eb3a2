/*
 * Exposes a sync-activity state as a shared flow of values, plus a setter that switches syncing on
 * or off.
 */
package com.transsion.notebook.module.sync.state;

import kotlinx.coroutines.flow.SharedFlow;

public interface MutableSyncState<T> {
    //正在同步 标志数据流
    SharedFlow<T> getFlow();
    //开始同步 结束同步
    void setActive(boolean value);
}
