/*
 * Looks up child views of the item view by id only once and keeps them in a SparseArray. It also
 * offers chainable setters that act on those cached views.
 */
package app.ui.holder

import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

/**
 * [RecyclerView.ViewHolder] that caches child views looked up by id.
 */
@Suppress("MemberVisibilityCanBePrivate", "unused")
open class ViewCacheHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val viewCache = SparseArray<View>()

    fun requireView(@IdRes id: Int): View {
        return checkNotNull(findCachedView(id)) { "No view found with id $id" }
    }

    fun findCachedView(@IdRes id: Int): View? {
        // Only views that are found get cached, so a missing id returns null and is searched again
        // on every call.
        return viewCache[id] ?: itemView.findViewById<View?>(id)?.also { viewCache.put(id, it) }
    }

    fun setImageResourceById(@IdRes id: Int, res: Int): ViewCacheHolder {
        (requireView(id) as ImageView).setImageResource(res)
        return this
    }

    fun setVisibleById(@IdRes id: Int, visible: Boolean): ViewCacheHolder {
        // Passing false gives INVISIBLE, so the view still takes up its layout space.
        requireView(id).visibility = if (visible) View.VISIBLE else View.INVISIBLE
        return this
    }
}
