/*
 * Feeds a ViewPager2 with one AiCreationFragment per page, built from each bean's content. Page
 * ids carry a generation counter that setContentList bumps, so after a list swap the old ids stop
 * matching and the pages are recreated rather than reused.
 */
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
    private var generation = 0L

    override fun getItemCount(): Int {
        return contentList.size
    }

    /**
     * The high 32 bits hold the generation and the low 32 hold the position; generation 1 and
     * position 3 give 4294967299.
     */
    override fun getItemId(position: Int): Long = (generation shl 32) or position.toLong()

    override fun containsItem(itemId: Long): Boolean =
        (itemId ushr 32) == generation && (itemId and 0xFFFFFFFFL) < contentList.size

    override fun createFragment(position: Int): Fragment {
        return AiCreationFragment().newInstance(contentList[position].content)
    }
    @SuppressLint("NotifyDataSetChanged")
    fun setContentList(newContentList: MutableList<AiCreationPaginationBean>) {
        this.contentList = newContentList
        // The bump comes before notifyDataSetChanged, so containsItem already rejects the previous
        // list's ids when the pager checks them.
        generation++
        notifyDataSetChanged()
    }
}
