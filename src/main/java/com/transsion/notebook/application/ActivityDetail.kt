/*
 * Holds one activity's detail text, its activity class, and two edit-state flags.
 */
package com.transsion.notebook.application

import android.app.Activity
import androidx.annotation.Keep

@Keep
data class ActivityDetail(
    val detailInfo: String?,
    val activityClass: Class<out Activity>?,
    val editPage: Boolean = false,
    val inEditStatus: Boolean = false,
)
