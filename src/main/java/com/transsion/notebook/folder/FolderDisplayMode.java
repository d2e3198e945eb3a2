/*
 * Lists the two folder display modes, EMBEDDING and FULL, plus a Kotlin entries list of them.
 */
package com.transsion.notebook.folder;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FolderDisplayMode {

    EMBEDDING,
    FULL;

    private static final EnumEntries<FolderDisplayMode> lookup = EnumEntriesKt.enumEntries(values());
}
