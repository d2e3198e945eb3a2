/*
 * Thin ViewModel over a DataControl undo/redo store: it reads the undo and redo counts, forwards
 * records and state values to the store, and pushes the top undo or redo record to an attached
 * ControlView. The view must be set through setControlView before showUndo or showRedo are called,
 * and clearing the ViewModel resets the store.
 */
package com.transsion.notebook.edit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Objects
import editrecord.Record
import editrecord.UndoRecord
import editcontrol.ControlView
import editdata.DataControl

class UndoControlViewModel(private val dataControlRel: DataControl) : ViewModel() {
    private lateinit var mControlView: ControlView<Objects>

    private val _canUndo = MutableLiveData(false)

    private val _canRedo = MutableLiveData(false)

    fun hasUndo(): Boolean {
        return dataControlRel.undoCount() > 0
    }

    fun hasRedo(): Boolean {
        return dataControlRel.redoCount() > 0
    }

    fun getUndoRecord(): Record? {
        return dataControlRel.getUndoRecord()
    }

    fun setState(state: Int) {
        dataControlRel.setState(state)
    }

    fun addRecord(record: Record?) {
        setState(1)

        // A record that is not an UndoRecord is dropped without being added, though the state
        // change above still happens.
        val temp = record as? UndoRecord<Objects>
        if (temp != null) {
            dataControlRel.addRecord(temp, false)
        }
    }

    fun showUndo() {
        val record = dataControlRel.peekUndo()
        // The flag is true for an undo record; showRedo passes false.
        mControlView.update(record, true)
    }

    fun showRedo() {
        val record = dataControlRel.peekRedo()
        mControlView.update(record, false)
    }

    fun setControlView(view: ControlView<Objects>) {
        mControlView = view
    }

    fun reset() {
        dataControlRel.setCurrent(null)
        dataControlRel.setState(3)
    }

    companion object {

    }

    override fun onCleared() {
        super.onCleared()
        reset()
    }

}
