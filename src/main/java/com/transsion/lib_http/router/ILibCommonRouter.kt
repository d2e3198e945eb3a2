/*
 * Declares how host code supplies the GAId string to the HTTP library.
 */
package com.transsion.lib_http.router

interface ILibCommonRouter {

    fun getGAId(): String
}
