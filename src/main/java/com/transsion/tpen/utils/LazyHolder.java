/*
 * Builds a value on the first getValue call by running the subclass's create once inside a
 * synchronized Kotlin lazy; later calls return that same cached instance.
 */
package com.transsion.tpen.utils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public abstract class LazyHolder<T> {
    // The value is created once, on first access.
    private final Lazy lazyValue = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> computeValue(this));

    protected abstract T create();

    @SuppressWarnings("unchecked")
    public final T getValue() {
        return (T) this.lazyValue.getValue();
    }

    private static final Object computeValue(LazyHolder<?> holder) {
        return holder.create();
    }
}
