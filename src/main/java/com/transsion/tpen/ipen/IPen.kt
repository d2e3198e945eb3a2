/*
 * Declares a pen tool that draws on a supplied canvas, reacts to touch events and pen property
 * updates, and turns its stroke into an edit bean through saveOperate, which may return null.
 */
package com.transsion.tpen.ipen

import android.graphics.Canvas
import android.view.MotionEvent
import androidx.annotation.Keep
import com.transsion.tpen.data.bean.EditBean
import com.transsion.tpen.data.bean.PaintBean

@Keep
interface IPen<P : PaintBean, D : EditBean> {

        /**
         * 返回笔的类型
         */
        fun getPenType(): Int

        /**
         * 设置画布对象
         */
        fun setDrawCanvas(canvas: Canvas)

        /**
         * 绘制
         */
        fun onDraw(canvas: Canvas)

        /**
         * 更新笔参数
         */
        fun onPenPropChange(p: P)

        /**
         * 保留操作数据
         */
        fun saveOperate(): D?

        /**
         * 点击事件
         */
        fun onTouch(event: MotionEvent): Boolean

        /**
         * 绘制操作对象用于显示刚保存为Edit的数据 （贴图，修改字，其他可替换数据的笔）
         */
        fun drawOperatedEdit(
                canvas: Canvas,
                editBean: D
        )

        /**
         * The default returns false without looking at the point or the beans, so a pen that
         * supports deletion by hit test must override it.
         */
        fun checkDeleteEditBean(
                x: Float,
                y: Float,
                editBeans: List<D>,
                type: Int
        ): Boolean {
                return false
        }
        /**
         * The MotionEvent overload also returns false by default, and overriding one overload
         * leaves the other unchanged.
         */
        fun checkDeleteEditBean(
                event: MotionEvent,
                editBeans: List<D>,
                type: Int
        ): Boolean {
                return false
        }

        fun getCurrentPenProp(): P?
}
