/*
 * Returns true only for the exact lowercase string "true"; null, "TRUE" or " true" give false.
 */
package com.transsion.notebook.utils

fun isTrue(value: String?): Boolean {
    return value == "true"
}
