package com.transsion.notebook.data;

import store.NoteStore;

/**
 * Singleton holder for a {@link NoteStore} instance
 */
public final class ServiceHolder {
    /** Singleton instance of the holder */
    public static final ServiceHolder instance = new ServiceHolder();
    
    /** The held service instance */
    private static NoteStore service;
    
    /**
     * Private constructor for singleton pattern
     */
    private ServiceHolder() {
        // Private constructor to implement singleton pattern
    }
    
    /**
     * Gets the current service instance
     *
     * @return The current service instance, or null if not set
     */
    public final NoteStore getService() {
        // Stored in a static field, so every reference to instance reads the same value. It stays
        // null until setService is first called.
        return service;
    }
    
    /**
     * Sets a new service instance
     *
     * @param value The service instance to set
     */
    public final void setService(NoteStore value) {
        service = value;
    }
}
