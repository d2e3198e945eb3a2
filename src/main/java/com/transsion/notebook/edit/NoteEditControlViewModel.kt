/*
 * Wraps an EditDataControl so the edit screen can query and step its undo and redo stacks. canUndo
 * and canRedo read the stack counts, while notifyControlView and hideControlView pop an action and
 * hand it to the ImageFilter with true or false. setControlView must be called before either of
 * those two, because reading the unset lateinit field throws. Clearing the model runs
 * resetControl, which detaches the listener and sets edit flag 3.
 */
package com.transsion.notebook.edit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.transsion.notebook.widget.controller.ImageFilter
import editdata.EditDataControl
import app.creation.EditAction
import app.creation.EditAction2

class NoteEditControlViewModel(private val mDataControlRel: EditDataControl) :
    ViewModel() {
    private val undoEnabled =
        MutableLiveData(false)
    private val redoEnabled =
        MutableLiveData(false)
    private lateinit var mControlView: ImageFilter
    override fun onCleared() {
        super.onCleared()
        resetControl()
    }

    fun canUndo(): Boolean {
        return mDataControlRel.undoCount() > 0
    }

    fun canRedo(): Boolean {
        return mDataControlRel.redoCount() > 0
    }

    fun setControlView(view: ImageFilter) {
        this.mControlView = view
    }

    fun notifyControlView() {
        val currentAction = mDataControlRel.undo()
        mControlView.filter(currentAction, true)
    }

    fun resetControl() {
        mDataControlRel.setListener(null)
        mDataControlRel.setEditFlag(3)
    }

    fun setEditFlag(rEditFlag: Int) {
        mDataControlRel.setEditFlag(rEditFlag)
    }

    /**
     * Edit flag 1 is set on every call, but only EditAction2 instances are recorded; a null action
     * or any other type changes nothing else.
     */
    fun applyEditAction(editAction: EditAction?) {
        setEditFlag(1)
        if (editAction is EditAction2) {
            mDataControlRel.addAction(editAction, false)
        }
    }

    fun hideControlView() {
        val currentAction = mDataControlRel.redo()
        mControlView.filter(currentAction, false)
    }

    companion object {
    }
}
