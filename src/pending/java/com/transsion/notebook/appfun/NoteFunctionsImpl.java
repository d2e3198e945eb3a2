package com.transsion.notebook.appfun;

import android.util.Log;

import com.google.android.appfunctions.schema.common.v1.notes.CreateNoteParams;
import com.google.android.appfunctions.schema.common.v1.notes.FindNotesParams;
import com.google.android.appfunctions.schema.common.v1.types.DateTime;

import feature.flags.FeatureFlags;

import i4.a_2;
import i4.e_2;

import java.util.List;

import pf.f_2;

/**
 * Every entry point logs its input first and then runs two gate checks. Only then does it hand off
 * to NoteAppFunctions.INSTANCE.
 */
public final class NoteFunctionsImpl {
    private final String tag = "NoteFunctions";

    /**
     * The fields read here feed only the log line. The whole createNoteParams object is passed on
     * as is.
     */
    public Object createNote(a_2 executionScope, CreateNoteParams createNoteParams, f_2 continuation) {
        String tagName = this.tag;
        String namespace = createNoteParams.f();
        String id = createNoteParams.e();
        String title = createNoteParams.g();
        String content = createNoteParams.b();
        List attachments = createNoteParams.a();
        String folderId = createNoteParams.d();
        String externalId = createNoteParams.c();

        Log.d(tagName, "createNoteParams: namespace:" + namespace + ", id:" + id + ", title:" + title + ", content:" + content + ", attachments:" + attachments + ", folderId:" + folderId + ", externalId: " + externalId);

        // Both gates throw the same code, 3501, so callers can tell them apart only by the message
        // text. The platform check runs first. The rejected call has already been logged by this
        // point.
        if (!checkGeminiSupport()) {
            throw new e_2(3501, "OS not support gemini!", null, 4, null);
        }
        if (!checkGeminiFlags()) {
            throw new e_2(3501, "trunk flag not support!", null, 4, null);
        }

        return NoteAppFunctions.INSTANCE.createNote(createNoteParams, continuation);
    }

    /**
     * The input is logged before the gates, so rejected queries are still recorded.
     */
    public Object findNotes(a_2 executionScope, FindNotesParams findNotesParams, f_2 continuation) {
        String tagName = this.tag;
        String namespace = findNotesParams.d();
        String id = findNotesParams.b();
        String query = findNotesParams.e();
        DateTime startDate = findNotesParams.f();
        DateTime endDate = findNotesParams.a();
        int maxCount = findNotesParams.c();
        Log.d(tagName, "findNotesParams: namespace:" + namespace + ", id:" + id + ", query:" + query + ", startDate:" + startDate + ", endDate:" + endDate + ", maxCount: " + maxCount);

        if (!checkGeminiSupport()) {
            throw new e_2(3501, "OS not support gemini!", null, 4, null);
        }
        if (!checkGeminiFlags()) {
            throw new e_2(3501, "trunk flag not support!", null, 4, null);
        }

        return NoteAppFunctions.INSTANCE.findNotes(findNotesParams, continuation);
    }

    public Object getNotes(a_2 executionScope, List list, f_2 continuation) {
        Log.d(this.tag, "getNotes: " + list);

        if (!checkGeminiSupport()) {
            throw new e_2(3501, "OS not support gemini!", null, 4, null);
        }
        if (!checkGeminiFlags()) {
            throw new e_2(3501, "trunk flag not support!", null, 4, null);
        }

        return NoteAppFunctions.INSTANCE.getNotes(list, continuation);
    }

    /**
     * This is the only entry point that uses executionScope, and only for its context.
     */
    public Object showNote(a_2 executionScope, String str, f_2 continuation) {
        Log.d(this.tag, "showNote: " + str);

        if (!checkGeminiSupport()) {
            throw new e_2(3501, "OS not support gemini!", null, 4, null);
        }
        if (!checkGeminiFlags()) {
            throw new e_2(3501, "trunk flag not support!", null, 4, null);
        }

        return NoteAppFunctions.INSTANCE.showNote(executionScope.getContext(), str, continuation);
    }

    /**
     * Only a failure is logged, at error level.
     */
    private boolean checkGeminiSupport() {
        if (!FeatureFlags.clockGeminiSupported) {
            Log.e(this.tag, "checkGeminiSupport: FALSE");
            return false;
        }
        return true;
    }

    /**
     * Unlike checkGeminiSupport, a false result here is not logged.
     */
    private boolean checkGeminiFlags() {
        return NoteAppFunctions.INSTANCE.isGeminiEnabled();
    }
}
