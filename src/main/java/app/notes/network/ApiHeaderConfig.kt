package app.notes.network

import android.content.Context
import com.transsion.component.network.CustomHeaderProvider
import com.transsion.component.network.HttpConfig

class ApiHeaderConfig(private val context: Context) : HttpConfig {
    override val baseUrl = "https://note-api.example"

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
}
