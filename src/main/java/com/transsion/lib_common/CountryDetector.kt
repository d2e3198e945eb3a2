/*
 * Returns an upper-case country code. It tries the SIM's country first, then the network's, then
 * the persist.sys.oobe_country system property read with the application context.
 */
package com.transsion.lib_common

import android.content.Context
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.blankj.utilcode.util.Utils
import java.util.Locale

object CountryDetector {
    fun getMCC(context: Context):String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var mcc = tm.simCountryIso
        if (TextUtils.isEmpty(mcc)) {
            mcc = tm.networkCountryIso
        }
        if (TextUtils.isEmpty(mcc)) {
            mcc = SystemPropertiesProxy.getString(Utils.getApp(), "persist.sys.oobe_country")
        }
        // Locale.ROOT keeps the upper-casing independent of the device language.
        return mcc.uppercase(Locale.ROOT)
    }
}
