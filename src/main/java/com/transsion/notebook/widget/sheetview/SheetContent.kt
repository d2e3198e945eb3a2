/*
 * Data holder for a sheet: nested cell strings, width, height, row and column counts, an empty
 * flag and nested integer pairs.
 */
package com.transsion.notebook.widget.sheetview

import androidx.annotation.Keep

@Keep
data class SheetContent(
    val sheetContentList: ArrayList<ArrayList<String>> = arrayListOf(),
    val sheetWidth: Int = 0,
    val sheetHeight: Int = 0,
    val row: Int = 0,
    val column: Int = 0,
    val isEmpty:Boolean = false,
    val sheetCellWHList: ArrayList<ArrayList<Pair<Int, Int>>> = arrayListOf()
)
