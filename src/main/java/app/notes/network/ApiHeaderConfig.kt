package app.notes.network

import android.content.Context
import com.transsion.component.network.CustomHeaderProvider
import com.transsion.component.network.HttpConfig
import android.os.SystemProperties

class ApiHeaderConfig(private val context: Context) : HttpConfig {
    /** The note background server; the setting BASE_URL_PROPERTY points it at another host (such as a server on this machine). */
    override val baseUrl = SystemProperties.get(BASE_URL_PROPERTY, "https://note-api.example")

    override val customHeaderProvider: CustomHeaderProvider
        get() {
            // A new provider on every access, and headers are rebuilt on each call, though
            // DeviceInfo caches most of the values.
            return object : CustomHeaderProvider {
                override fun getCustomHeader(): Map<String, String> = buildMap {
                    put("content-type", "application/json; charset=utf-8")

                    // set to app tag
                    put("User-Agent", DeviceInfo.buildUserAgent(context))

                    // Carries the device identity string, which is "::" when it could not be read.
                    put("Referer", DeviceInfo.getDeviceIdentity(context))

                    put("source", DeviceInfo.getAppKeyHash())

                    put("timezone", DeviceInfo.getTimeZoneId())
                }
            }
        }

    companion object {
        const val BASE_URL_PROPERTY = "debug.notes.note_api_url"
    }
}
