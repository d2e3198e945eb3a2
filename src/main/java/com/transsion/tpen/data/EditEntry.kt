/*
 * Pairs one canvas description with a mutable list of edits. Both setters write into the existing
 * objects, so anything holding canvasBean or editBeans sees the new contents.
 */
package com.transsion.tpen.data

import androidx.annotation.Keep
import com.transsion.tpen.data.bean.CanvasBean
import com.transsion.tpen.data.bean.EditBean

@Keep
class EditEntry(
    val canvasBean: CanvasBean = CanvasBean(),
    val editBeans: MutableList<EditBean> = mutableListOf(),
    var version: Int = 1
) {
    fun setCanvasBean(canvasBean: CanvasBean) {
        this.canvasBean.set(canvasBean)
    }

    fun setEditData(datas: List<EditBean>) {
        editBeans.clear()
        editBeans.addAll(datas)
    }
}
