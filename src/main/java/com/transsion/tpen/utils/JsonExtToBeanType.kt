/*
 * A Gson type token whose captured type is Any.
 */
package com.transsion.tpen.utils

import com.google.gson.reflect.TypeToken

class JsonExtToBeanType : TypeToken<Any>()
