/*
 * Keeps three JSON records in the SharedPreferences file named by each call's tag. The first,
 * under CLOUD_REMOTE_KV_ID, maps remote id to LocalDataInfo. The second, under CLOUD_KV_ID, maps
 * "<scene>_<localId>" to the same records. The third, under CLOUD_SYNC_LIST, is a list of local
 * ids. Every method reloads the store it needs into the matching field, changes it and writes the
 * whole structure back, so the fields hold only the last load. saveIdKV applies server records,
 * the put methods link local ids to remote entries and mirror them into the scene map, and the
 * getters read either direction of that link.
 */
package com.transsion.cloud_download_sdk.httpservice

import com.google.gson.reflect.TypeToken
import com.transsion.cloud_download_sdk.info.LocalDataInfo
import com.transsion.cloud_download_sdk.info.RecordsInfo
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * All tags and scenes share these fields, and each call overwrites them with its own tag's store.
 */
object ResponseHelper {
    /**
     * Keyed by "<scene>_<localId>"; the value's id is the remote id, so this map resolves local to
     * remote.
     */
    lateinit var kvMap: ConcurrentHashMap<String, LocalDataInfo>
    /**
     * Keyed by the remote record id; a value's localId stays unset until one of the put methods
     * links it.
     */
    lateinit var remoteKvMap: ConcurrentHashMap<String, LocalDataInfo>
    /**
     * Local ids recorded by saveRemoteLocalId, with no duplicates.
     */
    lateinit var syncList:  CopyOnWriteArrayList<String>
    /**
     * Preference key names inside the tag's SharedPreferences file; changing them orphans data
     * already stored.
     */
    val CLOUD_REMOTE_KV_ID = "cloud_remote_kvId_list"
    val CLOUD_KV_ID = "cloud_kvId_list"
    val CLOUD_SYNC_LIST = "cloud_sync_list"

    /**
     * Resolves a local id to its remote id by looking up "<scene>_<key>". Returns null when there
     * is no entry or its id is null.
     */
    fun getIdKV(scene: String, tag: String, key: String): String? {
        val spName =
            tag

        var dataValue: String? =
            SPUtils.getInstance(spName).getString(CLOUD_KV_ID, null)
        kvMap = if (dataValue != null) {
            GsonUtils.fromJson<ConcurrentHashMap<String, LocalDataInfo>>(
                dataValue,
                object : TypeToken<ConcurrentHashMap<String, LocalDataInfo>>() {}.type
            )
        } else {
            ConcurrentHashMap()
        }
        if(kvMap[getKey(scene,key)] == null){
            return null
        }
        return kvMap[getKey(scene,key)]?.id
    }

    // Local-id entries are stored per scene as "<scene>_<key>".
    private fun getKey(scene: String,id:String) = scene+"_"+id

    /**
     * Keys without an entry are dropped, so positions may not match keyList. For example, keys [a,
     * b] with only "s_b" stored yield a single element. An entry whose id is null contributes "".
     */
    fun getIdKVList(scene: String, tag: String, keyList: List<String>): List<String> {
        val spName =
            tag

        var dataValue: String? =
            SPUtils.getInstance(spName).getString(CLOUD_KV_ID, null)
        kvMap = if (dataValue != null) {
            GsonUtils.fromJson<ConcurrentHashMap<String, LocalDataInfo>>(
                dataValue,
                object : TypeToken<ConcurrentHashMap<String, LocalDataInfo>>() {}.type
            )
        } else {
            ConcurrentHashMap()
        }

        return keyList.filter {
            kvMap[getKey(scene,it)] != null
        }.map {
            kvMap[getKey(scene,it)]?.id ?: ""
        }
    }

    /**
     * Reverse of getIdKV: takes a remote id and returns its linked local id, or null when the id
     * is unknown or unlinked.
     */
    fun getLocalIdKV(tag: String, key: String): String? {
        val spName =
            tag

        var dataValue: String? =
            SPUtils.getInstance(spName).getString(CLOUD_REMOTE_KV_ID, null)
        remoteKvMap = if (dataValue != null) {
            GsonUtils.fromJson<ConcurrentHashMap<String, LocalDataInfo>>(
                dataValue,
                object : TypeToken<ConcurrentHashMap<String, LocalDataInfo>>() {}.type
            )
        } else {
            ConcurrentHashMap()
        }
        return remoteKvMap[key]?.localId
    }

    /**
     * Returns the freshly loaded list. Later calls assign a new list to syncList, so this one
     * never sees later saves, and edits made to it are not persisted.
     */
    fun getRemoteLocalId(tag: String): List<String> = run {
        val spName = tag

        var dataValue: String? =
            SPUtils.getInstance(spName).getString(CLOUD_SYNC_LIST, null)

        syncList =
            if (dataValue != null) {
                GsonUtils.fromJson<CopyOnWriteArrayList<String>>(
                    dataValue,
                    object : TypeToken<CopyOnWriteArrayList<String>>() {}.type
                )
            } else {
                CopyOnWriteArrayList()
            };
        syncList
    }

    /**
     * Links remote id key to local id value, but only when the remote entry exists; for an unknown
     * key the map is rewritten unchanged. For example, with r1 stored, putIdKV(s, t, "r1", "L9")
     * sets localId L9, adds L9 to the sync list and stores the entry under "s_L9".
     */
    fun putIdKV(scene: String, tag: String, key: String, value: String) {
        val spName =
            tag

        var dataValue: String? =
            SPUtils.getInstance(spName).getString(CLOUD_REMOTE_KV_ID, null)
        remoteKvMap = if (dataValue != null) {
            GsonUtils.fromJson<ConcurrentHashMap<String, LocalDataInfo>>(
                dataValue,
                object : TypeToken<ConcurrentHashMap<String, LocalDataInfo>>() {}.type
            )
        } else {
            ConcurrentHashMap()
        }
        if (remoteKvMap.containsKey(key)) {
            remoteKvMap[key]!!.localId = value
            saveRemoteLocalId(tag, arrayOf(value).toList())
            // Runs after localId is set because updateLocalIdKV builds its key from it.
            updateLocalIdKV(scene, tag, remoteKvMap[key]!!)
        }
        SPUtils.getInstance(spName).put(CLOUD_REMOTE_KV_ID , GsonUtils.toJson(remoteKvMap))
    }

    /**
     * A null localId would produce the key "<scene>_null". Only kvMap is reassigned here, so a
     * caller's in-progress remoteKvMap is left alone.
     */
    private fun updateLocalIdKV(scene: String, tag: String, valueInfo: LocalDataInfo) {
        val spName =
            tag
        var dataValue: String? =
            SPUtils.getInstance(spName).getString(CLOUD_KV_ID, null)
        kvMap = if (dataValue != null) {
            GsonUtils.fromJson<ConcurrentHashMap<String, LocalDataInfo>>(
                dataValue,
                object : TypeToken<ConcurrentHashMap<String, LocalDataInfo>>() {}.type
            )
        } else {
            ConcurrentHashMap()
        }
        kvMap[getKey(scene,valueInfo.localId.toString())] =valueInfo
        SPUtils.getInstance(spName).put(CLOUD_KV_ID , GsonUtils.toJson(kvMap))
    }

    /**
     * Removes the entry keyed by info's current localId. The map is written back even when nothing
     * was removed.
     */
    fun removeLocalIdKV(scene: String,tag: String, info: LocalDataInfo) {
        val spName =
            tag
        var dataValue: String? =
            SPUtils.getInstance(spName).getString(CLOUD_KV_ID, null)
        kvMap = if (dataValue != null) {
            GsonUtils.fromJson<ConcurrentHashMap<String, LocalDataInfo>>(
                dataValue,
                object : TypeToken<ConcurrentHashMap<String, LocalDataInfo>>() {}.type
            )
        } else {
            ConcurrentHashMap()
        }
        kvMap.remove(getKey(scene,info.localId.toString()) )
        SPUtils.getInstance(spName).put(CLOUD_KV_ID , GsonUtils.toJson(kvMap))
    }


    /**
     * Applies server records to the remote map and keeps the scene map in step for linked entries.
     * The remote map is saved once, after all records are processed.
     */
    fun saveIdKV(scene: String,tag: String, records: List<RecordsInfo>) {
        val spName =
            tag
        var dataValue: String? =
            SPUtils.getInstance(spName).getString(CLOUD_REMOTE_KV_ID, null)
        remoteKvMap = if (dataValue != null) {
            GsonUtils.fromJson<ConcurrentHashMap<String, LocalDataInfo>>(
                dataValue,
                object : TypeToken<ConcurrentHashMap<String, LocalDataInfo>>() {}.type
            )
        } else {
            ConcurrentHashMap()
        }
        records.forEach {
            // operateType 3 marks a record deleted on the remote side
            if (it.operateType == 3) {
                // A deleted id that is not stored is ignored. The scene entry is removed before
                // the remote one so the record's localId can still be read.
                if (remoteKvMap.containsKey(it.id)) {
                    removeLocalIdKV(scene, tag, remoteKvMap[it.id]!!)
                    remoteKvMap.remove(it.id)
                }
            } else {
                // Existing entries keep their localId and take only the new version; new entries
                // are built from id and version.
                if (remoteKvMap.containsKey(it.id)) {
                    remoteKvMap[it.id]!!.dataVersion = it.dataVersion.toString()
                } else {
                    remoteKvMap.put(
                        it.id,
                        LocalDataInfo(
                            it.id, it.dataVersion.toString(),
                            "", null
                        )
                    )
                }
                // Re-storing a linked entry copies its new dataVersion into the scene map, which
                // holds its own deserialized copy.
                if (remoteKvMap[it.id] != null && remoteKvMap[it.id]!!.localId != null) {
                    updateLocalIdKV(scene,tag, remoteKvMap[it.id]!!)
                }
            }
        }
        SPUtils.getInstance(spName).put(CLOUD_REMOTE_KV_ID , GsonUtils.toJson(remoteKvMap))
    }

    /**
     * Keys are remote ids and values are local ids. Every value enters the sync list first, even
     * one whose remote id is unknown and therefore stays unlinked.
     */
    fun putIdKVMap(scene: String,tag: String,  map: Map<String, String>) {
        val spName = tag
        var dataValue: String? =
            SPUtils.getInstance(spName).getString(CLOUD_REMOTE_KV_ID, null)
        remoteKvMap = if (dataValue != null) {
            GsonUtils.fromJson<ConcurrentHashMap<String, LocalDataInfo>>(
                dataValue,
                object : TypeToken<ConcurrentHashMap<String, LocalDataInfo>>() {}.type
            )
        } else {
            ConcurrentHashMap()
        }
        saveRemoteLocalId(tag, map.values.toList())
        map.forEach {
            if (remoteKvMap.containsKey(it.key)) {
                remoteKvMap[it.key]!!.localId = it.value
                updateLocalIdKV(scene,tag, remoteKvMap[it.key]!!)
            }
        }
        SPUtils.getInstance(spName).put(CLOUD_REMOTE_KV_ID , GsonUtils.toJson(remoteKvMap))
    }

    // Returns true when an entry was added or an entry without a local id got one.
    fun putIdKVMap(
        scene: String,
        tag: String,
        list: List<LocalDataInfo>
    ): Boolean {
        val spName =
            tag
        var dataValue: String? =
            SPUtils.getInstance(spName).getString(CLOUD_REMOTE_KV_ID, null)
        remoteKvMap = if (dataValue != null) {
            GsonUtils.fromJson<ConcurrentHashMap<String, LocalDataInfo>>(
                dataValue,
                object : TypeToken<ConcurrentHashMap<String, LocalDataInfo>>() {}.type
            )
        } else {
            ConcurrentHashMap()
        }
        // Each element needs a non-null localId; one null makes !! throw here, before anything is
        // written.
        saveRemoteLocalId(tag, list.map { (it.localId!!) }.toList())
        var dataChange = false
        list.forEach {
            // Known ids take the element's localId and dataVersion unconditionally, and unknown
            // ids store the element object itself.
            if (remoteKvMap.containsKey(it.id)) {
                if (remoteKvMap[it.id]?.localId == null) {
                    dataChange = true
                }
                remoteKvMap[it.id]?.localId = it.localId
                remoteKvMap[it.id]?.dataVersion = it.dataVersion
                updateLocalIdKV(scene, tag, remoteKvMap[it.id]!!)
            } else {
                remoteKvMap[it.id] = it
                updateLocalIdKV(scene, tag, it)
                dataChange = true
            }

        }
        SPUtils.getInstance(spName).put(CLOUD_REMOTE_KV_ID , GsonUtils.toJson(remoteKvMap))
        return dataChange

    }

    /**
     * Adds each id not yet present, so repeats are kept once. For example, stored [L1] plus [L1,
     * L2, L2] saves [L1, L2]. No method here removes ids.
     */
    fun saveRemoteLocalId(
        tag: String,
        localIds: List<String>
    ) {
        val spName =
            tag
        var dataValue: String? =
            SPUtils.getInstance(spName).getString(CLOUD_SYNC_LIST, null)

        syncList =
            if (dataValue != null) {
                GsonUtils.fromJson<CopyOnWriteArrayList<String>>(
                    dataValue,
                    object : TypeToken<CopyOnWriteArrayList<String>>() {}.type
                )
            } else {
                CopyOnWriteArrayList()
            }
        localIds.forEach {
            if (!syncList.contains(it)) {
                syncList.add(it)
            }
        }
        SPUtils.getInstance(spName).put(CLOUD_SYNC_LIST , GsonUtils.toJson(syncList))
    }
}
