/*
 * Open, mutable language entry with names, code, translate id and a selection flag defaulting to
 * true.
 */
package com.transsion.notebook.beans

import androidx.annotation.Keep

@Keep
open class LanguageBean(var name:String, var englishName:String, var code:String , var translateId:String ,  var isSelected:Boolean = true ) {

}
