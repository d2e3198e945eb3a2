/*
 * Builds the list of file-category counters, either as a fixed six-entry fallback with zero counts
 * or from a server category statistic. Both paths use the same keys in the same order (image,
 * video, doc, audio, zip, apk). The statistic's app field is reported under the key apk.
 */
package com.transsion.cloud_client_sdk.helpers

import com.transsion.cloud_client_sdk.httpservice.bean.CloudFileCategory
import com.transsion.cloud_client_sdk.httpservice.bean.FileCategoryStat
import com.transsion.cloud_client_sdk.httpservice.bean.FileCategoryStatDetail

object CloudFileCategoryHelper {
    fun getDefaultCategoryList(): List<CloudFileCategory> {
        return listOf("image", "video", "doc", "audio", "zip", "apk").map { CloudFileCategory(it, 0) }
    }

    /**
     * Any category whose statistic is null is skipped, so the result can hold fewer than six
     * entries, or none at all.
     */
    fun handleCategoryStat(stat: FileCategoryStat): MutableList<CloudFileCategory> {
        val categoryList = mutableListOf<CloudFileCategory>()
        stat.image?.apply {
            categoryList.add(CloudFileCategory("image", totalCount))
        }
        stat.video?.apply {
            categoryList.add(CloudFileCategory("video", totalCount))
        }
        stat.doc?.apply {
            categoryList.add(CloudFileCategory("doc", totalCount))
        }
        stat.audio?.apply {
            categoryList.add(CloudFileCategory("audio", totalCount))
        }
        stat.zip?.apply {
            categoryList.add(CloudFileCategory("zip", totalCount))
        }
        stat.app?.apply {
            categoryList.add(CloudFileCategory("apk", totalCount))
        }

        return categoryList
    }

}
