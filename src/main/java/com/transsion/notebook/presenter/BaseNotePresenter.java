/*
 * Keeps an in-memory FolderManager in step with the folder table reached through FolderDao. The
 * constructor builds an empty cache and fetches the DAO from the application's Hilt entry point.
 * checkDuplicate scans only the cached folder list by name. insertNote writes a folder, then
 * re-reads the stored row and adds it to both the cached list and the cached map.
 */
package com.transsion.notebook.presenter;

import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.module.database.FolderDao;
import com.transsion.notebook.module.database.beans.NoteBean;

import app.di.DaoComponent;
import model.FolderBean;
import model.FolderManager;
import app.resources2.DrawableIds;
import dagger.hilt.android.EntryPointAccessors;
import app.bootstrap.ToastUtils;
import app.resources2.StringRes;

import java.util.Iterator;

public abstract class BaseNotePresenter {
    /**
     * 存储文件夹数据
     */
    protected FolderManager noteCache;
    protected FolderDao noteStore;

    protected BaseNotePresenter() {
        noteCache = new FolderManager();
        // The DAO comes from the application-level entry point, so NotePadApplication must already
        // exist when any presenter is constructed.
        noteStore = EntryPointAccessors.fromApplication(NotePadApplication.getApplication(), DaoComponent.class).getFolderDao();
    }

    public FolderManager getNoteCache() {
        return noteCache;
    }


    public boolean checkDuplicate(String title) {

        Iterator<FolderBean> it = noteCache.getFolderBeanList().iterator();

        FolderBean folderBean;
        while (it.hasNext()) {

            folderBean = it.next();

            // The comparison is delegated to NoteBean.isEqualOrBothEmpty. The first match shows a
            // toast and ends the scan, so only folders already loaded into the cache are
            // considered.
            if (NoteBean.isEqualOrBothEmpty(title, folderBean.getName())) {
                ToastUtils.showShortToast(StringRes.category_name_exits);
                return true;
            }
        }

        return false;
    }

    /**
     * 新增文件夹
     *
     * @param title 名称
     */
    public long insertNote(String title) {
        long id = noteStore.createFolder(title, DrawableIds.icon_solid_cover1);
        // A non-positive id is returned as is and leaves the cache untouched. On success the
        // folder is re-read so the cached bean holds the stored fields, and it is added to both
        // the list and the map, keyed by id.
        if (id > 0) {
            FolderBean folderBean = noteStore.queryFolderById(id);
            noteCache.getFolderBeanList().add(folderBean);
            noteCache.getFolderBeanMap().put(id, folderBean);

        }
        return id;
    }

}
