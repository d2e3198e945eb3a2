/*
 * Models three fold postures, each with an index and a flag mask. isOpenLayout tests the mask's
 * bit of value 2, so FOLDER_HALF_OPEN and FOLDER_FLAT, with flags 7, give true, and FOLDER_NORMAL,
 * with flags 0, gives false.
 */
package com.transsion.notebook.folder;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FolderState {

    FOLDER_NORMAL(0, 0),            // 折叠
    FOLDER_HALF_OPEN(1, 7),       // 半展开
    FOLDER_FLAT(2, 7);             // 铺平

    private static final EnumEntries<FolderState> lookup = EnumEntriesKt.enumEntries(values());
    private final int index;
    private final int flags;

    FolderState(int index, int flags) {
        this.index = index;
        this.flags = flags;
    }

    public final boolean isOpenLayout() {
        return (this.flags & 2) != 0;
    }
}
