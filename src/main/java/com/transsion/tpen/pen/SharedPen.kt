/*
 * An abstract pen base whose companion helpers parallel EraserPen's. Restoring is delegated to
 * SkipPointPen.applySkipMap with a map of Point lists, and no bean is ever treated as an eraser
 * bean.
 */
package com.transsion.tpen.pen

import com.transsion.tpen.data.bean.EditBean
import com.transsion.tpen.data.bean.PaintBean
import java.util.HashMap
import java.util.LinkedList

/**
 * 反向穿透的模版Pen，如果有多种绘制存在共用的情况，extends此类
 */
abstract class SharedPen:BasePen() {
    companion object{
        fun restoreDeleteStateShared(isUndo:Boolean,
                                     datas: LinkedList<EditBean>,
                                     value: HashMap<Int, LinkedList<android.graphics.Point>>) {
            // All restore work is handed to SkipPointPen.applySkipMap.
            SkipPointPen.applySkipMap(isUndo, datas, value)
        }

        /**
         * Always false, unlike EraserPen.isEraserBean, which checks for type 5.
         */
        fun isEraserBean(bean: PaintBean):Boolean{
            return false
        }
    }
}
