/*
 * Exposes four note operations (create, find, get and show) as app-function entry points. Each one
 * logs its inputs, passes two gates and then hands the call to the NoteAppFunctions singleton,
 * returning that call's result unchanged together with the coroutine continuation it was given.
 * The first gate is a static feature flag and the second is the singleton's runtime enabled check.
 * A failure at either gate throws AppFunctionException with the same code 3501, and only the
 * message differs.
 */
package com.transsion.notebook.appfun;

import android.util.Log;

import com.google.android.appfunctions.AppFunctionContext;
import com.google.android.appfunctions.AppFunctionException;
import com.google.android.appfunctions.schema.common.v1.notes.CreateNoteParams;
import com.google.android.appfunctions.schema.common.v1.notes.FindNotesParams;
import com.google.android.appfunctions.schema.common.v1.types.DateTime;

import feature.flags.FeatureFlags;

import java.util.List;

import kotlin.coroutines.Continuation;

public final class NoteFunctionsImpl {
    /**
     * Log tag used by every log call in this class, including the error logged by
     * checkGeminiSupport.
     */
    private final String tag = "NoteFunctions";

    public Object createNote(AppFunctionContext executionScope, CreateNoteParams createNoteParams, Continuation continuation) {
        String tagName = this.tag;
        String namespace = createNoteParams.getNamespace();
        String id = createNoteParams.getId();
        String title = createNoteParams.getTitle();
        String content = createNoteParams.getContent();
        List attachments = createNoteParams.getAttachments();
        String folderId = createNoteParams.getFolderId();
        String externalId = createNoteParams.getExternalId();

        // Logging happens before the gates, so calls that are rejected still leave a debug trace
        // of their parameters.
        Log.d(tagName, "createNoteParams: namespace:" + namespace + ", id:" + id + ", title:" + title + ", content:" + content + ", attachments:" + attachments + ", folderId:" + folderId + ", externalId: " + externalId);

        // The static flag is checked first, so when it is off isGeminiEnabled is never consulted
        // and the support message is the one thrown.
        if (!checkGeminiSupport()) {
            throw new AppFunctionException(3501, "OS not support gemini!");
        }
        if (!checkGeminiFlags()) {
            throw new AppFunctionException(3501, "trunk flag not support!");
        }

        // The execution scope is not passed on here; only the parameters and continuation reach
        // the delegate.
        return NoteAppFunctions.INSTANCE.createNote(createNoteParams, continuation);
    }

    public Object findNotes(AppFunctionContext executionScope, FindNotesParams findNotesParams, Continuation continuation) {
        String tagName = this.tag;
        String namespace = findNotesParams.getNamespace();
        String id = findNotesParams.getId();
        String query = findNotesParams.getQuery();
        DateTime startDate = findNotesParams.getStartDate();
        DateTime endDate = findNotesParams.getEndDate();
        // The count is logged as read; no range check happens here, so zero or negative values
        // reach the delegate as they are.
        int maxCount = findNotesParams.getMaxCount();
        Log.d(tagName, "findNotesParams: namespace:" + namespace + ", id:" + id + ", query:" + query + ", startDate:" + startDate + ", endDate:" + endDate + ", maxCount: " + maxCount);

        if (!checkGeminiSupport()) {
            throw new AppFunctionException(3501, "OS not support gemini!");
        }
        if (!checkGeminiFlags()) {
            throw new AppFunctionException(3501, "trunk flag not support!");
        }

        return NoteAppFunctions.INSTANCE.findNotes(findNotesParams, continuation);
    }

    public Object getNotes(AppFunctionContext executionScope, List noteIds, Continuation continuation) {
        Log.d(this.tag, "getNotes: " + noteIds);

        if (!checkGeminiSupport()) {
            throw new AppFunctionException(3501, "OS not support gemini!");
        }
        if (!checkGeminiFlags()) {
            throw new AppFunctionException(3501, "trunk flag not support!");
        }

        return NoteAppFunctions.INSTANCE.getNotes(noteIds, continuation);
    }

    public Object showNote(AppFunctionContext executionScope, String noteId, Continuation continuation) {
        Log.d(this.tag, "showNote: " + noteId);

        if (!checkGeminiSupport()) {
            throw new AppFunctionException(3501, "OS not support gemini!");
        }
        if (!checkGeminiFlags()) {
            throw new AppFunctionException(3501, "trunk flag not support!");
        }

        // Only showNote uses the execution scope, passing its Context to the delegate.
        return NoteAppFunctions.INSTANCE.showNote(executionScope.getContext(), noteId, continuation);
    }

    /**
     * Reads the static FeatureFlags field and logs an error only on the false path, so a passing
     * check is silent.
     */
    private boolean checkGeminiSupport() {
        if (!FeatureFlags.clockGeminiSupported) {
            Log.e(this.tag, "checkGeminiSupport: FALSE");
            return false;
        }
        return true;
    }

    /**
     * Runtime gate; its result comes entirely from NoteAppFunctions and is not logged here.
     */
    private boolean checkGeminiFlags() {
        return NoteAppFunctions.INSTANCE.isGeminiEnabled();
    }
}
