/*
 * Network connection kinds as enum constants that carry integer flags: 0 for none, 1 for mobile
 * data and 2 for wlan. The set-style methods forward to helpers inherited from SyncState2.
 */
package com.transsion.notebook.module.sync.state;

public enum NetworkState implements SyncState2 {
    //无网络
    NoNetState(0),
    //当前网络为移动数据状态
    DataState(1),
    //当前网络为wlan状态
    WlanState(2);

    private static final kotlin.enums.EnumEntries<NetworkState> VALUES = kotlin.enums.EnumEntriesKt.enumEntries(NetworkState.values());

    /**
     * Not final: setFlags replaces it on the single enum instance, so every holder of that
     * constant sees the new value.
     */
    private int flags;

    NetworkState(int flags) {
        this.flags = flags;
    }

    @Override
    public void setFlags(int flags) {
        this.flags = flags;
    }

    public boolean contains(SyncState2 state) {
        return containsState(state);
    }

    public boolean isEmpty() {
        return isEmptyState();
    }

    public SyncState2 remove(SyncState2 state) {
        return removeState(state);
    }

    public SyncState2 add(SyncState2 state) {
        return addState(state);
    }

    @Override
    public int getFlags() {
        return this.flags;
    }
}
