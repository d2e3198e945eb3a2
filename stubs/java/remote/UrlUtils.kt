package remote

import android.os.SystemProperties
import java.net.URL

/**
 * Stand-in for the update SDK's URL helper (the SDK's core is not in the tree). The setting
 * [BASE_URL_PROPERTY] (a system property, such as "http://127.0.0.1:8090") points the update
 * check at another server: the URL keeps its path and query and takes that scheme, host and port.
 */
object UrlUtils {
    const val BASE_URL_PROPERTY = "debug.notes.update_url"

    /** With [allowOverride] false, or the setting empty, [url] is used as it is. */
    fun resolve(url: String, allowOverride: Boolean): String {
        val base = SystemProperties.get(BASE_URL_PROPERTY, "")
        if (!allowOverride || base.isEmpty()) return url
        return base.trimEnd('/') + URL(url).file
    }
}
