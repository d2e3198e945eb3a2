package com.transsion.notebook.adapter;

import android.content.Context;

import app.dialog.AdaptiveDialog;

import com.transsion.notebook.note.cloud.CloudTipsViewHolder;
import com.transsion.notebook.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import loading.LoadingItemHolder;

/**
 * This is the base for note lists with an optional header and footers. An adapter position equals
 * the data position plus getHeaderCount().
 */
public abstract class AbstractNoteAdapter extends LoadingItemHolder implements CloudTipsViewHolder.TipsActionListener {
    protected Context context;
    /**
     * 同步数据弹窗
     */
    private AdaptiveDialog progressDialog;
    /**
     * 是否选择模式
     */
    private boolean selectionMode;
    /**
     * 是否处于搜索状态
     */
    private boolean searchActive = false;
    /**
     * 搜索的关键字
     */
    private String searchKeyword = "";

    protected AbstractNoteAdapter(Context context) {
        this.context = context;
    }

    public abstract void refreshHeader();

    public abstract void loadData();

    @Override
    public void onReload() {
        loadData();
    }

    /**
     * 清空笔记
     */
    public void clearData() {
        // The list from getDataList is cleared in place, so it must be mutable and be the list
        // this adapter displays.
        getDataList().clear();
        notifyDataSetChanged();
    }

    /**
     * 刷新 item 的选择状态
     */
    public abstract void refreshSelection();

    /**
     * 选择模式设置以及刷新
     *
     * @param selectionMode 是否选择模式
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        // The flag is assigned before refreshSelection, so subclasses see the new value there.
        refreshSelection();
    }

    @Override
    public void onSyncStart() {
        // Each sync start replaces the stored dialog, and the previous one is not dismissed here.
        progressDialog = DialogUtils.showCloudSyncDialog(context);
    }

    /**
     * 获取选择 item 数量
     */
    public abstract int getSelectedCount();

    public abstract int getColumnCount();

    /**
     * @return 头部 item 是否可见
     */
    public abstract boolean isHeaderVisible();

    public int getSelectedHeaderCount() {
        return isHeaderVisible() ? 1 : 0;
    }

    /**
     * 页脚数量
     */
    public abstract int getFooterCount();

    /**
     * 正在显示的同步对话框，未显示时返回 null
     */
    public AdaptiveDialog getProgressDialog() {
        // Returns null both before any sync and after the dialog has been dismissed.
        return progressDialog != null && progressDialog.isShowing() ? progressDialog : null;
    }

    /**
     * 判断是否处于搜索状态
     */
    public boolean isSearchActive() {
        return searchActive;
    }

    /**
     * 判断列表中是否没有笔记
     */
    public boolean isNoNotes() {
        return getNoteCount() == 0;
    }

    /**
     * 是否处于选择模式
     */
    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * 获取头部数量
     */
    public int getHeaderOffset() {
        // This is 0 or 1 from header visibility. The position conversions use getHeaderCount()
        // instead.
        return isHeaderVisible() ? 1 : 0;
    }

    /**
     * 列表笔记数量
     */
    public int getNoteCount() {
        // With 12 items, 1 header and 1 footer, the total is 11 and the note count is 10.
        return getTotalCount() - getFooterCount();
    }

    public int getTotalCount() {
        return getItemCount() - getHeaderCount();
    }

    /**
     * 列表数据 Items
     *
     * @return 资源列表
     */
    protected abstract List getDataList();

    /**
     * 设置数据源
     */
    public void setDataList(ArrayList dataList) {
    }

    /**
     * 有效范围内，position 转换到适配器中的位置
     */
    protected int toAdapterPosition(int dataPosition) {
        // With 1 header, data position 0 becomes adapter position 1, and toDataPosition reverses
        // it. Neither method checks bounds.
        return dataPosition + getHeaderCount();
    }

    public int toDataPosition(int position) {
        return position - getHeaderCount();
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    /**
     * 设置搜索状态
     *
     * @param searchActive  是否处于搜索状态
     * @param searchKeyword 关键字
     */
    public void setSearchState(boolean searchActive, String searchKeyword) {
        this.searchActive = searchActive;
        this.searchKeyword = searchKeyword;
    }
}
