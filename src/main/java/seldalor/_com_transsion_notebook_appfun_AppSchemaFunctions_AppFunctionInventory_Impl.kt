/*
 * Describes four note functions (create, find, show and get) as AppFunction metadata and exposes
 * them through one map keyed by function identifier. Each function has a parameter descriptor, a
 * one-element list holding it, and function metadata that also carries the return type. Properties
 * initialize top to bottom, so each list, metadata field and the map must stay below the fields
 * they read.
 */
package seldalor

import com.google.android.appfunctions.AppFunctionDataTypeMetadata
import com.google.android.appfunctions.AppFunctionMetadata
import com.google.android.appfunctions.AppFunctionParameterMetadata
import com.google.android.appfunctions.internal.AppFunctionInventory

/**
 * Holds no mutable state; every descriptor is built once per instance.
 */
class _com_transsion_notebook_appfun_AppSchemaFunctions_AppFunctionInventory_Impl :
    AppFunctionInventory {
    // createNote
    private val createNoteParamsMetadata =
        AppFunctionParameterMetadata(
            "createNoteParams",
            "androidx.appsearch.functions",
            "createNoteParams",
            "",
            AppFunctionDataTypeMetadata(
                "com.transsion.notebook.appfun#NoteFunctions_createNote#PARAMETER_TYPE",
                "androidx.appsearch.functions",
                3,
                false,
                false,
                "com.google.android.appfunctions.schema.common.v1.notes.CreateNoteParams",
            ),
        )

    /**
     * createNote takes one parameter; its name, createNoteParams, is the key the invoker reads
     * from its parameter map.
     */
    private val createNoteParamsList = listOf(createNoteParamsMetadata)

    /**
     * This id is the key in the map below and must equal the string the invoker matches on; the
     * return descriptor names the Note schema type.
     */
    private val createNoteMetadata =
        AppFunctionMetadata(
            "com.transsion.notebook.appfun#NoteFunctions_createNote",
            "androidx.appsearch.functions",
            true,
            "",
            createNoteParamsList,
            AppFunctionDataTypeMetadata(
                "com.transsion.notebook.appfun#NoteFunctions_createNote#RETURN_TYPE",
                "androidx.appsearch.functions",
                3,
                false,
                false,
                "com.google.android.appfunctions.schema.common.v1.notes.Note",
            ),
        )

    // findNotes
    private val findNotesParamsMetadata =
        AppFunctionParameterMetadata(
            "findNotesParams",
            "androidx.appsearch.functions",
            "findNotesParams",
            "",
            AppFunctionDataTypeMetadata(
                "com.transsion.notebook.appfun#NoteFunctions_findNotes#PARAMETER_TYPE",
                "androidx.appsearch.functions",
                3,
                false,
                false,
                "com.google.android.appfunctions.schema.common.v1.notes.FindNotesParams",
            ),
        )

    /**
     * Same shape as createNote; findNotesParams is the key the invoker reads.
     */
    private val findNotesParamsList = listOf(findNotesParamsMetadata)

    /**
     * Returns the same Note type as createNote, but the first boolean flag of its return
     * descriptor is true, as for getNotes.
     */
    private val findNotesMetadata =
        AppFunctionMetadata(
            "com.transsion.notebook.appfun#NoteFunctions_findNotes",
            "androidx.appsearch.functions",
            true,
            "",
            findNotesParamsList,
            AppFunctionDataTypeMetadata(
                "com.transsion.notebook.appfun#NoteFunctions_findNotes#RETURN_TYPE",
                "androidx.appsearch.functions",
                3,
                true,
                false,
                "com.google.android.appfunctions.schema.common.v1.notes.Note",
            ),
        )

    // showNote
    private val showNoteParamMetadata =
        AppFunctionParameterMetadata(
            "noteId",
            "androidx.appsearch.functions",
            "noteId",
            "",
            AppFunctionDataTypeMetadata(
                "com.transsion.notebook.appfun#NoteFunctions_showNote#PARAMETER_TYPE",
                "androidx.appsearch.functions",
                8,
                false,
                false,
                null,
            ),
        )

    /**
     * showNote takes a bare noteId rather than a params object, so its descriptor passes null for
     * the schema class; the invoker casts the value to String.
     */
    private val showNoteParamsList = listOf(showNoteParamMetadata)

    /**
     * The return descriptor also passes null for the schema class, so no schema type is attached.
     */
    private val showNoteMetadata =
        AppFunctionMetadata(
            "com.transsion.notebook.appfun#NoteFunctions_showNote",
            "androidx.appsearch.functions",
            true,
            "",
            showNoteParamsList,
            AppFunctionDataTypeMetadata(
                "com.transsion.notebook.appfun#NoteFunctions_showNote#RETURN_TYPE",
                "androidx.appsearch.functions",
                9,
                false,
                false,
                null,
            ),
        )

    // getNotes
    private val getNotesParamMetadata =
        AppFunctionParameterMetadata(
            "noteIds",
            "androidx.appsearch.functions",
            "noteIds",
            "",
            AppFunctionDataTypeMetadata(
                "com.transsion.notebook.appfun#NoteFunctions_getNotes#PARAMETER_TYPE",
                "androidx.appsearch.functions",
                8,
                true,
                false,
                null,
            ),
        )

    /**
     * Unlike showNote's noteId, this descriptor sets the first boolean flag to true; the invoker
     * reads the value as List<String>.
     */
    private val getNotesParamsList = listOf(getNotesParamMetadata)

    private val getNotesMetadata =
        AppFunctionMetadata(
            "com.transsion.notebook.appfun#NoteFunctions_getNotes",
            "androidx.appsearch.functions",
            true,
            "",
            getNotesParamsList,
            AppFunctionDataTypeMetadata(
                "com.transsion.notebook.appfun#NoteFunctions_getNotes#RETURN_TYPE",
                "androidx.appsearch.functions",
                3,
                true,
                false,
                "com.google.android.appfunctions.schema.common.v1.notes.Note",
            ),
        )

    // Function identifier -> its metadata
    private val functionMetadataMap: Map<String, AppFunctionMetadata> =
        listOf(createNoteMetadata, findNotesMetadata, showNoteMetadata, getNotesMetadata)
            .associateBy { it.id }

    /**
     * Returns the same map on each call; associateBy would keep the last entry on a duplicate id,
     * but the four ids differ, so the map has four entries.
     */
    override fun getFunctionMetadata(): Map<String, AppFunctionMetadata> = functionMetadataMap
}
