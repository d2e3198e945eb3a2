package com.transsion.notebook.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.transsion.notebook.beans.AiCreationPaginationBean
import com.transsion.notebook.views.fragment.AiCreationFragment

class AiCreationPagerAdapter(
    fragmentActivity: FragmentActivity,
    private var contentList: MutableList<AiCreationPaginationBean>
) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int {
        return contentList.size
    }

    override fun createFragment(position: Int): Fragment {
        // Each page gets its own fragment, built from that entry's content.
        return AiCreationFragment().newInstance(contentList[position].content)
    }
    @SuppressLint("NotifyDataSetChanged")
    fun setContentList(newContentList: MutableList<AiCreationPaginationBean>) {
        this.contentList = newContentList
        notifyDataSetChanged()
    }
}
