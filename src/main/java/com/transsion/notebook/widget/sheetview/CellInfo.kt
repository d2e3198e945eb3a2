/*
 * Holds a sheet cell's EditText together with a string id, which defaults to a random UUID, and
 * gives the pair value equality.
 */
package com.transsion.notebook.widget.sheetview

import android.widget.EditText
import java.util.UUID

class CellInfo(
    private val cellId: String = UUID.randomUUID().toString(),
    val edittext: EditText,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CellInfo) return false

        // Two cells are equal only when both the id and the EditText match, and hashCode mixes the
        // same two fields.
        if (cellId != other.cellId) return false
        if (edittext != other.edittext) return false
        return true
    }

    override fun hashCode(): Int {
        var result = cellId.hashCode()
        result = 31 * result + edittext.hashCode()
        return result
    }

    override fun toString(): String {
        return "CellInfo(cellId=$cellId, edittext=$edittext)"
    }
}
