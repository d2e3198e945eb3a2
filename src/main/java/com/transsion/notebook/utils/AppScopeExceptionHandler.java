/*
 * A coroutine exception handler that writes each uncaught coroutine failure to the error log under
 * the tag appMainScope, and does nothing more.
 */
package com.transsion.notebook.utils;

import android.util.Log;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class AppScopeExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public AppScopeExceptionHandler(CoroutineExceptionHandler.Key key){
        super(key);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable throwable) {
        // A throwable with no message is logged as an empty string, because the log call needs a
        // non-null message.
        String errorMessage = throwable.getMessage();
        Log.e("appMainScope",errorMessage == null ? "" : errorMessage);
    }
}
