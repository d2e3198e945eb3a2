/*
 * Keeps a persisted table that links a scene and localId to a server id and data version, so later
 * uploads can reuse them. saveLocalIdKV merges an upload response into the table stored as
 * "cloud_kvId_list" in the preferences named by the configuration tag. It also mirrors each entry
 * into a second table under "cloud_remote_kvId_list", keyed by server id. setIdByLocalId and
 * setLocalIdKV reload the first table and copy the stored id and dataVersion onto outgoing data.
 */
package com.transsion.cloud_upload_sdk.httpservice

import com.google.gson.reflect.TypeToken
import com.transsion.cloud_upload_sdk.httpservice.info.LocalDataInfo
import com.transsion.cloud_upload_sdk.httpservice.info.PreUploadInfo
import com.transsion.cloud_upload_sdk.httpservice.info.UploadResponseInfo
import com.transsion.cloud_upload_sdk.storage.Configuration
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONException
import org.json.JSONObject

object ResponseHelper {
    /**
     * In-memory copy of "cloud_kvId_list", keyed by getKey; it is lateinit, so it is unusable
     * until saveLocalIdKV, setIdByLocalId or setLocalIdKV assigns it from storage.
     */
    lateinit var kvMap: ConcurrentHashMap<String, LocalDataInfo>
    /**
     * Copy of "cloud_remote_kvId_list", keyed by LocalDataInfo.id rather than by scene and
     * localId; it is reloaded from storage before every change.
     */
    lateinit var remoteKvMap: ConcurrentHashMap<String, LocalDataInfo>

    /**
     * Scene "photo" with localId "42" gives the key "photo_42".
     */
    private fun getKey(scene: String, localId: String): String {
        return "${scene}_${localId}"
    }

    /**
     * Changes only the in-memory kvMap and writes nothing to storage; saveLocalIdKV persists the
     * map after its loop.
     */
    fun removeLocalIdKV(scene: String, localId: String) {
        if (kvMap.isEmpty()) {
            return
        }
        if (kvMap.containsKey(getKey(scene, localId))) {
            kvMap.remove(getKey(scene, localId))
        }
    }

    /**
     * Reloads the remote table, drops the entry under the given server id and writes the whole
     * table back, so each call does a full read and write.
     */
    private fun removeIdKV(tag: String, data: LocalDataInfo) {
        val json = SPUtils.getInstance(tag).getString("cloud_remote_kvId_list", null)
        remoteKvMap = if (json != null) {
            val type = object : TypeToken<ConcurrentHashMap<String, LocalDataInfo>>() {
                private val serialVersionUID = 1L
            }.type
            GsonUtils.fromJson(json, type)
        } else {
            ConcurrentHashMap()
        }
        remoteKvMap.remove(data.id)
        SPUtils.getInstance(tag).put("cloud_remote_kvId_list", GsonUtils.toJson(remoteKvMap))

    }

    /**
     * Same reload and write-back as removeIdKV, but stores the entry under its server id and
     * replaces any entry already there.
     */
    private fun updateIdKV(tag: String, data: LocalDataInfo) {
        val json = SPUtils.getInstance(tag).getString("cloud_remote_kvId_list", null)
        remoteKvMap = if (json != null) {
            val type = object : TypeToken<ConcurrentHashMap<String, LocalDataInfo>>() {
                private val serialVersionUID = 1L
            }.type
            GsonUtils.fromJson(json, type)
        } else {
            ConcurrentHashMap()
        }
        remoteKvMap[data.id] = data
        SPUtils.getInstance(tag).put("cloud_remote_kvId_list", GsonUtils.toJson(remoteKvMap))

    }

    /**
     * Each item with a known localId replaces its id and dataVersion, and each new localId is
     * added. Any exception is printed and swallowed, so remote-table writes already made stay even
     * if kvMap is never saved.
     */
    fun saveLocalIdKV(config: Configuration, response: UploadResponseInfo) {
        try {
            val json = SPUtils.getInstance(config.tag).getString("cloud_kvId_list", null)
            kvMap = if (json != null) {
                val type = object : TypeToken<ConcurrentHashMap<String, LocalDataInfo>>() {
                    private val serialVersionUID = 1L
                }.type
                GsonUtils.fromJson(json, type)
            } else {
                ConcurrentHashMap()
            }

            val dataList = response.operateDataList
            val scene = response.scene

            for (i in dataList) {
                // operateType 3 drops the stored mapping
                if (i.operateType == 3) {
                    val deleteLocalIdInfo = kvMap[getKey(scene, i.localId)]
                    deleteLocalIdInfo?.let { removeIdKV(config.tag, it) }
                    removeLocalIdKV(scene, i.localId)
                } else {
                    if (!kvMap.containsKey(getKey(scene, i.localId))) {
                        val localId = LocalDataInfo(i.id, i.dataVersion, i.localId)
                        kvMap[getKey(scene, i.localId)] = localId
                        updateIdKV(config.tag, localId)
                    } else {
                        // The old server id is removed from the remote table before the fields
                        // change, because that table is keyed by id: if id "a" becomes "b", the
                        // entry "a" is deleted and "b" is written.
                        val localId = kvMap[getKey(scene, i.localId)]!!
                        removeIdKV(config.tag, localId)
                        localId.id = i.id
                        localId.dataVersion = i.dataVersion
                        kvMap[getKey(scene, i.localId)] = localId
                        updateIdKV(config.tag, localId)
                    }
                }
            }
            // kvMap is written once, after all items, so a failure inside the loop leaves the
            // previous stored table.
            SPUtils.getInstance(config.tag).put("cloud_kvId_list", GsonUtils.toJson(kvMap))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Parsing happens outside the try, so bad stored JSON reaches the caller; inside, an id is
     * filled only when blank, and a dataVersion only when blank or "0".
     */
    fun setIdByLocalId(config: Configuration, data: PreUploadInfo) {
        val json = SPUtils.getInstance(config.tag).getString("cloud_kvId_list", null)
        kvMap = if (json != null) {
            val type = object : TypeToken<ConcurrentHashMap<String, LocalDataInfo>>() {
                private val serialVersionUID = 1L
            }.type
            GsonUtils.fromJson(json, type)
        } else {
            ConcurrentHashMap()
        }

        try {
            val scene = data.scene
            val dataList = data.dataList
            for (i in dataList) {
                if (kvMap.containsKey(getKey(scene, i.localId))) {
                    val uploadReturnInfo = kvMap[getKey(scene, i.localId)]!!
                    if (i.id.isNullOrEmpty()) {
                        i.id = uploadReturnInfo.id
                    }
                    if (i.dataVersion.isNullOrEmpty() || i.dataVersion == "0") {
                        i.dataVersion = uploadReturnInfo.dataVersion
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Edits the JSON in place and saves nothing; getString throws JSONException when "scene" is
     * missing.
     */
    @Throws(JSONException::class)
    fun setLocalIdKV(config: Configuration, data: JSONObject) {
        val json = SPUtils.getInstance(config.tag).getString("cloud_kvId_list", null)

        kvMap = if (json != null) {
            val type = object : TypeToken<ConcurrentHashMap<String, LocalDataInfo>>() {
                private val serialVersionUID = 1L
            }.type
            GsonUtils.fromJson(json, type)
        } else {
            ConcurrentHashMap()
        }

        val scene = data.getString("scene")
        val dataList = data.optJSONArray("dataList")
        if (dataList != null && dataList.length() > 0) {
            val dataLength = dataList.length()
            for (i in 0 until dataLength) {
                val dataJsonObject = dataList.optJSONObject(i)
                if (dataJsonObject != null) {
                    val localId = dataJsonObject.optString("localId")
                    if (kvMap.containsKey(getKey(scene, localId))) {
                        // Unlike setIdByLocalId, this overwrites any id and dataVersion the caller
                        // already set.
                        dataJsonObject.put("id", kvMap[getKey(scene, localId)]!!.id)
                        dataJsonObject.put("dataVersion", kvMap[getKey(scene, localId)]!!.dataVersion)
                        // a known localId turns operateType 1 into 2
                        if (dataJsonObject.optInt("operateType", 1) == 1) {
                            dataJsonObject.put("operateType", 2)
                        }
                    }
                }
            }
        }
    }
}
