package com.transsion.notebook.services.aisketch

import android.content.Context

/**
 * Written from its callers: the base of the AI sketch services, which share the context and the
 * preference keys under which CachedServices keeps the support answer, countries and styles.
 */
abstract class AiSketchBaseService(protected val context: Context) {

    fun oobePrefix(): String = "ai_sketch_oobe_"

    fun countryKey(): String = "ai_sketch_countries"

    fun styleKey(): String = "ai_sketch_styles"
}
