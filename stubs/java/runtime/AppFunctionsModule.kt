package runtime

import android.content.Context
import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.internal.AggregateAppFunctionInventory
import com.google.android.appfunctions.internal.AggregateAppFunctionInvoker
import com.google.android.appfunctions.internal.AppFunctionInventory
import com.google.android.appfunctions.internal.AppFunctionInvoker
import com.google.android.appfunctions.internal.ClassRegistry_AppFunctionInventory
import com.google.android.appfunctions.internal.ClassRegistry_AppFunctionInvoker
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * Stand-in for the AppFunctions library's (not served) runtime: the invoker and inventory of all
 * generated classes, the threads calls run on and the context a call gets.
 */
class AppFunctionsModule private constructor() {
    private val invoker = AggregateAppFunctionInvoker(ClassRegistry_AppFunctionInvoker())
    private val inventory = AggregateAppFunctionInventory(ClassRegistry_AppFunctionInventory())

    fun invoker(): AppFunctionInvoker = invoker

    fun inventory(): AppFunctionInventory = inventory

    companion object {
        private val instance by lazy { AppFunctionsModule() }

        fun instance() = instance
    }
}

object DispatcherProvider {
    val worker: CoroutineContext = Dispatchers.Default
    val main: CoroutineContext = Dispatchers.Main
}

/** The context of a call from another app. */
class CallerExecutionScope(override val context: Context, val callingPackageName: String) : AppFunctionContext
