/*
 * Pairs a source id with a size kept as text, and converts that size to an Int on request.
 */
package com.transsion.notebook.module.sync.synnew.utils

import androidx.annotation.Keep

@Keep
internal data class DataBeanTranslate(val sourceId:String? ,val totalSize:String?){

    /**
     * Returns default when totalSize is null or not an integer: "12" gives 12, while null or "1.5"
     * gives default.
     */
    fun totalSizeInt(default:Int):Int{
        var size = default
        try {
            size = this.totalSize!!.toInt()
        }catch (e:Exception){}

        return size
    }


}
