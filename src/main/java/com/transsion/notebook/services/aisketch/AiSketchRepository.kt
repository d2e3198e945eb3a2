/*
 * Entry point for the AI sketch features, built on three lazily created sources: preference-backed
 * cache, bundled defaults and the remote service. The support-status and style queries call back
 * first with a local answer and then, when available, with the server's answer, writing it back to
 * the cache. drawSketch builds a request from device and locale details and routes the result to
 * the success or failure callback. In both network calls, coroutine cancellation is rethrown
 * rather than reported as a failure.
 */
package com.transsion.notebook.services.aisketch

import analytics.AnalyticsInitializer
import android.content.Context
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.beans.aisketch.Style
import com.transsion.notebook.beans.remote.AiSketchConfigReq
import com.transsion.notebook.beans.remote.AiSketchDrawReq
import com.transsion.notebook.beans.remote.AiSketchDrawResp
import com.transsion.notebook.utils.AppInfoUtils
import com.transsion.notebook.utils.NetworkUtils2
import net.NetRequestError
import java.io.File
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException

class AiSketchRepository(
    private val context: Context
) {

    private val cachedServicesLazy = lazy {
        CachedServices(context)
    }

    private val remoteServiceLazy = lazy {
        AiSketchService(context)
    }

    private val prePackageServiceLazy = lazy {
        PrePackageService(context)
    }

    /**
     * Java's Locale.toString adds a script as "_#Script", for example "sr_RS_#Latn"; cutting one
     * character before the last "#" leaves "sr_RS".
     */
    private fun getLocaleCode(): String {
        var localeStr = Locale.getDefault().toString()
        if (localeStr.contains("#")) {
            localeStr = localeStr.substring(0, localeStr.lastIndexOf("#") - 1)
        }

        // These three codes are renamed before being sent; every other code passes through
        // unchanged.
        when(localeStr){
            "fil_PH" -> {
                localeStr = "tl_PH"
            }
            "bs_BA" -> {
                localeStr = "bs_Latn_BA"
            }
            "ne_NP" -> {
                localeStr = "ne_Np"
            }
        }

        return localeStr
    }

    fun getCachedServices(): CachedServices = cachedServicesLazy.value

    fun getPrePackageService(): PrePackageService = prePackageServiceLazy.value

    fun getRemoteService(): AiSketchService = remoteServiceLazy.value

    /**
     * Reports the locally known status first, then the server's status when the network is available.
     * */
    suspend fun queryBgSupportStatus(callback: ((Boolean) -> Unit)?) {
        val country = AppInfoUtils.getCountry()
        val ccOobe = country.uppercase(Locale.ROOT)

        // The flag is stored per uppercase country code, and a stored true skips the country-list
        // check entirely.
        var isOobeCompleted = this.getCachedServices().isOobeCompleted(ccOobe)
        if (isOobeCompleted) {
            callback?.invoke(isOobeCompleted)
        } else {
            val countryFields = this.getCachedServices().getCountryData()

            // A missing or empty cached country list falls back to the bundled list.
            val localData = if (countryFields.isNullOrEmpty()) {
                this.getPrePackageService().getCountries()
            } else {
                countryFields
            }
            val localCountryFields = localData.filter {
                val cc = it.getCode().uppercase(Locale.ROOT)
                cc == ccOobe
            }

            // The local answer is true only if some entry with a matching code is enabled; no
            // match gives false.
            isOobeCompleted = localCountryFields.any { it.getEnable() }
            callback?.invoke(isOobeCompleted)
        }

        // Offline, the caller gets only the local answer and the cache is left untouched.
        if (!NetworkUtils2.isNetworkAvailable(NotePadApplication.getApplication())) {
            return
        }

        // A null remote result or any status other than "1" counts as false, and that false is
        // also stored for the country.
        val remoteStatus = this.getRemoteService().getRemoteData()?.let { "1" == it.status }
        isOobeCompleted = remoteStatus ?: false
        callback?.invoke(isOobeCompleted)
        this.getCachedServices().setOobeCompleted(ccOobe, isOobeCompleted)
    }

    suspend fun drawSketch(
        prompt: String,
        uri: File?,
        regionCode: String,
        callback: ((AiSketchDrawResp?) -> Unit)?,
        failCallback: ((Int, String?) -> Unit)?,
    ) {
        // A fresh session id is made for every draw request.
        val sessionId = SketchIdFactory.generateSessionId()
        val appVaid = AnalyticsInitializer.getAppVAID(context)
        val country = AppInfoUtils.getCountry()
        val currentLocaleCode = getLocaleCode()
        val model = AppInfoUtils.getModel()
        val brand = AppInfoUtils.getBrand()
        val source = "notebook"

        val request = AiSketchDrawReq(
            sessionId,
            appVaid,
            country,
            currentLocaleCode,
            prompt,
            model,
            brand,
            source,
            uri,
            regionCode
        )

        try {
            val response = this.getRemoteService().requestDraw(request)
            // Any code up to 200 counts as success; higher codes go to failCallback with the
            // response code and message.
            if (response.code() <= 200) {
                callback?.invoke(response.data)
            } else {
                failCallback?.invoke(response.code(), response.message())
            }
        } catch (e: CancellationException) {
            // Rethrown so that a cancelled coroutine stops rather than reporting a network
            // failure.
            throw e
        } catch (e: Exception) {
            // Any other exception is reported as the internal request error with an empty message.
            failCallback?.invoke(NetRequestError.INTERNAL_NET_REQUEST_ERROR.code, "")
        }
    }

    /**
     * Reports cached or bundled styles first, then fetches and caches the server's styles.
     * */
    suspend fun fetchSketchConfig(
        callback: ((List<Style>?) -> Unit)?,
        failCallback: ((Int, String?) -> Unit)?,
    ) {

        var listFields = this.getCachedServices().getStyleData()
        if (listFields.isNullOrEmpty()) listFields = this.getPrePackageService().getStyles()
        // Bundled styles are never null, so a callback is skipped only if they are empty too.
        if (listFields.isNotEmpty()) callback?.invoke(listFields)

        val sessionId = SketchIdFactory.generateSessionId()
        val appVaid = AnalyticsInitializer.getAppVAID(context)
        val country = AppInfoUtils.getCountry()
        val currentLocaleCode = getLocaleCode()

        val request = AiSketchConfigReq(
            sessionId,
            appVaid,
            country,
            currentLocaleCode
        )

        try {
            val response = this.getRemoteService().requestConfig(request)

            if (response.code() <= 200) {
                // Missing data or styles give null, which is reported as is and cached as an empty
                // list, so the next call falls back to bundled styles.
                val styles = response.data?.styles?.map { it.toStyle() }
                callback?.invoke(styles)
                this.getCachedServices().setStyleData(styles)
            } else {
                failCallback?.invoke(response.code(), response.message())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            failCallback?.invoke(NetRequestError.INTERNAL_NET_REQUEST_ERROR.code, "")
        }
    }
}
