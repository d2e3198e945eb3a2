/*
 * Three window size buckets, COMPACT, MEDIUM and EXPANDED, plus a Kotlin entries list of them.
 */
package com.transsion.notebook.folder;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WindowSizeClass {

    COMPACT,
    MEDIUM,
    EXPANDED;

    private static final EnumEntries<WindowSizeClass> lookup = EnumEntriesKt.enumEntries(values());
}
