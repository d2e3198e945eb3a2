/*
 * Keeps AI sketch state in preferences through PreferenceUtils, with keys built by the base
 * class's oobePrefix, countryKey and styleKey. Country and style lists are stored as Gson JSON,
 * and an empty stored string means nothing is cached, so the getters return null.
 */
package com.transsion.notebook.services.aisketch

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.transsion.notebook.beans.aisketch.Country
import com.transsion.notebook.beans.aisketch.Style
import com.transsion.notebook.utils.PreferenceUtils

class CachedServices(context: Context) : AiSketchBaseService(context) {

    /**
     * The key is the prefix followed by the country code; a country never stored reads as false.
     */
    fun isOobeCompleted(oobe: String): Boolean {
        return PreferenceUtils.getBoolean2(this.oobePrefix() + oobe, false)
    }

    fun getCountryData(): List<Country>? {
        val jsData = PreferenceUtils.getString2(this.countryKey(), "")!!
        if (jsData.isEmpty()) {
            return null
        }
        return Gson().fromJson(jsData, object : TypeToken<List<Country>>() {}.type)
    }

    fun getStyleData(): List<Style>? {
        val jsData = PreferenceUtils.getString2(this.styleKey(), "")!!
        if (jsData.isEmpty()) {
            return null
        }
        return Gson().fromJson(jsData, object : TypeToken<List<Style>>() {}.type)
    }

    fun setOobeCompleted(oobe: String, completed: Boolean) {
        PreferenceUtils.putBoolean2(this.oobePrefix() + oobe, completed)
    }

    fun setStyleData(styles: List<Style>?) {
        // A null list is saved as an empty JSON array, so getStyleData later returns an empty list
        // rather than null.
        val jsData = Gson().toJson(styles ?: kotlin.collections.emptyList<Style>(), object : TypeToken<List<Style>>() {}.type)
        PreferenceUtils.putString2(this.styleKey(), jsData)
    }
}
