/*
 * Mutable stored-file record, with times and size held as Long and @Keep keeping the class through
 * code shrinking.
 */
package com.transsion.notebook.module.database.beans

import androidx.annotation.Keep
import java.util.UUID

@Keep
data class FileBean (
    var id:Int = 0,
    /** 文件 id */
    var uuid: String = UUID.randomUUID().toString(),//uuid的字符串表示方法
    /** 文件名字 */
    var fileName: String? = null,
    /** file的存储地址*/
    var fileUrl: String? = null,
    /** 文件类型 */
    var category:Int = 0,
    var filePath: String? = null,
    var pathCodes: String? = null,
    var modifyTime:Long = 0L,
    var fileFrom:String? = null,
    var fileSize:Long = 0L,
    var fileStatus:Int = 0,
    var syncTime:Long = 0L
)
