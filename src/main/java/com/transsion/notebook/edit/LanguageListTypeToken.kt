/*
 * Captures List<LanguageBean> as a Gson TypeToken for deserializing generic lists.
 */
package com.transsion.notebook.edit

import com.google.gson.reflect.TypeToken
import com.transsion.notebook.beans.LanguageBean

class LanguageListTypeToken : TypeToken<List<LanguageBean>>() {

}
