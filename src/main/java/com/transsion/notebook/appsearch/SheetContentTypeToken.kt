/*
 * Names SheetContent as a Gson TypeToken, for calls where Gson needs a Type.
 */
package com.transsion.notebook.appsearch

import com.google.gson.reflect.TypeToken
import com.transsion.notebook.widget.sheetview.SheetContent

class SheetContentTypeToken : TypeToken<SheetContent>()
