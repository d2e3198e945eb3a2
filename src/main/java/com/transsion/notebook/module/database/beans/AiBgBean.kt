/*
 * Mutable picture record whose fields all have defaults, so an empty instance can be created and
 * filled in later.
 */
package com.transsion.notebook.module.database.beans

import androidx.annotation.Keep

@Keep
data class AiBgBean(
    var id:Int = 0,
    /** 图片 id */
    var picId: Int = 0,
    /** 图片名字 */
    var picName: String? = null,
    var picUrl: String? = null,
    var filePath: String? = null,
    var picHash: String? = null,
    var pathCodes: String? = null,
    var addTime:String? = null,
    var picFrom:String? = null,
    var picSize:String? = null,
    var picColor:String? = null,
    var picStatus:String? = null,
) {
    /**
     * Built from picId alone, so picId 42 gives "42" and an unset bean gives "0".
     */
    val uuid: String
        get() = "$picId"
}
