/*
 * Base activity holding two flags, loaded and dirty, which start false and are read and changed
 * only through the plain getters and setters.
 */
package com.transsion.notebook.views.activity

import androidx.appcompat.app.AppCompatActivity

open class CategoryBasicActivity : AppCompatActivity() {
    private var isLoaded: Boolean = false
    private var isDirty: Boolean = false

    fun getLoaded(): Boolean = isLoaded
    fun getDirty(): Boolean = isDirty
    fun setLoaded(loaded: Boolean) {
        isLoaded = loaded
    }

    fun setDirty(dirty: Boolean) {
        isDirty = dirty
    }
}
