/*
 * Adapts a Kotlin function to a LiveData Observer and passes each changed value straight to it.
 */
package com.transsion.notebook.sketchimage

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function


    /**
     * Any Observer that is also a FunctionAdapter wrapping an equal function compares equal, so
     * two wrappers around the same lambda match; hashCode uses the same function.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) return getFunctionDelegate() == other.getFunctionDelegate() else return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
