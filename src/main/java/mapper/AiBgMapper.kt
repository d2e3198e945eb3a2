@file:JvmName("AiBgMapper")

package mapper

import com.transsion.notebook.intelligent.BackgroundInfo
import com.transsion.notebook.module.database.beans.AiBgBean

/**
 * An AI background as stored in the ai_bg table: the server's picture id, its url, the downloaded
 * file and the colour mode (1 when the picture is white, so text turns dark).
 */
fun toAiBgBean(info: BackgroundInfo): AiBgBean =
    AiBgBean(
        picId = info.id,
        picUrl = info.url,
        filePath = info.localPath,
        picColor = info.colorMode.toString(),
    )

/** The stored AI background as the editor shows it; type 4 is an AI background. */
fun toBackgroundInfo(bean: AiBgBean?): BackgroundInfo? =
    bean?.let {
        BackgroundInfo(
            id = it.picId,
            isDefault = false,
            localPath = it.filePath,
            url = it.picUrl,
            type = 4,
            colorMode = it.picColor?.toIntOrNull() ?: 0,
        )
    }
