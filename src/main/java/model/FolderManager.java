/*
 * Tracks which folder view is current and caches the folder list, an id-to-folder map and note
 * counts. The selection is a type code plus folder id and name: selectFolder persists it at once,
 * selectFolderType changes memory only until saveCurrentFolder runs, and loadCurrentFolder
 * restores it. isNoteInCurrentFolder and getCurrentFolderDisplayName both branch on the same type
 * code. Folder positions from indexOfFolder are one past list indexes because position 0 stands
 * for unclassified.
 */
package model;

import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.utils.PreferenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.resources2.StringRes;

import app.creation.RecycleItem;

public class FolderManager implements Serializable {
    //文件夹类型：0 未分类，1 自定义文件夹，2 全部笔记，3 最近删除，4 加密笔记
    private int mCurrentFolderType = 0;
    /**
     * selectFolderType resets this to 0 for every non-custom type, so it carries a folder id when
     * the type is 1.
     */
    private long mCurrentFolderId;
    private String mCurrentFolderName;

    private int unClassifiedCount;
    private int newFolderCount;
    private int lockedCount;
    private int recentlyDeletedCount;

    private Map<Long, Integer> mNewFolderCountArray = new HashMap<>();
    private final List<FolderBean> mFolderBeanList = new ArrayList<>();
    private final Map<Long, FolderBean> mFolderBeanMap = new HashMap<>();

    public FolderManager() {
        // Seeds the map with an id-0 bean for unclassified notes so id 0 resolves; it is not added
        // to the list.
        FolderBean bean = new FolderBean();
        bean.setId(0);
        bean.setName(NotePadApplication.getApplication().getString(StringRes.category_un));
        mFolderBeanMap.put(bean.getId(), bean);
    }

    /**
     * 从shared中读取当前文件夹ID
     */
    public static long getCurrentFolderIdFromPrefs() {
        return PreferenceUtils.getLong("current_folder_id", 0);
    }

    /**
     * 从shared中读取当前文件夹类型
     */
    public static int getCurrentFolderTypeFromPrefs() {
        return PreferenceUtils.getInt("current_folder_type", 0);
    }

    /**
     * Returns the live list, not a copy, so caller changes alter this manager's state; the map
     * getter behaves the same way.
     */
    public List<FolderBean> getFolderBeanList() {
        return mFolderBeanList;
    }

    public Map<Long, FolderBean> getFolderBeanMap() {
        return mFolderBeanMap;
    }

    public int getUnClassifiedCount() {
        return unClassifiedCount;
    }

    public boolean isCurrentFolder(int category, long folderId) {
        return mCurrentFolderType == category && mCurrentFolderId == folderId;
    }

    public void loadCurrentFolder() {
        mCurrentFolderType = PreferenceUtils.getInt("current_folder_type", 0);
        mCurrentFolderId = PreferenceUtils.getLong("current_folder_id", 0);
        mCurrentFolderName = PreferenceUtils.getString2("current_folder_name", "");
    }

    public void selectFolderType(int type) {
        // Type 1 is ignored here because a custom folder needs an id and name, which selectFolder
        // takes.
        if (type != 1) {
            mCurrentFolderType = type;
            mCurrentFolderId = 0;
            mCurrentFolderName = "";
        }
    }

    public void selectFolder(long folderId, String folderName) {
        mCurrentFolderType = 1;
        mCurrentFolderId = folderId;
        mCurrentFolderName = folderName;

        // Unlike selectFolderType, this persists at once, so loadCurrentFolder reads it back
        // without saveCurrentFolder.
        PreferenceUtils.putInt2("current_folder_type", 1);
        PreferenceUtils.putLong2("current_folder_id", mCurrentFolderId);
        PreferenceUtils.putString2("current_folder_name", mCurrentFolderName);
    }

    public void saveCurrentFolder() {
        PreferenceUtils.putInt2("current_folder_type", mCurrentFolderType);
        PreferenceUtils.putLong2("current_folder_id", mCurrentFolderId);
        PreferenceUtils.putString2("current_folder_name", mCurrentFolderName);
    }

    public void setCurrentFolderName(String name) {
        mCurrentFolderName = name;
    }

    //判断笔记是否属于当前文件夹
    public boolean isNoteInCurrentFolder(RecycleItem recycleItem) {
        // getDeleteTime is compared with the folder id: positive and equal to mCurrentFolderId for
        // type 1, 0 for type 0. Example: in folder 12, a live note with getDeleteTime 12 and
        // encrypt state 0 matches; with state 1 it matches only type 4. Deleted notes match type 3
        // alone, whatever their encryption.
        switch (mCurrentFolderType) {
            case 1:
                return !recycleItem.isDeleted()
                        && recycleItem.getDeleteTime() > 0L
                        && recycleItem.getDeleteTime() == mCurrentFolderId
                        && recycleItem.getEncryptState() != 1;
            case 0:
                return !recycleItem.isDeleted()
                        && recycleItem.getDeleteTime() == 0L
                        && recycleItem.getEncryptState() != 1;
            case 2:
                return !recycleItem.isDeleted()
                        && recycleItem.getEncryptState() != 1;
            case 4:
                return !recycleItem.isDeleted()
                        && recycleItem.getEncryptState() == 1;
            case 3:
                return recycleItem.isDeleted();
            default:
                return false;
        }
    }

    public int getTotalCount() {
        // Locked and recently deleted counts are left out: 3 unclassified and 5 in folders give 8.
        return unClassifiedCount + newFolderCount;
    }

    public long getCurrentFolderId() {
        return mCurrentFolderId;
    }

    public String getCurrentFolderDisplayName() {
        // Types 0, 2, 3 and 4 have fixed localized names; type 1 and unknown types use the stored
        // name, which selectFolderType empties.
        switch (mCurrentFolderType) {
            case 0:
                return NotePadApplication.getApplication().getString(StringRes.category_un);
            case 2:
                return NotePadApplication.getApplication().getString(StringRes.category_all_notes);
            case 4:
                return NotePadApplication.getApplication().getString(StringRes.encrypted_notes);
            case 3:
                return NotePadApplication.getApplication().getString(StringRes.last_delete);
            default:
                return mCurrentFolderName;
        }
    }

    public int getCurrentFolderType() {
        return mCurrentFolderType;
    }

    public String getUnClassifiedName() {
        return NotePadApplication.getApplication().getString(StringRes.category_un);
    }

    //返回列表下标加1，未分类为0，未找到为-1
    public int indexOfFolder(long folderId) {
        // Example: with list ids [7, 9], 9 gives 2 and 7 gives 1, 0 gives 0 even on an empty list,
        // and negative or absent ids give -1. The scan is linear, so the first match wins if ids
        // repeat.
        int size = mFolderBeanList.size();
        if (folderId == 0) {
            //未分类特殊
            return 0;
        } else if (folderId > 0) {
            for (int i = 0; i < size; i++) {
                if (mFolderBeanList.get(i).getId() == folderId) {
                    return i + 1;
                }
            }
        }
        return -1;
    }

    public int indexOfFolderId(long folderId) {
        int size = mFolderBeanList.size();
        if (folderId == 0) {
            //未分类特殊
            return 0;
        } else if (folderId > 0) {
            for (int i = 0; i < size; i++) {
                if (mFolderBeanList.get(i).getId() == folderId) {
                    return i + 1;
                }
            }
        }
        return -1;
    }

    public FolderBean getLastFolderBean() {
        int size = mFolderBeanList.size();
        // Null when the list is empty.
        return size > 0 ? mFolderBeanList.get(size - 1) : null;
    }

    public void setUnClassifiedCount(int unClassifiedCount) {
        this.unClassifiedCount = unClassifiedCount;
    }

    public void setNewFolderCount(int newFolderCount) {
        this.newFolderCount = newFolderCount;
    }

    public void setLockedCount(int lockedCount) {
        this.lockedCount = lockedCount;
    }

    public int getLockedCount() {
        return lockedCount;
    }

    public void setNewFolderCountArray(Map<Long, Integer> newFolderCountArray) {
        mNewFolderCountArray = newFolderCountArray;
    }

    public Map<Long, Integer> getNewFolderCountArray() {
        return mNewFolderCountArray;
    }

    public void setRecentlyDeletedCount(int recentlyDeletedCount) {
        this.recentlyDeletedCount = recentlyDeletedCount;
    }

    public int getRecentlyDeletedCount() {
        return recentlyDeletedCount;
    }

    public void setFolderBeanList(List<FolderBean> list) {
        // A null or empty argument leaves the list empty.
        mFolderBeanList.clear();
        List<FolderBean> copyList = new ArrayList<>();
        if (null != list && list.size() > 0) {
            mFolderBeanList.addAll(list);
            copyList.addAll(list);
        }
        // After this, getNewFolderCountArray returns null until setNewFolderCountArray is called.
        if (null != mNewFolderCountArray) {
            mNewFolderCountArray.clear();
            mNewFolderCountArray = null;
        }
        // Walking from the end leaves the earliest bean in the map when ids repeat: [A(5), B(5)]
        // puts B then A, so 5 maps to A. The map is not cleared, so entries for ids absent from
        // the new list, such as the seeded id 0, stay.
        for (int i = copyList.size() - 1; i >= 0; i--) {
            FolderBean bean = copyList.get(i);
            if (null != bean) {
                mFolderBeanMap.put(bean.getId(), bean);
            }
        }
    }
}
