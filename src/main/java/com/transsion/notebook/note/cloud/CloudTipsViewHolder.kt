/*
 * Inflates the cloud tips row and binds a CloudTipsBean to it, switching between a sync tips panel
 * that shows the unsynced count and a cloud tips panel. Subclasses choose only the string resource
 * for the count text, through getTipsTextRes. Button clicks record analytics where needed, and
 * then either open the cloud server screen or pass the event to the optional TipsActionListener.
 */
package com.transsion.notebook.note.cloud

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.binding.CloudSyncTipsBinding
import app.resources2.LayoutIds

import com.transsion.notebook.application.LazyInitializer
import com.transsion.notebook.utils.openCloudServer

abstract class CloudTipsViewHolder(
        context: Context,
        parent: ViewGroup,
        private var listener: TipsActionListener?
) : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(LayoutIds.cloud_tips_layout,parent,false)) {
    // 使用 ViewBinding
    private val binding = CloudSyncTipsBinding.bind(this.itemView)
    private val appContext: Context = context

    interface TipsActionListener {
        fun onDismiss()
        fun onSyncClick()
    }

    // 由子类实现：获取提示文本资源ID
    protected abstract fun getTipsTextRes(): Int

    /**
     * A null bean leaves the view as it was; click listeners are set again on every bind,
     * replacing the earlier ones.
     */
    fun bind2(bean: CloudTipsBean?) {
        bean ?: return
        // Click listeners
        binding.btnOpen.setOnClickListener { handleSettingsClick(it) }
        binding.btnIgnore.setOnClickListener { handleDismissClick(it) }
        binding.btnClose.setOnClickListener { handleSyncClick(it) }

        // UI state management
        when {
            // Only this branch updates the title text, so in the other branch syncTitle keeps
            // whatever an earlier bind set.
            bean.isSyncTips -> {
                binding.syncTipsLayout.visibility =  View.VISIBLE
                binding.cloudTipsLayout.visibility = View.GONE
                updateCountText(bean)
            }
            else -> {
                binding.syncTipsLayout.visibility =  View.GONE
                binding.cloudTipsLayout.visibility = View.VISIBLE
            }
        }
    }

    private fun handleSettingsClick(view: View) {
        // Reports the sync setting click as 1 before opening the cloud server screen. Dismissing
        // reports 0 instead.
        LazyInitializer.instance.analytics.trackNoteSettingSyncClick(1)
        openCloudServer(appContext)
    }

    private fun handleDismissClick(view: View) {
        LazyInitializer.instance.analytics.trackNoteSettingSyncClick(0)
        // With no listener, the click only records the analytics event.
        listener?.onDismiss()
    }

    private fun handleSyncClick(view: View) {
        listener?.onSyncClick()
    }

    private fun updateCountText(bean: CloudTipsBean) {
        // The resource is formatted with the count, so a bean with unSyncedCount 3 passes 3 as the
        // format argument.
        binding.syncTitle.text = appContext.getString(
                getTipsTextRes(),
                bean.unSyncedCount
        )
    }
}
