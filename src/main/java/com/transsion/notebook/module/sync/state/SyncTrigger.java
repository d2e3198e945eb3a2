package com.transsion.notebook.module.sync.state;

/**
 * Flags are combined and tested through SyncState2; setFlags changes the shared constant for every
 * caller.
 */
public enum SyncTrigger implements SyncState2 {
    //正常
    NORMAL(0x000),
    //网络 - 移动数据
    NETWORK_DATA(0x0001),
    //网络 - Wlan
    NETWORK_WLAN(0x0002),
    //登录
    LOGIN(0x0004),
    //断网
    CLOSE_SYNC(0x0005),
    //切换网络
    SWITCH(0x0008);

    private static final kotlin.enums.EnumEntries<SyncTrigger> VALUES = kotlin.enums.EnumEntriesKt.enumEntries(SyncTrigger.values());

    /**
     * Starts at the declared value, for example 0x0004 for LOGIN, until setFlags replaces it.
     */
    private int flags;

    SyncTrigger(int flags) {
        this.flags = flags;
    }

    @Override
    public void setFlags(int flags) {
        this.flags = flags;
    }

    public boolean contains(SyncState2 state) {
        return containsState(state);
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
