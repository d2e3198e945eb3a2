package auth

import android.content.pm.PackageManager
import android.os.Bundle
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.beans.dto.AiConnectVerifiedDto
import onenote.widget.ResultBundles.buildResult

/**
 * The checks of the apps that bind AiConnectServices. An app is authorised when its manifest
 * carries the service's feature key under the service's name, as the service's own meta-data does.
 */
object AuthChecker {
    private const val KEY_NAME = "com.transsion.notebook.services.AiConnectServices"

    fun isAuthorized(pkgName: String?, key: String?): Boolean {
        if (pkgName.isNullOrEmpty() || key.isNullOrEmpty()) {
            return false
        }
        return try {
            val info = NotePadApplication.getApplication().packageManager
                .getApplicationInfo(pkgName, PackageManager.GET_META_DATA)
            info.metaData?.getString(KEY_NAME) == key
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * The caller names the highest api version it supports; the service's version must not be
     * higher. The reply's data carries the version the caller talks to.
     */
    fun checkVersion(maxVersion: String?, version: String): Bundle {
        val max = maxVersion?.toDoubleOrNull()
        val own = version.toDouble()
        return if (max != null && max >= own) {
            buildResult(null, ResultCode.OK.code, "", AiConnectVerifiedDto(own))
        } else {
            buildResult(null, ResultCode.SETTING_ERROR.code, "VERSION NOT SUPPORTED", null)
        }
    }
}
