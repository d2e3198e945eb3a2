/*
 * Holds the selected pen type for a single shared instance and resolves it to a pen through its
 * own PenFactory each time currentPen is read. The companion's drawEdit replays a stored edit with
 * a separate shared factory. It skips edits marked deleted and does nothing when the canvas is
 * null. It is synchronized on the companion object, so replays from different threads run one at a
 * time.
 */
package com.transsion.tpen.pen

import android.graphics.Canvas
import androidx.annotation.Keep
import com.transsion.tpen.data.bean.EditBean
import com.transsion.tpen.data.bean.PaintBean
import com.transsion.tpen.ipen.IPen

@Keep
class PenManager private constructor() {
    private val penFactory: PenFactory = PenFactory()
    /**
     * Pen type id; 0 until a setCurrentPen call.
     */
    private var sCurrentPen = 0
    fun setCurrentPen(paintBean: PaintBean) {
        setCurrentPen(paintBean.type)
    }

    fun setCurrentPen(type: Int) {
        sCurrentPen = type
    }

    /**
     * Looked up from penFactory on every read, never stored here.
     */
    val currentPen: IPen<PaintBean, EditBean>
        get() = penFactory.getPen(sCurrentPen)

    /**
     * The provider is kept on PaintColorFilters, not on this manager.
     */
    fun registerCustomPen(provider: (Int) -> IPen<PaintBean, EditBean>?) {
        PaintColorFilters.customPenProvider = provider
    }

    companion object {
        private val penFactoryAider = PenFactory()
        fun getInstance(): PenManager {
            return instanceLazy
        }

        @Synchronized
        fun drawEdit(
            canvas: Canvas?, editBean: EditBean,
            penFactory: PenFactory = penFactoryAider
        ) {
            if (editBean.isDelete) return
            // The pen is chosen by the type stored in the edit's paintBean, not by the current
            // selection.
            val pen = penFactory.getPen(editBean.paintBean.type)
            if (canvas != null) {
                pen.drawOperatedEdit(canvas, editBean)
            }
        }

        fun drawEdits(canvas: Canvas?, list: List<EditBean>) {
            for (e in list) drawEdit(canvas, e)
        }

        private val instanceLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PenManager() }
    }
}
