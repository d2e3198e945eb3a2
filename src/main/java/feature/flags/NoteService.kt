package feature.flags

import com.transsion.notebook.beans.NotePaintBean

/**
 * The pen list behind PenRegistry and NotePen: one settings bean per pen type, starting from the
 * PaintBean defaults. PenRegistry.savePenData writes the cached pens back into this list.
 */
object NoteService {
    private val PEN_TYPES = intArrayOf(0, 1, 2, 3, 4, 5, 6, 7, 9, 10, 11, 12, 13)

    val paintBeans: List<NotePaintBean> by lazy {
        PEN_TYPES.map { penType -> NotePaintBean().apply { type = penType } }
    }

    fun initPaintBean(bean: NotePaintBean, type: Int) {
        paintBeans.firstOrNull { it.type == type }?.let { bean.set(it) }
        bean.type = type
    }
}
