/*
 * Holds a file search request made of an optional query, an optional file type and a result limit.
 */
package com.google.android.appfunctions.schema.common.v1.files

import java.util.Objects

public class FindFilesParams(
    public val namespace: String,
    public val id: String,
    public val query: String?,
    public val fileType: String?,
    public val maxCount: Int,
) {
    /**
     * Only query, fileType and maxCount are compared, so namespace and id never affect equality,
     * and hashCode uses the same three fields.
     */
    override fun equals(other: Any?): Boolean {
        return other is FindFilesParams &&
            query == other.query &&
            fileType == other.fileType &&
            maxCount == other.maxCount
    }

    override fun hashCode(): Int {
        return Objects.hash(query, fileType, maxCount)
    }
}
