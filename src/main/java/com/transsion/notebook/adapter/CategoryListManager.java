/*
 * Keeps the ordered list of folders offered as move targets, with a built-in unclassified folder
 * (id 0) always at index 0 followed by whatever setCategories supplies. Id and name lookups read
 * that list by index. getChildAdapter lazily builds one MoveFolderAdapter over the same list,
 * which is why setCategories notifies it after rebuilding.
 */
package com.transsion.notebook.adapter;

import android.content.Context;

import model.FolderBean;
import model.FolderManager;

import java.util.ArrayList;
import java.util.List;

import app.resources2.StringRes;

public class CategoryListManager {

    private final Context context;
    private MoveFolderAdapter childAdapter;
    private FolderManager categoryGroup;
    private final FolderBean defaultCategory;
    /**
     * Raw list of FolderBean. Index 0 is always defaultCategory, since both the constructor and
     * setCategories add it before anything else.
     */
    private final List items = new ArrayList();

    public CategoryListManager(Context context,FolderManager group) {
        this.context = context;
        this.categoryGroup = group;
        this.defaultCategory = new FolderBean();
        this.defaultCategory.setId(0L);
        this.defaultCategory.setName(context.getString(StringRes.category_un));
        // Without a group, the unclassified folder's item count is never set.
        if(categoryGroup!=null)
            defaultCategory.setItemCount(categoryGroup.getUnClassifiedCount());
        items.add(defaultCategory);

    }

    public long getCategoryId(int index) {
        FolderBean item = (FolderBean) items.get(index);
        return item.getId();
    }

    /**
     * Built on the first call only. Later calls reuse it and just move its selected index, e.g.
     * getChildAdapter(2) selects the third entry, which is the second real folder.
     */
    public MoveFolderAdapter getChildAdapter(int index) {
        if (childAdapter == null) {
            childAdapter = new MoveFolderAdapter(context,items);
        }
        childAdapter.selectedIndex = index;
        return childAdapter;
    }

    public String getCategoryName(int index) {
        FolderBean item = (FolderBean) items.get(index);
        return item.getName();
    }

    /** The folder names in list order, the unclassified folder first. */
    public CharSequence[] getFolderNames() {
        CharSequence[] names = new CharSequence[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = getCategoryName(i);
        }
        return names;
    }

    public void setCategories(List categories) {
        // Clearing and then re-adding the default keeps it first. A null or empty list leaves just
        // that one entry.
        items.clear();
        items.add(defaultCategory);
        if (categories != null && !categories.isEmpty()) {

            items.addAll(categories);
        }
        if (childAdapter != null) {
            childAdapter.notifyDataSetChanged();
        }
    }
}
