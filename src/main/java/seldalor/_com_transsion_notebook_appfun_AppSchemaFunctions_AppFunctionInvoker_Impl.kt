/*
 * Routes a call, named by its function identifier, to one of four top-level note functions and
 * unpacks the arguments from a map keyed by name. Each branch reads one entry and casts it to the
 * type that function expects, and the keys match the parameter names in this package's inventory.
 * An unknown identifier throws IllegalArgumentException.
 */
package seldalor

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.internal.AppFunctionInvoker

/** Invoker of the note AppFunctions. */
public class _com_transsion_notebook_appfun_AppSchemaFunctions_AppFunctionInvoker_Impl :
    AppFunctionInvoker {
    /**
     * Must list exactly the identifiers handled in invoke. An identifier listed here without a branch
     * would reach the else and throw.
     */
    private val functionIdentifiers: Set<String> =
        setOf(
            "com.transsion.notebook.appfun#NoteFunctions_createNote",
            "com.transsion.notebook.appfun#NoteFunctions_findNotes",
            "com.transsion.notebook.appfun#NoteFunctions_showNote",
            "com.transsion.notebook.appfun#NoteFunctions_getNotes",
        )

    override fun getFunctionIdentifiers(): Set<String> = functionIdentifiers

    /**
     * Returns the note function's result unchanged; a missing or mistyped argument makes its cast
     * throw instead of passing null on.
     */
    override suspend fun invoke(
        appFunctionContext: AppFunctionContext,
        functionIdentifier: String,
        parameters: Map<String, Any?>,
    ): Any? {
        // Example: getNotes with noteIds ["a", "b"] passes that list through, and the List<String>
        // cast checks only that the value is a List, not its elements.
        return when (functionIdentifier) {
            "com.transsion.notebook.appfun#NoteFunctions_createNote" ->
                com.transsion.notebook.appfun.createNote(
                    appFunctionContext = appFunctionContext,
                    createNoteParams =
                        parameters["createNoteParams"] as
                            com.google.android.appfunctions.schema.common.v1.notes.CreateNoteParams,
                )
            "com.transsion.notebook.appfun#NoteFunctions_findNotes" ->
                com.transsion.notebook.appfun.findNotes(
                    appFunctionContext = appFunctionContext,
                    findNotesParams =
                        parameters["findNotesParams"] as
                            com.google.android.appfunctions.schema.common.v1.notes.FindNotesParams,
                )
            "com.transsion.notebook.appfun#NoteFunctions_showNote" ->
                com.transsion.notebook.appfun.showNote(
                    appFunctionContext = appFunctionContext,
                    noteId = parameters["noteId"] as String,
                )
            "com.transsion.notebook.appfun#NoteFunctions_getNotes" ->
                com.transsion.notebook.appfun.getNotes(
                    appFunctionContext = appFunctionContext,
                    noteIds = parameters["noteIds"] as List<String>,
                )
            else ->
                throw IllegalArgumentException(
                    "Function [" + functionIdentifier + "] is not available."
                )
        }
    }
}
