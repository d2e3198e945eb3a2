/*
 * Gives any reflect Type its raw Class, exposed to Java as a.
 */
@file:JvmName("a0_2")

package com.squareup.moshi

import java.lang.reflect.Type

val Type.a: Class<*>
    @JvmName("a")
    get() = Types.getRawType(this)
