package com.transsion.cloud_upload_sdk.storage

import com.google.gson.JsonObject
import com.transsion.cloud_download_sdk.httpservice.ResponseHelper
import com.transsion.cloud_download_sdk.httpservice.UploadHttpService
import com.transsion.cloud_download_sdk.info.LocalDataInfo
import com.transsion.cloud_upload_sdk.httpservice.ResponseHelper as UploadResponseHelper
import com.transsion.cloud_upload_sdk.httpservice.info.PreUploadDataInfo
import com.transsion.cloud_upload_sdk.httpservice.info.PreUploadInfo
import com.transsion.cloud_upload_sdk.httpservice.info.UploadFileBodyInfo
import com.transsion.cloud_upload_sdk.httpservice.info.UploadFileSourceInfo
import com.transsion.cloud_upload_sdk.httpservice.info.UploadStatueInfo
import com.transsion.lib_http.RetrofitBuildHelper
import com.transsion.lib_http.bean.BaseResult
import com.transsion.lib_http.utils.EncryptionUtil
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Stand-in for the cloud SDK's multi-part file transfer engine (its performer and object-storage
 * part uploads are not in the tree). It sends each file of the request whole, as one part: the
 * server hands out an upload url per file (get-file-source), the bytes are posted there
 * (file/upload), and the upload status makes the file a record of the scene, whose id is kept
 * against the file's local id ("<path>_File", the name being the path under the default file
 * directory). A removal sends delete operations for the files' records. The task ends with the
 * server's code, or -1 when a call fails.
 */
open class MultiFileUpload(uploadRequest: UploadRequest, completionHandler: UpTaskCompletionHandler?) :
    BaseUpload(uploadRequest, completionHandler) {

    override fun getUpType(): String = "multi_file"

    override fun startToUpload() {
        super.startToUpload()
        val result = try {
            runBlocking { if (uploadRequest.needRemoveType > 0) remove() else upload() }
        } catch (e: Exception) {
            BaseResult.error(-1, e.message)
        }
        completeAction(result, null)
    }

    private val service get() = RetrofitBuildHelper.create(UploadHttpService::class.java)

    private suspend fun upload(): BaseResult<JSONObject> {
        val sources = uploadRequest.uploadInfos
        val names = sources.map { it.localId.removePrefix(config.defaultFileDir) }
        val targets = service.getFileSource(
            UploadFileBodyInfo(sources.mapIndexed { i, source -> UploadFileSourceInfo(names[i], source.size.toInt(), null) })
        )
        if (!targets.success()) return BaseResult.error(targets.code, targets.message)
        val kept = ArrayList<LocalDataInfo>()
        targets.data!!.forEachIndexed { i, target ->
            val bytes = sources[i].openStream().use { it.readBytes() }
            val sent = service.uploadFile(EncryptionUtil.sign(target.fileKey), target.uploadUrl,
                bytes.toRequestBody("application/octet-stream".toMediaType()))
            if (!sent.success()) return BaseResult.error(sent.code, sent.message)
            val status = service.uploadFileStatus(UploadStatueInfo(target.fileKey, true))
            val record = status.data?.operateDataList?.firstOrNull()
            if (!status.success() || record == null) return BaseResult.error(status.code, status.message)
            kept.add(LocalDataInfo(record.id, record.dataVersion, status.data!!.operateVersion.toString(), sources[i].localId + "_File"))
        }
        ResponseHelper.putIdKVMap(uploadRequest.scene, config.tag, kept)
        return BaseResult.success()
    }

    private suspend fun remove(): BaseResult<JSONObject> {
        val deletes = uploadRequest.uploadInfos.mapNotNull { source ->
            val localId = source.localId + "_File"
            ResponseHelper.getIdKV(uploadRequest.scene, config.tag, localId)?.let { id ->
                PreUploadDataInfo(localId, 3, System.currentTimeMillis(), JsonObject(), id = id)
            }
        }
        if (deletes.isEmpty()) return BaseResult.success()
        val answer = service.uploadData(PreUploadInfo(uploadRequest.scene, 0, deletes, null))
        answer.data?.let { UploadResponseHelper.saveLocalIdKV(config, it) }
        return BaseResult.result(answer)!!
    }
}
