/*
 * Top-level suspend functions that expose creating, finding, fetching and showing notes. Each call
 * builds a new NoteFunctionsImpl, passes its arguments on, and casts the result to the declared
 * type, so a result of another type throws ClassCastException.
 */
package com.transsion.notebook.appfun

import android.app.PendingIntent
import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.v1.notes.CreateNoteParams
import com.google.android.appfunctions.schema.common.v1.notes.FindNotesParams
import com.google.android.appfunctions.schema.common.v1.notes.Note


/**
 * The result comes straight from NoteFunctionsImpl, unchanged.
 */
suspend fun createNote(appFunctionContext: AppFunctionContext, createNoteParams: CreateNoteParams): Note =
    NoteFunctionsImpl().createNote(appFunctionContext, createNoteParams) as Note

/**
 * The cast checks only that the result is a List, because element types are erased at runtime.
 */
suspend fun findNotes(appFunctionContext: AppFunctionContext, findNotesParams: FindNotesParams): List<Note?> =
    NoteFunctionsImpl().findNotes(appFunctionContext, findNotesParams) as List<Note?>

suspend fun getNotes(appFunctionContext: AppFunctionContext, noteIds: List<String>): List<Note?> =
    NoteFunctionsImpl().getNotes(appFunctionContext, noteIds) as List<Note?>

/**
 * The PendingIntent is handed back to the caller, and this function does not send it.
 */
suspend fun showNote(appFunctionContext: AppFunctionContext, noteId: String): PendingIntent =
    NoteFunctionsImpl().showNote(appFunctionContext, noteId) as PendingIntent
