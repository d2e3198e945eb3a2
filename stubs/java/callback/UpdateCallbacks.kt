/*
 * Stand-in for the update SDK's callback interfaces (the SDK's core is not in the tree), with the
 * members that the update check calls or implements.
 */
package callback

import com.cloud.tupdate.bean.UpdateEntity

/** The app's side of an update dialog: whether it may show, and when it shows and goes. */
interface UpdateCallback {
    fun onShow()
    fun isEnabled(): Boolean
    fun onDismiss()
}

/** Builds a custom update dialog; the check takes none. */
interface UpdateDialogFactory

/** Asks the update server at [url] and hands the answer to [updateManager]. */
interface UpdateRequester {
    fun request(url: String, params: Map<String, String>?, headers: Map<String, String>?, updateManager: IUpdateManager)
}

/** Turns the server's answer into an [UpdateEntity], or null when it holds none. */
interface UpdateParser2 {
    fun parse(json: String): UpdateEntity?
}

/** Acts on a parsed answer. */
interface UpdateNotifier {
    fun onUpdate(entity: UpdateEntity, updateManager: IUpdateManager, isManual: Boolean)
    fun onNoUpdate(entity: UpdateEntity, updateManager: IUpdateManager)
}

/** Result of one HTTP call; [onMainThread] delivers it on the main thread. */
abstract class HttpCallback(val onMainThread: Boolean) {
    abstract fun onSuccess(statusCode: Int, response: String?)
    abstract fun onFailure(statusCode: Int, response: String?, ex: Throwable?)
}
