/*
 * Keeps an on-device AppSearch index of notes in step with the note repository, and lets one other
 * package see it. Construction opens a local search context and session, fetches the repository
 * through a Hilt entry point, and starts setting the schema with that package's visibility grant.
 * syncNotes then waits on that schema future, builds a document for each eligible note, clears the
 * notes namespace and puts the new set.
 */
package com.transsion.notebook.appsearch

import android.content.Context
import android.util.Log
import androidx.appsearch.app.AppSearchSession
import androidx.appsearch.app.PackageIdentifier
import androidx.appsearch.app.PutDocumentsRequest
import androidx.appsearch.app.SearchSpec
import androidx.appsearch.app.SetSchemaRequest
import androidx.appsearch.localstorage.LocalStorage
import com.google.common.util.concurrent.ListenableFuture
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.repository.NoteRepository
import app.di.RepositoryComponent
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppSearchManager(context: Context) {
    companion object {
        private const val NAMESPACE = "notes"
        private const val NOTE_TYPE = 0L
        /**
         * Filled by the first getInstance call and returned by later ones, so a context passed
         * later is ignored.
         */
        private var instance: AppSearchManager? = null

        @OptIn(ExperimentalStdlibApi::class)
        private val key = "1fa490865f60e7575f9300b73b91e0488e6848a95ca746ca648b33c765135214".hexToByteArray()
        /**
         * Shared by all instances; syncNotes returns without work while it is null.
         */
        private var repository: NoteRepository? = null // 声明全局成员变量

        fun getInstance(context: Context): AppSearchManager {
            return instance ?: AppSearchManager(context).also { instance = it }
        }
    }

    /**
     * lazyOf wraps a value already built, so the search context is created when the object is
     * constructed, not on first use.
     */
    private val databaseHolder: Lazy<LocalStorage.SearchContext> =
        lazyOf(LocalStorage.SearchContext.Builder(context, "notes_app").build())

    private fun getDatabaseBuilder() : LocalStorage.SearchContext {
        return databaseHolder.value
    }

    /**
     * Also eager: opening the session starts during construction, and init blocks on it right
     * away.
     */
    private val globalSearchHolder: Lazy<ListenableFuture<AppSearchSession>> = lazyOf(
        LocalStorage.createSearchSessionAsync(getDatabaseBuilder())
    )

    private fun getDatabase(): ListenableFuture<AppSearchSession> {
        return globalSearchHolder.value
    }

    /**
     * syncNotes calls get on this first, so no sync writes before the schema is set, and a failed
     * schema step shows up there as an exception.
     */
    private val schemaFuture: ListenableFuture<*>

    init {
        val service = EntryPointAccessors.fromApplication(
            NotePadApplication.getApplication(),
            RepositoryComponent::class.java
        )
        repository = service.noteRepository

        // 初始化 GlobalSearch
        val config = SetSchemaRequest.Builder().setDocumentClassVisibilityForPackage(AppSearchNote::class.java, true, PackageIdentifier(
            "com.transsion.globalsearch", key
        )).addDocumentClasses(AppSearchNote::class.java).build()

        // get() blocks until the session is open. The schema is requested here, and its
        // result is awaited before each sync.
        schemaFuture = getDatabase().get().setSchemaAsync(config)

        Log.i("AppSearchManager", "init")
    }

    fun warmUp() {
        // 初始化已在构造函数中完成
    }

    /**
     * Replaces what the index holds with the notes as they are now, on a background thread; locked
     * notes and those in the bin (status 1) stay out of it. A note is found by its id, title, text
     * and folder name.
     */
    fun syncNotes() {
        // The get calls below block, so the work runs on the IO dispatcher rather than the
        // caller's thread.
        CoroutineScope(Dispatchers.IO).launch {
            val repository = repository ?: return@launch
            try {
                schemaFuture.get()
                // Maps folder id to name; if two folders share an id, the later one's name wins.
                val folders = repository.getAllFolders().associate { it.id to it.name }
                // A note whose groupID matches no folder, say 3 with no folder 3, gets an empty
                // folder name through orEmpty.
                val documents = repository.getAllNotes().filter { !it.isEncrypted && it.status != 1 }.map { note ->
                    AppSearchNote(
                        note.id.toString(), note.title, note.contentSearch, note.createTime,
                        folders[note.groupID].orEmpty(), NOTE_TYPE, NAMESPACE
                    )
                }
                val session = getDatabase().get()
                // Clearing the namespace before the put makes notes deleted, locked or binned
                // since the last sync drop out of the index.
                session.removeAsync("", SearchSpec.Builder().addFilterNamespaces(NAMESPACE).build()).get()
                session.putAsync(PutDocumentsRequest.Builder().addDocuments(documents).build()).get()
                Log.i("AppSearchManager", "syncNotes: ${documents.size}")
            } catch (e: Exception) {
                // Any failure, including the schema step, is only logged; the index keeps whatever
                // the last completed step left.
                Log.e("AppSearchManager", "syncNotes failed", e)
            }
        }
    }
}
