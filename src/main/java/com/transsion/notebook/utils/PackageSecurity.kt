/*
 * Decides whether a caller or a named package is accepted, using PackageManager data.
 * getSignatureHash formats the SHA-1 of a package's first signing certificate as colon-separated
 * hex. isTrustedPackage compares that hash against fixed values for one named package, and accepts
 * other packages that are system apps or run as uid 1000. isSelfOrSystemApp applies a similar test
 * to the current Binder caller's uid, and the Context extension forwards to it.
 */
package com.transsion.notebook.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Binder
import android.text.TextUtils
import android.util.Log
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

fun getSignatureHash(context: Context, packageName: String): String {
    // Stays empty when the package is missing, has no signatures, or SHA1 is unavailable.
    var signatureSha1 = ""
    try {
        val info = context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        val signatures = info.signatures
        if (signatures == null || signatures.isEmpty()) {
            return signatureSha1
        }
        // Only the first signature is hashed, and any further signers are ignored.
        val sign = signatures[0]
        val messageDigest = MessageDigest.getInstance("SHA1")
        val sha1Bytes = messageDigest.digest(sign.toByteArray())
        val hexString = StringBuilder()
        for (i in sha1Bytes.indices) {
            val byteStr: String =
                String.format("%02X", sha1Bytes[i])
            hexString.append(byteStr)
            if (i != sha1Bytes.size - 1) hexString.append(":")
        }
        signatureSha1 = hexString.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    }
    return signatureSha1
}

fun isSelfOrSystemApp(context: Context): Boolean {
    try {
        // During a Binder transaction this is the remote caller's uid; outside one it is this
        // process's own uid.
        val uid = Binder.getCallingUid()
        val pm = context.packageManager
        val packages = pm.getPackagesForUid(uid)
        if (packages != null && packages.isNotEmpty()) {
            // Only the first package listed for the uid is examined, so a shared uid is judged by
            // whichever package PackageManager lists first.
            if (TextUtils.equals("com.transsion.notebook", packages[0])) {
                return true
            }
            val applicationInfo = pm.getApplicationInfo(packages[0], 0)
            return applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0
        } else {
            return false
        }

    } catch (e: Exception) {
        // Any exception, including a package that has disappeared, is logged and gives false.
        Log.e("SecurityUtil", "isSelfOrSystemApp errorMsg: " + e.message)
        return false
    }
}

/**
 * Accepts the app's own package name outright. One named package is accepted only when its
 * certificate hash equals one of two fixed values. Any other installed package is accepted only if
 * it has FLAG_SYSTEM or uid 1000, and a package that is not installed gives false.
 */
fun isTrustedPackage(context: Context, packageName: String): Boolean {
    // 忽略自身
    if (TextUtils.equals("com.transsion.notebook", packageName)) {
        return true
    }
    try {
        if (TextUtils.equals("com.transsion.demomode", packageName)) {
            val signSha1 = getSignatureHash(context, packageName)
            // 只认可以下签名
            if (TextUtils.equals(
                    "A2:14:BA:B5:C1:73:5F:02:E1:9E:02:1E:80:38:52:9B:B8:1B:E8:7E",
                    signSha1
                ) ||
                TextUtils.equals(
                    "1F:3E:51:A5:2E:98:B9:1F:5D:49:71:28:7B:28:76:B2:01:90:AE:C9",
                    signSha1
                )
            ) {
                return true
            }
        } else {
            val pi: ApplicationInfo =
                context.packageManager.getApplicationInfo(packageName, 0)
            if (pi.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                return true
            }
            // 1000 is Android's system uid (Process.SYSTEM_UID).
            if (pi.uid == 1000) {
                return true
            }
        }
    } catch (e: PackageManager.NameNotFoundException) {
        Log.e(
            "SecurityUtil",
            "isSelfOrSystemApp errorMsg: " + e.message + " packageName: " + packageName
        )
    }
    return false
}

/**
 * The JvmName is needed because this extension would otherwise compile to the same JVM signature
 * as the top-level isSelfOrSystemApp(Context).
 */
@JvmName("isSelfOrSystemCaller")
fun Context.isSelfOrSystemApp(): Boolean = isSelfOrSystemApp(this)
