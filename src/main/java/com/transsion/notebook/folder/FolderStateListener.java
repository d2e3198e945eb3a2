/*
 * Callback for fold posture changes that carries the old state, the new state and a boolean flag.
 * DefaultImpls mirrors a Kotlin default-argument call: it rejects a non-null defaults object, then
 * forwards to the listener.
 */
package com.transsion.notebook.folder;

public interface FolderStateListener {
    void onFolderStateChange(FolderState oldState, FolderState newState, boolean expand);

    abstract class DefaultImpls {
        public static void onFolderStateChangeDefault(FolderStateListener listener, FolderState oldState, FolderState newState, boolean force, int mask, Object defaultArgs) {
            if (defaultArgs != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onFolderSateChange");
            }
            // Bit 4 of mask marks the third argument as omitted, so its default of false is used;
            // mask 4 with force true still passes false.
            if ((mask & 4) != 0) {
                force = false;
            }
            listener.onFolderStateChange(oldState, newState, force);
        }
    }
}
