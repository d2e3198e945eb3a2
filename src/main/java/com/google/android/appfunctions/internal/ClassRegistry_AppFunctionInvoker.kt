/*
 * Exposes a fixed list of generated AppFunctionInvoker instances through the ClassRegistry
 * interface.
 */
package com.google.android.appfunctions.internal

import seldalor._com_transsion_notebook_appfun_AppSchemaFunctions_AppFunctionInvoker_Impl

/**
 * Provides access to all generated [com.google.android.appfunctions.internal.AppFunctionInvoker]
 * instances.
 */
public class ClassRegistry_AppFunctionInvoker : ClassRegistry<AppFunctionInvoker> {
    /**
     * One invoker, built at construction, so lookup by function identifier resolves to it or
     * fails.
     */
    override val instances: List<AppFunctionInvoker> =
        listOf(_com_transsion_notebook_appfun_AppSchemaFunctions_AppFunctionInvoker_Impl())
}
