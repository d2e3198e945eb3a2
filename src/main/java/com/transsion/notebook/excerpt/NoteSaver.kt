/*
 * Inserts a NoteBean when its id is -1 or lower and writes the new id back, otherwise updates it;
 * returns the id either way.
 */
package com.transsion.notebook.excerpt

import com.transsion.notebook.module.database.NoteDao
import com.transsion.notebook.module.database.beans.NoteBean

class NoteSaver(private val noteDao: NoteDao) {
    suspend fun saveNote(bean: NoteBean): Int {
        if (bean.id <= -1) {
            bean.id = noteDao.insertNote(bean)
        } else {
            noteDao.updateNote(bean)
        }
        return bean.id
    }

    companion object
}
