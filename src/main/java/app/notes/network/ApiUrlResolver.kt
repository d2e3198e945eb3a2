/*
 * Picks the base URL for AI server calls. A non-empty system property override wins; otherwise the
 * host depends on the device country, which is read once through lazy and then cached.
 */
package app.notes.network

import android.text.TextUtils
import com.transsion.notebook.utils.AppInfoUtils
import android.os.SystemProperties

object ApiUrlResolver {

    private val regionLazy = lazy(::loadRegion)

    private fun loadRegion(): String {
        return AppInfoUtils.getCountry()
    }

    private fun getRegion() = regionLazy.value

    /** Setting that points the AI server calls at another host (such as a server on this machine). */
    const val BASE_URL_PROPERTY = "debug.notes.ai_api_url"

    /**
     * The region check ignores case through uppercase: "ru" becomes "RU" and selects the second
     * host. An empty region or any other code falls through to the default host.
     */
    fun getBaseUrl(): String {
        return when {
            SystemProperties.get(BASE_URL_PROPERTY, "").isNotEmpty() -> SystemProperties.get(BASE_URL_PROPERTY, "")
            !TextUtils.isEmpty(getRegion()) && TextUtils.equals(
                "IN", getRegion().uppercase()
            ) -> {
                "https://ai-api-india.example"
            }
            !TextUtils.isEmpty(getRegion()) && TextUtils.equals(
                "RU", getRegion().uppercase()
            ) -> {
                "https://open-ai-api-ee1.example"
            }
            else -> {
                "https://ai-api.example"
            }
        }
    }

}
