/*
 * Title and creation time of a summary, where id defaults to -1 rather than 0.
 */
package com.transsion.notebook.module.database.beans

import androidx.annotation.Keep

@Keep
data class SummaryInfo(
    var id: Int = -1,
    var title: String = "",
    var createTime: Long = 0,
)
