package com.transsion.notebook.appfun;

import com.google.android.appfunctions.schema.common.v1.notes.CreateNoteParams;
import com.google.android.appfunctions.schema.common.v1.notes.FindNotesParams;

import java.util.List;

import i4.a_2;
import pf.f_2;

/**
 * Each call builds a fresh NoteFunctionsImpl. Its only field is a constant log tag, so no state
 * carries between calls.
 */
public abstract class NoteFunctionsKt {
    /**
     * The returned Object comes straight from NoteFunctionsImpl, unchanged.
     */
    public static final Object createNote(a_2 executionScope, CreateNoteParams createNoteParams, f_2 continuation) {
        return new NoteFunctionsImpl().createNote(executionScope, createNoteParams, continuation);
    }

    public static final Object findNotes(a_2 executionScope, FindNotesParams findNotesParams, f_2 continuation) {
        return new NoteFunctionsImpl().findNotes(executionScope, findNotesParams, continuation);
    }

    public static final Object getNotes(a_2 executionScope, List list, f_2 continuation) {
        return new NoteFunctionsImpl().getNotes(executionScope, list, continuation);
    }

    public static final Object showNote(a_2 executionScope, String str, f_2 continuation) {
        return new NoteFunctionsImpl().showNote(executionScope, str, continuation);
    }
}
