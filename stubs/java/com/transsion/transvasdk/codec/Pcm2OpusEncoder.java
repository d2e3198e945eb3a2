package com.transsion.transvasdk.codec;

/**
 * Stand-in for the speech SDK's PCM-to-Opus encoder, which is not served: it passes the 16-bit
 * PCM frames through unchanged, so the speech-to-text stand-in server receives raw PCM.
 */
public final class Pcm2OpusEncoder {
    private static final Pcm2OpusEncoder INSTANCE = new Pcm2OpusEncoder();
    private boolean open;

    public static Pcm2OpusEncoder getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        open = true;
    }

    public synchronized byte[] encode(byte[] pcm) {
        return open && pcm != null ? pcm.clone() : new byte[0];
    }

    public synchronized void release() {
        open = false;
    }
}
