/*
 * Exposes a fixed list of generated AppFunctionInventory instances through the ClassRegistry
 * interface.
 */
package com.google.android.appfunctions.internal

import seldalor._com_transsion_notebook_appfun_AppSchemaFunctions_AppFunctionInventory_Impl

/**
 * Provides access to all generated [com.google.android.appfunctions.internal.AppFunctionInventory]
 * instances.
 */
public class ClassRegistry_AppFunctionInventory : ClassRegistry<AppFunctionInventory> {
    /**
     * One instance, built at construction, so a merge over this list returns that inventory's map
     * unchanged.
     */
    override val instances: List<AppFunctionInventory> =
        listOf(_com_transsion_notebook_appfun_AppSchemaFunctions_AppFunctionInventory_Impl())
}
