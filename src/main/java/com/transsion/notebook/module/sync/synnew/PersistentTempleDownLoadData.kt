/*
 * Keeps a list of sync entries stored as a set of JSON strings under the "sync_down" preference,
 * with an in-memory copy. The first read parses the stored strings and drops any that fail to
 * parse. Later reads and every save use the cache, and callers always get a fresh mutable copy.
 */
package com.transsion.notebook.module.sync.synnew

import com.google.gson.reflect.TypeToken
import com.transsion.notebook.beans.note.NoteContentEntry
import com.transsion.notebook.module.database.beans.SyncEntry
import com.transsion.notebook.utils.toJsonString
import com.transsion.notebook.utils.PreferenceUtils

object PersistentTempleDownLoadData {

    private var cache: List<SyncEntry> = emptyList()

    @Volatile
    private var loaded = false

    @Synchronized
    fun getPersistentList(): MutableList<SyncEntry> {
        if (loaded) return cache.toMutableList()

        val saved = PreferenceUtils.getStringSet2("sync_down")
        val linkedHashSet = linkedSetOf<String>()
        linkedHashSet.addAll(saved!! as Set<String>)
        val tempSet = ArrayList<SyncEntry>()
        linkedHashSet.forEach {
            val entry = try {
                NoteContentEntry.getGson().fromJson<SyncEntry>(it, object : TypeToken<SyncEntry>() {}.type)
            } catch (_: Exception) {
                null
            }
            entry?.let { e -> tempSet.add(e) }
        }
        cache = tempSet.toMutableList()
        loaded = true
        return cache.toMutableList()
    }

    @Synchronized
    fun saveList(list: List<SyncEntry>?): Int {
        val linkedHashSet = linkedSetOf<String>()
        list?.forEach { linkedHashSet.add(toJsonString(it)) }
        // Entries with equal JSON collapse to the first one, matching the set written below, so
        // the cache and the stored set hold the same items.
        cache = list.orEmpty().distinctBy { toJsonString(it) }
        PreferenceUtils.putStringSet2("sync_down", linkedHashSet)
        loaded = true
        return linkedHashSet.size
    }
}
