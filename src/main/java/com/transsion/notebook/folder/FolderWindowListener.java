/*
 * Receives a WindowInfo through one callback when window information changes.
 */
package com.transsion.notebook.folder;

public interface FolderWindowListener {
    void onWindowInfoChanged(WindowInfo windowInfo);
}
