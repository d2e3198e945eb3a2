/*
 * Serializable cloud space data: a size, the number of days it stays effective, and a banner URL.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

import java.io.Serializable

data class PresenterSpaceBean(
    val cloudSpaceSize: Long,
    val effectiveDays: Int,// 有效天数
    val bannerUrl: String
) : Serializable {
    override fun toString(): String {
        return "PresenterSpaceData(cloudSpaceSize=$cloudSpaceSize, effectiveDays=$effectiveDays, bannerUrl='$bannerUrl')"
    }
}
