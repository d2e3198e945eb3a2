/*
 * IOException for missing network, mapped by HttpExceptionUtil to NetworkConnectivityError.
 */
package com.transsion.lib_http.exception

import java.io.IOException

class NoConnectivityException : IOException() {
    override val message: String = "No internet connection"
}
