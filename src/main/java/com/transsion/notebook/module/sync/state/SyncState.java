package com.transsion.notebook.module.sync.state;

/**
 * 同步状态管理
 */
public interface SyncState<T> extends MutableSyncState<T> {
    //正在同步(标记是否同步正在进行)
    boolean isActive();
}
