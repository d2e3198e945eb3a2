package com.transsion.notebook.application

import android.app.Application
import android.content.Context
import com.transsion.notebook.utils.PreferenceUtils

/**
 * Shared minimal version for the data layer until the start part brings the full application in:
 * it keeps the app object that getApplication() hands out.
 */
open class NotePadApplication : Application() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        app = this
        PreferenceUtils.init(base)
    }

    companion object {
        private var app: Application? = null

        var isDensityCustom = false

        @JvmStatic
        fun getApplication(): Application {
            return app!!
        }
    }
}
