/*
 * Rejects a class for proxying unless it is an interface that extends no other, so every callable
 * method appears among its declared methods.
 */
package com.transsion.lib_interface.core;

public final class Utils {

    private Utils() {
    }

    public static <T> void validateServiceInterface(Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        } else if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
    }
}
