/*
 * Tells whether an entry's contentType is 11 or 12.
 */
package notes

import com.transsion.notebook.beans.note.BaseContentEntry

object ContentTypeUtils {

    fun isSpecialContentType(entry: BaseContentEntry): Boolean {
        return entry.contentType == 11 ||
            entry.contentType == 12
    }
}
