/*
 * Holds one shared instance and a global mutable scale, starting at 1.
 */
package com.transsion.tpen;

public final class PenConfig {
    public static float scale = 1;

    public static final PenConfig Instance = new PenConfig();

    private PenConfig() {}
}
