package tracking

import android.os.Bundle
import android.util.Log

/**
 * Stand-in for the OS analytics SDK's event builder (not served): a submitted event goes to the
 * log instead of the analytics service.
 */
class EventBuilder(private val name: String, private val tid: Int) {
    private var params: Bundle? = null

    fun setParams(params: Bundle?, extra: Bundle?): EventBuilder {
        this.params = params
        return this
    }

    fun submit() {
        Log.d("Analytics", "$tid/$name $params")
    }
}
