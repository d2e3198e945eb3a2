/*
 * Handles the broadcasts that follow a widget request: one sends a previously chosen note to a
 * one-note widget, and the other only shows a pin-success toast. The note comes from the static
 * pendingNote, which setPendingNote must fill before the send broadcast arrives. The target widget
 * id comes from the "one_note_update_id" preference.
 */
package com.transsion.notebook.appwidget.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import app.creation.RecycleItem;
import app.resources2.StringRes;

import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.beans.note.BaseContentEntry;
import com.transsion.notebook.beans.note.TextEntry;
import com.transsion.notebook.module.database.beans.NoteBean;
import com.transsion.notebook.note.MainNoteHelper;
import com.transsion.notebook.receiver.NoteWidget2_2Provider;
import com.transsion.notebook.receiver.NoteWidget4_2Provider;
import com.transsion.notebook.utils.PreferenceUtils;

/**
 * 小组件指南回调接收器
 * Widget guide callback receiver
 */
public class WidgetGuideCallbackReceiver extends BroadcastReceiver {
    /**
     * 检查是否有 Todo 项
     * Check if has todo item
     *
     * @param item RecycleItem
     * @return 是否有 Todo
     */
    private boolean hasTodoItem(RecycleItem item) {
        if (item == null || item.getContentEntry() == null
                || item.getContentEntry().getContentList() == null) {
            return false;
        }
        for (BaseContentEntry entry : item.getContentEntry().getContentList()) {
            if (entry.getContentType() == 0
                    && entry instanceof TextEntry) {
                TextEntry textEntry = (TextEntry) entry;
                if (textEntry.getTodo()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检查是否有图片内容
     * Check if has image content
     *
     * @param item RecycleItem
     * @return 是否有图片
     */
    private boolean hasImageContent(RecycleItem item) {
        // Uses the same null handling, and returns true at the first entry whose content type is
        // 23, whatever its class.
        if (item == null || item.getContentEntry() == null
                || item.getContentEntry().getContentList() == null) {
            return false;
        }
        for (BaseContentEntry entry : item.getContentEntry().getContentList()) {
            if (entry.getContentType() == 23) {
                return true;
            }
        }
        return false;
    }

    /**
     * Static, so it is shared by every receiver instance in the process. It is not cleared after
     * use, so a repeated send broadcast delivers the same note again.
     */
    private static NoteBean pendingNote;

    /**
     * 设置待处理的笔记
     * Set pending note
     *
     * @param note NoteBean
     */
    public static void setPendingNote(NoteBean note) {
        pendingNote = note;
    }

    /**
     * 通过 NoteBean 更新一笔小组件
     * Update one note widget by NoteBean
     *
     * @param context  Context
     * @param noteBean NoteBean
     */
    private void updateOneNoteWidget(Context context, NoteBean noteBean) {
        // A missing note stops before any preference or widget is touched.
        if (noteBean == null) {
            Log.i("WidgetGuideCallbackReceiver", "updateOneNoteWidgetByNoteBean: noteBean is null");
            return;
        }
        RecycleItem noteItem = RecycleItem.fromBean(noteBean);
        // Content is bound before the widget id check, so this work is done even when no widget is
        // waiting.
        MainNoteHelper.bindNoteContent(noteItem);
        int appOneNoteWidgetId = PreferenceUtils.getInt("one_note_update_id", -1);
        // -1 marks that no widget is waiting, both as the read default and as the value written
        // after use.
        if (appOneNoteWidgetId == -1) {
            Log.i("WidgetGuideCallbackReceiver", "updateOneNoteWidgetByNoteBean: widgetId is invalid");
            return;
        }
        // 首先清空
        // Clear first
        PreferenceUtils.putInt2("one_note_update_id", -1);
        // The note id is stored under a key built from the widget id, so widget 57 gives the key
        // "appwidget_onenote_Id57".
        PreferenceUtils.putInt2("appwidget_onenote_Id" + appOneNoteWidgetId, noteBean.getId());
        // The 2x2 and 4x2 providers both receive the same item.
        NoteWidget2_2Provider.handleNoteDataChanged(context, noteItem);
        NoteWidget4_2Provider.handleNoteDataChanged(context, noteItem);
        Toast.makeText(context, StringRes.send_note_to_widget_success,
                Toast.LENGTH_SHORT).show();
        LazyInitializer.instance.getAnalytics().trackNoteEditMoreSdClick(noteItem.hasAttachment(),
                noteItem.isPinned(),
                hasTodoItem(noteItem),
                hasImageContent(noteItem));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // This guard is needed because a switch on a null String throws NullPointerException.
        if (action == null) {
            Log.i("WidgetGuideCallbackReceiver", "onReceive: action is null");
            return;
        }

        switch (action) {
            case "com.transsion.notebook.action.ACTION_SEND_NOTE_TO_WIDGET":
                updateOneNoteWidget(context, pendingNote);
                break;
            case "com.transsion.notebook.action.ACTION_PIN_APP_WIDGET_SUCCESS":
                Toast.makeText(NotePadApplication.getApplication(), StringRes.pin_appwidget_success,
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                Log.i("WidgetGuideCallbackReceiver", "onReceive: unknown action");
        }
    }
}
