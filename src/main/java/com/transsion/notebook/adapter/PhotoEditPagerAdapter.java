/*
 * Pages a ViewPager2 through photo edit fragments, one page per entry in the given list. Each
 * fragment is built only from its position and the shared key, so here the list supplies just the
 * page count.
 */
package com.transsion.notebook.adapter;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.transsion.notebook.photoedit.edit.PhotoEditFragment;

import java.util.List;

public  class PhotoEditPagerAdapter extends FragmentStateAdapter {
    private List items;
    private String key;
    public PhotoEditPagerAdapter(@NonNull FragmentActivity fragmentActivity,List items,String key) {
        super(fragmentActivity);
        this.items  = items;
        this.key= key;
        Log.d("PhotoEditAdapter","PhotoEditAdapter size: "+ items.size());
    }

    @Override
    public Fragment createFragment(int position) {
        // Called as pages are needed. The page receives its index and key, not the list item
        // itself.
        return PhotoEditFragment.Factory.newInstance(position, key);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
