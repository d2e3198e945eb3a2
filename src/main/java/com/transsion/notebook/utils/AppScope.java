/*
 * Lazily builds one coroutine scope for the whole app, created on the first getAppScope call. It
 * runs on the main dispatcher's immediate variant, and a SupervisorJob keeps one failed child from
 * cancelling the others. AppScopeExceptionHandler logs uncaught failures.
 */
package com.transsion.notebook.utils;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public abstract class AppScope {

    // 主线程作用域，异常只记录日志
    private static final Lazy<CoroutineScope> appScope = LazyKt.lazy(() -> {
        return CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate())
                .plus(new AppScopeExceptionHandler(CoroutineExceptionHandler.Key)));

    });

    public static final CoroutineScope getAppScope(){
        return appScope.getValue();
    }
}
