/*
 * Holds two static values that are set once in the static initializer: a shared lock object and
 * the Kotlin Metadata annotation class.
 */
package app.metadata;

import kotlin.Metadata;

public abstract class MetadataHolder {
    private static final Object lock;
    private static final Class metadataClass;

    static {
        metadataClass = Metadata.class;
        lock = new Object();
    }

    public static final Object getLock() {
        return lock;
    }

    public static final Class getMetadataClass() {
        return metadataClass;
    }
}
