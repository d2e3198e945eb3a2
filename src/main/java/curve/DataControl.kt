/*
 * Keeps an undo/redo history of BaseDataBean entries in two bounded lists. saveData appends to the
 * done list, undo moves the done list's last entry to the undo list, and redo moves the undo
 * list's last entry back through saveData. After each change, currentBeans points at the done
 * list's last entry when one exists. Registered listeners are told which entry moved and how.
 */
package curve

import android.util.Log

import com.transsion.tpen.DrawUtils
import com.transsion.tpen.data.bean.BaseDataBean

import java.util.ArrayList
import java.util.LinkedList

abstract class DataControl {
    companion object {
        // Bit flags accepted by clearHistory
        const val UNDO_HISTORY_FLAG = 1
        const val DONE_HISTORY_FLAG = 2
    }

    private val enabled = true

    private val dataChangeListeners = ArrayList<DataChangeListener>()

    private val doneBeans = LinkedList<BaseDataBean>()

    private val undoBeans = LinkedList<BaseDataBean>()

    private var currentBeans: BaseDataBean? = null


    fun setCurrentBeans(currentBeans : BaseDataBean? ) {
        this.currentBeans = currentBeans
    }



    private fun notifyDataChangeListeners(
        data: BaseDataBean,
        save: Boolean,
        fromUndoOrRedo: Boolean
    ) {
        for (listener in dataChangeListeners) {
            listener.onDataChange(data, save, fromUndoOrRedo)
        }
    }

    interface DataChangeListener {
        /**
         * 历史记录或者撤回数据改变时回调
         */
        fun onDataChange(data: Any?, saveData: Boolean, fromUndoOrRedo: Boolean)
    }

    fun addDataChangeListener(listener: DataChangeListener) {
        dataChangeListeners.add(listener)
    }

    fun removeDataChangeListener(listener: DataChangeListener) {
        dataChangeListeners.remove(listener)
    }

    fun getUndoCount(): Int {
        return undoBeans.size
    }

    fun getDoneCount(): Int {
        return doneBeans.size
    }

    fun canRedo(): Boolean {
        return getUndoCount() > 0
    }

    fun canUndo(): Boolean {
        return getDoneCount() > 0
    }

    /**
     * Number of oldest done entries that undo never removes; saveData evicts at this index, so
     * with 1 the first entry stays.
     */
    open fun getMinSize(): Int = 0

    open fun saveData(node: BaseDataBean, fromRedo: Boolean = false) {
        // When the done list is full, the entry at getMinSize() is reset and dropped before the
        // add; with the default limit 120 and min 0, saving while 120 are held evicts the oldest
        // and keeps the size at 120.
        if (doneBeans.size >= getHistoryLimits()) {
            doneBeans[getMinSize()].reset()
            doneBeans.removeAt(getMinSize())
        }
        doneBeans.add(node)


        DrawUtils.runIf(enabled) {
            Log.i("DataControl", "saveData final: size = ${doneBeans.size}   undo size = ${undoBeans.size}")
        }
        if(doneBeans.isNotEmpty()){
            currentBeans = doneBeans.last()
        }

        // save=true; fromRedo tells listeners whether this save is a redo.
        notifyDataChangeListeners(node, true, fromRedo)
    }

    open fun undo(): BaseDataBean? {
        val currentSize = doneBeans.size
        // Returns null without notifying when only the protected minimum remains.
        if (currentSize <= getMinSize()) return null

        DrawUtils.runIf(enabled) {
            Log.i("DataControl", "undoPath: mDoneList before size = $currentSize")
        }

        var lastBean:BaseDataBean = doneBeans[currentSize - 1]


        // 将撤销的数据放入复原集合中
        if (undoBeans.size >= getHistoryLimits()) {
            // The undo list is bounded the same way but always evicts from index 0.
            undoBeans[0].reset()
            undoBeans.removeAt(0)
        }
        undoBeans.add(lastBean)
        doneBeans.removeAt(currentSize - 1)
        if(doneBeans.isNotEmpty()){
            currentBeans = doneBeans.last()
        }

        // save=false and fromUndoOrRedo=true mark this as an undo.
        notifyDataChangeListeners(lastBean, false, true)
        return lastBean
    }

    open fun redo(): BaseDataBean? {
        val currentSize = undoBeans.size
        if (currentSize <= 0) return null
        DrawUtils.runIf(enabled) {
            Log.i("DataControl", "reDoPath: mUndoList before size = $currentSize")
        }

        val newBean: BaseDataBean = undoBeans[currentSize - 1]
        // saveData runs first, so listeners see a save with fromRedo=true and currentBeans moves
        // to this entry; the undo list shrinks only afterwards.
        saveData(newBean, true)

        undoBeans.removeAt(currentSize - 1)
        return newBean
    }

    open fun getHistoryLimits(): Int {
        return 120
    }

    /**
     * type is a bit mask: 3 clears both lists, resetting every entry, without notifying listeners
     * or touching currentBeans.
     */
    fun clearHistory(type: Int) {
        if (type and UNDO_HISTORY_FLAG != 0) {
            clearBeans(undoBeans)
        }
        if (type and DONE_HISTORY_FLAG != 0) {
            clearBeans(doneBeans)
        }
    }

    private fun clearBeans(list: MutableList<BaseDataBean>) {
        for (bean in list) {
            bean.reset()
        }
        list.clear()
    }
}
