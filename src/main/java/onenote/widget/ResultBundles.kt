package onenote.widget

import android.os.Bundle
import java.io.Serializable

/**
 * Builds the Bundle envelope returned by the provider calls.
 */
object ResultBundles {

    /**
     * Every provider reply uses these four keys; sessionId and data may be null.
     */
    fun buildResult(sessionId: String?, ret: Int, msg: String, data: Serializable?): Bundle {
        val bundle = Bundle()
        bundle.putString("sessionId", sessionId)
        bundle.putInt("ret", ret)
        bundle.putString("msg", msg)
        bundle.putSerializable("data", data)
        return bundle
    }
}
