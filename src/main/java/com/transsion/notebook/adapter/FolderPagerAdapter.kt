/*
 * Gives ViewPager2 two pages whose fragments are taken by position from the supplied list, so that
 * list needs at least two entries. currentFragment returns the entry at the position last given to
 * setCurrentPosition or the constructor. The adapter does not follow page changes on its own.
 */
package com.transsion.notebook.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class FolderPagerAdapter(
    private val activity: FragmentActivity,
    currentPosition: Int,
    private val fragmentList: MutableList<Fragment>
) :
    FragmentStateAdapter(activity) {
    private var currentPosition: Int

    init {
        this.currentPosition = currentPosition
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentList.get(position)
    }

    // The pager always shows two pages
    override fun getItemCount(): Int {
        return 2
    }

    val currentFragment: Fragment
        get() = fragmentList.get(currentPosition)

    fun setCurrentPosition(position: Int) {
        currentPosition = position
    }
}
