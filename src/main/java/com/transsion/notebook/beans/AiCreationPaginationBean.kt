/*
 * Open, mutable holder of a content string and its format_style, kept by @Keep.
 */
package com.transsion.notebook.beans

import androidx.annotation.Keep

@Keep
open class AiCreationPaginationBean(var content:String,var format_style:String) {

}
