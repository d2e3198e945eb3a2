/*
 * Describes a file by namespace, id, name and creation time, with value equality that compares id,
 * name and dateCreated and ignores namespace.
 */
package com.google.android.appfunctions.schema.common.v1.files

import com.google.android.appfunctions.schema.common.v1.types.DateTime
import java.util.Objects

/** Represents a digital file (e.g., pdf document, image). */
public class File(
    public val namespace: String,
    public val id: String,
    public val name: String,
    public val dateCreated: DateTime,
) {
    /**
     * Two files whose namespaces differ are still equal when their id, name and creation time all
     * match.
     */
    override fun equals(other: Any?): Boolean {
        return other is File &&
            id == other.id &&
            name == other.name &&
            dateCreated == other.dateCreated
    }

    override fun hashCode(): Int {
        return Objects.hash(id, name, dateCreated)
    }
}
