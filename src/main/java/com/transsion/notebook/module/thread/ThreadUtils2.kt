package com.transsion.notebook.module.thread

import kotlinx.coroutines.runBlocking

/**
 * Runs the suspending [block] with [runBlocking] inside [ThreadHelper.runOrPost].
 *
 * @param block the suspending block to run
 */
fun ThreadHelper.runBlockingOn(block: suspend () -> Unit) {
    // runBlocking holds whichever thread runOrPost uses until block finishes.
    runOrPost {
        runBlocking { block() }
    }
}
