/*
 * Extends PaintBean with a width index and rubber type. set copies both only when the source is
 * also a NotePaintBean and leaves them unchanged for a plain PaintBean.
 */
package com.transsion.notebook.beans

import androidx.annotation.Keep

import com.transsion.tpen.data.bean.PaintBean

@Keep
class NotePaintBean : PaintBean() {

    var widthIndex = 0
    var rubberType = 0

    override fun set(paintBean: PaintBean) {
        super.set(paintBean)
        if(paintBean is NotePaintBean){
            widthIndex = paintBean.widthIndex
            rubberType = paintBean.rubberType
        }
    }

    override fun toString(): String {
        return "NotePaintBean(type=$type, rubberType=$rubberType) ${super.toString()} "
    }
}
