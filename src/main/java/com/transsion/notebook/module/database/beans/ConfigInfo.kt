/*
 * Holds an integer value under a string key, and uuid takes eventKey's value at construction.
 */
package com.transsion.notebook.module.database.beans

import androidx.annotation.Keep

@Keep
data class ConfigInfo(var id:Int = 0,var eventKey:String = "",var eventvalue:Int = 0,var uuid:String = eventKey)
