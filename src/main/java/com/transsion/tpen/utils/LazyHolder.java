package com.transsion.tpen.utils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public abstract class LazyHolder {
    // The value is created once, on first access.
    private final Lazy lazyValue = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> computeValue(this));

    /**
     * Runs on the first getValue under a lock. If it throws, the next getValue calls it again.
     */
    protected abstract Object create();

    public final Object getValue() {
        return this.lazyValue.getValue();
    }

    private static final Object computeValue(LazyHolder holder) {
        return holder.create();
    }
}
