/*
 * Serves the country and style lists bundled in AiSketchPrePackageData, which AiSketchRepository
 * falls back to when the cache holds none.
 */
package com.transsion.notebook.services.aisketch

import android.content.Context
import com.transsion.notebook.beans.aisketch.Country
import com.transsion.notebook.beans.aisketch.Style
import com.transsion.notebook.data.AiSketchPrePackageData

class PrePackageService(context: Context) : AiSketchBaseService(context) {

    fun getCountries(): List<Country> {
        return AiSketchPrePackageData.countries
    }

    fun getStyles(): List<Style> {
        return AiSketchPrePackageData.styles
    }
}
