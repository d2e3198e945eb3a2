/*
 * Holds the settings for a loading message: the text, an interval time and an interval string,
 * which default to 100 and "...". setLoadingText and setLoadingTextWithTime fill in the defaults
 * and pass everything on to setLoadingTextWithInterval, the only method that writes these fields.
 */
package com.transsion.notebook.widget.text

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class LoadingTextView : AppCompatTextView {
    private var loadingText: String? = null
    private val defaultInterval = "..."
    private val defaultTime = 100
    private var intervalTime = defaultTime
    private var intervalChar = defaultInterval

    /**
     * Each constructor applies !! to context, so passing null throws a NullPointerException.
     */
    constructor(context: Context?) : super(context!!) {
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    ) {
    }

    private fun isNullOrEmpty(str: String?): Boolean {
        if (null == str)
            return true
        return "" == str
    }


    fun setLoadingTextWithTime(str: String?, time: Int) {
        setLoadingTextWithInterval(str, time, defaultInterval)
    }

    fun setLoadingTextWithInterval(str: String?, time: Int, intervalChar: String) {
        // Null or empty text, a time of 0 or an empty interval string leaves all three fields as
        // they were. A negative time is accepted.
        if (isNullOrEmpty(str) || time == 0 || isNullOrEmpty(intervalChar))
            return
        loadingText = str
        intervalTime = time
        this.intervalChar = intervalChar
    }

    fun setLoadingText(str: String?) {
        setLoadingTextWithTime(str, defaultTime)
    }

    companion object {
    }
}
