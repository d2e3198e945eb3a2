/*
 * Builds the SQL selection for a note list from folderType 0 to 4, filtering on notegroup, status
 * and note_encrypt; only type 1 uses the given group id, and the result is logged.
 */
package com.transsion.notebook.utils;

public abstract class PageUtil {

    public static String buildSelectArgs(int folderType, long notegroup) {
        String selection = null;
        // Any folderType outside 0 to 4 leaves selection null.
        switch (folderType) {
            case 0:
                selection = "notegroup = 0 AND status != 1 AND note_encrypt != 1";
                break;
            case 1:
                selection = "notegroup = " + notegroup + " AND status != 1 AND note_encrypt != 1";
                break;
            case 2:
                selection = "status != 1 AND note_encrypt != 1";
                break;
            case 3:
                selection = "status = 1";
                break;
            case 4:
                //加密
                selection = "note_encrypt = 1 AND status != 1";
                break;
        }

        LogUtils2.debug("PageUtil", "selectArgs folderType = " + folderType + ", folderId = " + notegroup+", selectArgs = " + selection);
        return selection;
    }
}
