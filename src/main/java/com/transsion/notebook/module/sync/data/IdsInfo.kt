/*
 * Wraps one version string in a data class that @Keep protects from code shrinking.
 */
package com.transsion.notebook.module.sync.data

import androidx.annotation.Keep

@Keep
data class IdsInfo(val lastOperateVersion: String)
