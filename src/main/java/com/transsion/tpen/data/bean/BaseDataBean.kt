/*
 * Serializable base for data beans, whose reset and setFrom default to doing nothing.
 */
package com.transsion.tpen.data.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
abstract class BaseDataBean: Serializable {

    open fun reset() {
    }

    open fun setFrom(dataBean: BaseDataBean) {
    }

}
