/*
 * Builds the app's analytics events and sends them through MarkPointUtil.trackEvent. Each public
 * method puts the keys for one event into an android.os.Bundle, or passes null or an empty Bundle,
 * and hands it over with an event name and a numeric code. One shared instance comes from
 * getInstance. initialize sets up MarkPointUtil and must be given the Application object. Two
 * static timestamps let the doodle and writing timers report the seconds between calls, and two
 * boolean flags are cleared when their events fire. A few methods pick the event name, code or key
 * from their arguments, skip sending for some inputs, or send two events in one call.
 */
package com.transsion.notebook.module.database;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.transsion.notebook.application.GlobalLifecycle;
import com.transsion.notebook.beans.NotePaintBean;
import com.transsion.privacy.MarkPointUtil;
import com.transsion.sdk.oneid.OneIdManager;

import java.text.SimpleDateFormat;

/**
 * Singleton that reports the app's analytics events through MarkPointUtil.
 */
public class NoteAnalytics {
    /**
     * Declared volatile so that, under the Java memory model, a thread that sees a non-null
     * reference at getInstance's unlocked first check also sees a fully constructed object.
     * Without it, the double-checked locking could return a partly built instance.
     */
    private static volatile NoteAnalytics instance;
    /**
     * Static, so all callers share one baseline. It holds a SystemClock.elapsedRealtime() reading
     * in milliseconds, replaced on each trackDoodleTime call. Because it starts at 0, the first
     * call measures the time since device boot.
     */
    public static long lastDoodleTime = 0L;//涂鸦使用时间
    /**
     * Works like lastDoodleTime but only trackNoteWritingTime reads and writes it, so doodle and
     * writing gaps never affect each other.
     */
    public static long lastWritingTime = 0L;//手写使用时间
    /**
     * Starts true on the singleton. Only trackSecondaryDoodle writes it, always to false, and
     * nothing in this class sets it back, so after that first call it stays false for the life of
     * the instance.
     */
    public boolean secondaryDoodleEnabled = true;//二次点开涂鸦
    /**
     * Starts true. Only trackPictureDoodle writes it, to false, and no method here restores it.
     */
    public boolean pictureDoodleEnabled = true;//图片上添加涂鸦

    /**
     * Private, so getInstance is the only place an object is created. There is no per-object setup
     * beyond the field initialisers.
     */
    private NoteAnalytics() {

    }

    /**
     *  Use double-checked locking to ensure thread safety
     */
    public static NoteAnalytics getInstance() {
        // This first check takes no lock. Once the instance exists, every later call returns
        // without synchronising on the class.
        if (instance == null) {
            synchronized (NoteAnalytics.class) {
                // Second check, made while holding the class lock. Two threads can both pass the
                // first check, and this stops the thread that gets the lock second from building a
                // second instance.
                if (instance == null) {
                    instance = new NoteAnalytics();
                }
            }
        }
        return instance;
    }

    /**
     * Reports the whole seconds since the previous call, or since boot on the first call, then
     * moves the baseline to now. Example: lastDoodleTime 12_000 and elapsedRealtime 77_900 give
     * 65_900 ms, which is sent as type 65. elapsedRealtime keeps counting through deep sleep and
     * does not change when the wall clock is adjusted.
     */
    public void trackDoodleTime() {
        Bundle mBundle = new Bundle();
        mBundle.clear();
        long currentTimeMillis = SystemClock.elapsedRealtime();
        long timeDifference = currentTimeMillis - lastDoodleTime;
        // Integer division truncates, so any gap under one second is sent as 0 and 1_999 ms is
        // sent as 1. The int cast only loses information for gaps above Integer.MAX_VALUE seconds.
        mBundle.putInt("type", (int) (timeDifference / 1000)); // 转换为秒
        // Set after the difference is taken, so the next call measures from this one. Two calls
        // within one second report 0 for the second.
        lastDoodleTime = currentTimeMillis;
        MarkPointUtil.trackEvent("doodle_time", mBundle, 679760000176L);
    }

    /**
     * The four button values go as ints under btn_0 to btn_3, in argument order.
     */
    public void trackNoteEditAiWindowShow(int value, int value1, int value2, int value3) {
        Bundle mBundle = new Bundle();
        mBundle.clear();
        mBundle.putInt("btn_0", value);
        mBundle.putInt("btn_1", value1);
        mBundle.putInt("btn_2", value2);
        mBundle.putInt("btn_3", value3);
        MarkPointUtil.trackEvent("note_edit_ai_w_show", mBundle, 679760000323L);
    }

    public void trackNoteImageSaveClick() {
        MarkPointUtil.trackEvent("note_notes_image_save_click", null, 679760000214L);
    }

    public void trackNoteTodoShow() {
        MarkPointUtil.trackEvent("note_todo_show", null, 679760000311L);
    }

    public void trackTdReminderNotification(String type) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("type", type);
        MarkPointUtil.trackEvent("td_reminder_notification", mBudle, 679760000109L);
    }

    public void trackDupName() {
        MarkPointUtil.trackEvent("dup_name", null, 679760000119L);
    }

    public void trackNoteEditAibdRtBkpopOkClick() {
        MarkPointUtil.trackEvent("note_edit_aibd_rt_bkpop_ok_cl", null, 679760000298L);
    }

    /**
     * note_id and result are always put. type and error_code are added only when they are
     * non-null, so the event carries two, three or four keys.
     */
    public void trackNoteIntelligentBackResponse(String id, int result, Integer type, String errorCode) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("note_id", id);
        mBudle.putInt("result", result);
        // The null check must come before putInt. Auto-unboxing a null Integer would throw
        // NullPointerException before anything is sent.
        if (type != null) mBudle.putInt("type", type);
        if (errorCode != null) mBudle.putString("error_code", errorCode);
        MarkPointUtil.trackEvent("note_Intelligent_back_response", mBudle, 679760000236L);
    }

    public void trackNoteVoiceBroadcast() {
        MarkPointUtil.trackEvent("note_voice_broadcast", null, 679760000209L);
    }

    public void trackTodoRemindTime(String time) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("time", time);
        MarkPointUtil.trackEvent("todo_remind_time", mBudle, 679760000138L);
    }

    public void trackEditFolderCreate() {
        MarkPointUtil.trackEvent("edit_folder_create", null, 679760000126L);
    }

    public void trackNoteEditAibdRtBkpopShow() {
        MarkPointUtil.trackEvent("note_edit_aibd_rt_bkpop_show", null, 679760000297L);
    }

    /**
     * type goes as an int and time as the caller's string, unchanged. No formatting of the time
     * happens here.
     */
    public void trackNoteListDuration(int type, String time) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("type", type);
        mBudle.putString("time", time);
        MarkPointUtil.trackEvent("note_list_dur", mBudle, 679760000221L);
    }

    public void trackNoteWidgetAdd(String mWidgetType) {
        Bundle mBudle = new Bundle();
        mBudle.putString("type", mWidgetType);
        MarkPointUtil.trackEvent("note_widget_add", mBudle, 679760000358L);
    }

    public void trackTdReminder(String type) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("type", type);
        MarkPointUtil.trackEvent("td_reminder", mBudle, 679760000106L);
    }

    public void trackEditFolderDown(int source) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("source", source);
        MarkPointUtil.trackEvent("edit_folder_down", mBudle, 679760000124L);
    }

    public void trackNoteEditAibdClick() {
        MarkPointUtil.trackEvent("note_edit_aibd_cl", null, 679760000285L);
    }

    public void trackNoteListShowClick(String mValue) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("type", mValue);
        MarkPointUtil.trackEvent("note_list_show_cl", mBudle, 679760000307L);
    }

    /**
     * The click type goes under type and the widget type under value. This Bundle is not cleared
     * first, unlike most methods here, but as a new object it holds only these two keys.
     */
    public void trackNoteWidgetClick(String mClickType, String mWidgetType) {
        Bundle mBudle = new Bundle();
        mBudle.putString("type", mClickType);
        mBudle.putString("value", mWidgetType);
        MarkPointUtil.trackEvent("note_widget_cl", mBudle, 679760000362L);
    }

    /**
     * Sends the current wall-clock time as text under time, in the pattern year-month-day then
     * 24-hour hour:minute:second.
     */
    public void trackTodoSaveTime() {
        Bundle mBudle = new Bundle();
        // Uses the device's default locale and time zone, so the same instant can give different
        // strings on different devices. A new formatter on each call means no SimpleDateFormat, a
        // class that is not thread-safe, is shared between calls.
        SimpleDateFormat mSmp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // format(Object) accepts the autoboxed Long because DateFormat formats a Number as
        // milliseconds since the epoch.
        String curDate = mSmp.format(System.currentTimeMillis());
        mBudle.clear();
        mBudle.putString("time", curDate);
        MarkPointUtil.trackEvent("todo_save_time", mBudle, 679760000137L);
    }

    public void trackEditFolderMove(int source) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("source", source);
        MarkPointUtil.trackEvent("edit_folder_move", mBudle, 679760000125L);
    }

    /**
     * value and value_2 go as ints and value_1 as the given string. value_3 is always the literal
     * empty string, whatever the arguments.
     */
    public void trackNoteEditAibdGenClick(int value, String value1, int value2) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("value", value);
        mBudle.putString("value_1", value1);
        mBudle.putInt("value_2", value2);
        mBudle.putString("value_3", "");
        MarkPointUtil.trackEvent("note_edit_aibd_gen_cl", mBudle, 679760000286L);
    }

    public void trackNoteListSkinClick(int number, String picId, Integer type, String noteId) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        // number is always put as an int, whatever the nullable arguments hold.
        mBudle.putInt("number", number);
        // pic_id and type are left out when null. note_id is put even when noteId is null.
        if (picId != null) mBudle.putString("pic_id", picId);
        if (type != null) mBudle.putInt("type", type);
        mBudle.putString("note_id", noteId);
        MarkPointUtil.trackEvent("note_list_skin_cl", mBudle, 679760000230L);
    }

    public void trackNoteWidgetNoteSelDone(int order) {
        Bundle mBudle = new Bundle();
        mBudle.putInt("order", order);
        MarkPointUtil.trackEvent("note_widget_note_sel_done", mBudle, 679760000361L);
    }

    public void trackTdOrder(String type) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("type", type);
        MarkPointUtil.trackEvent("td_order", mBudle, 679760000108L);
    }

    /**
     * The count is sent as a String, not an int: size 12 becomes "12". Switching to putInt would
     * change the value's type in the event.
     */
    public void trackNoteCount(int size) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("count", String.valueOf(size));
        MarkPointUtil.trackEvent("note_count", mBudle, 679760000076L);
    }

    public void trackNoteEditAibdGenFail() {
        MarkPointUtil.trackEvent("note_edit_aibd_gen_fail", null, 679760000289L);
    }

    public void trackNoteListSkinEx(int ms, String s, int ms1, String s1) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("number", ms);
        mBudle.putString("time", s);
        mBudle.putInt("number", ms1);
        mBudle.putString("value", s1);
        MarkPointUtil.trackEvent("note_list_skin_ex", mBudle, 679760000229L);
    }

    public void trackNoteWidgetRemove(String mWidgetType) {
        Bundle mBudle = new Bundle();
        mBudle.putString("type", mWidgetType);
        MarkPointUtil.trackEvent("note_widget_remove", mBudle, 679760000360L);
    }

    public void trackTodoWidget() {
        MarkPointUtil.trackEvent("todo_widget", null, 679760000195L);
    }

    public void trackInsertAlbum() {
        MarkPointUtil.trackEvent("insert_album", null, 679760000081L);
    }

    public void trackNoteEditAibdLoadCancelClick() {
        MarkPointUtil.trackEvent("note_edit_aibd_load_cancel_cl", null, 679760000288L);
    }

    public void trackNoteListSkinSelClick(String mTheme) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("value", mTheme);
        MarkPointUtil.trackEvent("note_list_skin_sel_cl", mBudle, 679760000352L);
    }

    /**
     * Five counts go as ints under num_0 to num_4, in argument order.
     */
    public void trackNoteWidgetStatus(int num0, int num1, int num2, int num3, int num4) {
        Bundle mBudle = new Bundle();
        mBudle.putInt("num_0", num0);
        mBudle.putInt("num_1", num1);
        mBudle.putInt("num_2", num2);
        mBudle.putInt("num_3", num3);
        mBudle.putInt("num_4", num4);
        MarkPointUtil.trackEvent("note_widget_status", mBudle, 679760000377L);
    }

    public void trackTodosEdit() {
        MarkPointUtil.trackEvent("todos_edit", null, 679760000316L);
    }

    public void trackNoteGuNoEdit() {
        MarkPointUtil.trackEvent("note_gu_no_edit", null, 679760000079L);
    }

    public void trackNoteEditAibdLoadShow() {
        MarkPointUtil.trackEvent("note_edit_aibd_load_show", null, 679760000287L);
    }

    public void trackNoteListViewClick() {
        MarkPointUtil.trackEvent("note_list_view_cl", null, 679760000320L);
    }

    /**
     * Uses the same timing scheme as trackDoodleTime, but on its own static baseline, so writing
     * gaps are measured separately from doodle gaps.
     */
    public void trackNoteWritingTime() {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        long currentTimeMillis = SystemClock.elapsedRealtime();
        // Example: on the first call the baseline is 0, so 5_400 ms since boot gives 5_400 ms and
        // type 5. A call 800 ms later sends 0.
        long timeDifference = currentTimeMillis - lastWritingTime;
        mBudle.putInt("type", (int) (timeDifference / 1000)); // 转换为秒
        // Moved forward only after the gap is computed, so each report covers exactly the time
        // since the previous report.
        lastWritingTime = currentTimeMillis;
        MarkPointUtil.trackEvent("note_writing_time", mBudle, 679760000177L);
    }

    /**
     * The only method here that wraps its work in try/catch. Any exception from building the
     * Bundle or from trackEvent is logged and swallowed, so the caller never sees it.
     */
    public void trackTodosNumber(String folder, int number) {
        try {
            Bundle mBudle = new Bundle();
            mBudle.clear();
            mBudle.putString("folder", folder);
            mBudle.putInt("number", number);
            MarkPointUtil.trackEvent("todos_number", mBudle, 679760000148L);
        } catch (Exception e) {
            // Logs at error level under the tag Athena: with the exception's toString. Nothing is
            // rethrown or retried.
            Log.e("Athena:", "trackTodosNumber :" + e.toString());
        }
    }

    /**
     * num1 to num4 go as ints, while size goes under count as a String, like the count in
     * trackNoteCount.
     */
    public void trackNumberPictures(int num1, int num2, int num3, int num4, int size) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("num1", num1);
        mBudle.putInt("num2", num2);
        mBudle.putInt("num3", num3);
        mBudle.putInt("num4", num4);
        mBudle.putString("count", String.valueOf(size));
        MarkPointUtil.trackEvent("number_pictures", mBudle, 679760000082L);
    }

    public void trackNoteEditAibdNetSetClick() {
        MarkPointUtil.trackEvent("note_edit_aibd_net_set_cl", null, 679760000291L);
    }

    public void trackNoteLockClick(int source) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("source", source);
        MarkPointUtil.trackEvent("note_lock_cl", mBudle, 679760000267L);
    }

    public void trackNoteTodoCancel() {
        MarkPointUtil.trackEvent("note_todo_cancel", null, 679760000072L);
    }

    public void trackTodosOrderClick() {
        MarkPointUtil.trackEvent("todos_order_cl", null, 679760000314L);
    }

    public void trackInsertTakePhoto() {
        MarkPointUtil.trackEvent("insert_take_photo", null, 679760000080L);
    }

    public void trackNoteEditAibdNetShow() {
        MarkPointUtil.trackEvent("note_edit_aibd_net_show", null, 679760000290L);
    }

    public void trackNoteLockDecoDone(int from) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("from", from);
        MarkPointUtil.trackEvent("note_lock_deco_done", mBudle, 679760000281L);
    }

    public void trackNoteTodo() {
        MarkPointUtil.trackEvent("note_todo", null, 679760000071L);
    }

    /**
     * value and type both go as ints, in that order.
     */
    public void trackTodosSave(int value, int type) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("value", value);
        mBudle.putInt("type", type);
        MarkPointUtil.trackEvent("todos_save", mBudle, 679760000315L);
    }

    public void trackNoteEditTitle() {
        MarkPointUtil.trackEvent("note_edit_title", null, 679760000075L);
    }

    public void trackNoteEditAibdRtBackClick() {
        MarkPointUtil.trackEvent("note_edit_aibd_rt_back_cl", null, 679760000295L);
    }

    public void trackNoteLockDecoFpClick() {
        MarkPointUtil.trackEvent("note_lock_deco_fp_cl", null, 679760000274L);
    }

    /**
     * Same keys and types as trackTodosNumber but for a different event and code, and without the
     * try/catch, so exceptions reach the caller.
     */
    public void trackNotesNumber(String folder, int number) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("folder", folder);
        mBudle.putInt("number", number);
        MarkPointUtil.trackEvent("notes_number", mBudle, 679760000147L);
    }

    /**
     * Sends top_click, with its code, when topOrDown is 1, and down_note for any other value. A
     * pin also sends a second event, top_number, with the folder and position.
     */
    public void trackTopOrDownNote(int position, int topOrDown, int moveType, String folder, int source) {
        // A position below 1 sends nothing, not even the click event. Both 0 and negative values
        // return here.
        if (position < 1) return;
        Bundle mBudle = new Bundle();
        mBudle.clear();
        // moveType 2 maps to the string "1" and every other moveType to "2", so 0 and 5 both send
        // "2".
        mBudle.putString("type", moveType == 2 ? "1" : "2");
        mBudle.putInt("source", source);
        // The event name and the code are picked by the same test, so top_click is always paired
        // with its own code and down_note with its own.
        MarkPointUtil.trackEvent(topOrDown == 1 ? "top_click" : "down_note", mBudle,
                topOrDown == 1 ? 679760000128L : 679760000130L);
        // Example: position 3, topOrDown 1 and moveType 2 send top_click with type "1", then
        // top_number with the folder and number 3. With topOrDown 0, only down_note is sent.
        if (topOrDown == 1) {
            // The same Bundle object is cleared and refilled, so type and source from the click
            // event do not appear in top_number.
            mBudle.clear();
            mBudle.putString("folder", folder);
            mBudle.putInt("number", position);
            MarkPointUtil.trackEvent("top_number", mBudle, 679760000129L);
        }
    }

    /**
     * type goes as an int. The Bundle is not cleared, but it is new and holds only this key.
     */
    public void trackEraserModal(int type) {
        Bundle mBudle = new Bundle();
        mBudle.putInt("type", type);
        MarkPointUtil.trackEvent("eraser_modal", mBudle, 679760000165L);
    }

    /**
     * mStyle goes under style, value under number and num1 under num_1.
     * trackNoteEditAibdRtSaveClick uses the same three keys with a different event and code.
     */
    public void trackNoteEditAibdRtSabClick(String mStyle, int value, int num1) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("style", mStyle);
        mBudle.putInt("number", value);
        mBudle.putInt("num_1", num1);
        MarkPointUtil.trackEvent("note_edit_aibd_rt_sab_cl", mBudle, 679760000330L);
    }

    public void trackNoteLockDecoFpVfClick(int status) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("status", status);
        MarkPointUtil.trackEvent("note_lock_deco_fp_vf_cl", mBudle, 679760000275L);
    }

    public void trackNoteNotificationCheckClick(String mValue) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("from", mValue);
        MarkPointUtil.trackEvent("note_notification_check_cl", mBudle, 679760000378L);
    }

    /**
     * Sends the same click event with the same moveType and topOrDown mapping as
     * trackTopOrDownNote, but without the position check or the top_number event, so it sends on
     * every call.
     */
    public void trackTopOrDownNoteSimple(int topOrDown, int moveType, int source) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("type", moveType == 2 ? "1" : "2");
        mBudle.putInt("source", source);
        MarkPointUtil.trackEvent(topOrDown == 1 ? "top_click" : "down_note", mBudle,
                topOrDown == 1 ? 679760000128L : 679760000130L);
    }

    public void trackExistingContacts() {
        MarkPointUtil.trackEvent("existing_contacts", null, 679760000188L);
    }

    public void trackNoteEditAibdRtSaveClick(String mStyle, int value, int num1) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("style", mStyle);
        mBudle.putInt("number", value);
        mBudle.putInt("num_1", num1);
        MarkPointUtil.trackEvent("note_edit_aibd_rt_save_cl", mBudle, 679760000299L);
    }

    public void trackNoteLockDecoShow(int source) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("source", source);
        MarkPointUtil.trackEvent("note_lock_deco_show", mBudle, 679760000280L);
    }

    public void trackNotificationRemind() {
        MarkPointUtil.trackEvent("notification_remind", null, 679760000144L);
    }

    /**
     * true sends type 0 and false sends type 1. trackForwardClick maps the flag the same way.
     */
    public void trackUndoClick(boolean mIsRedo) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("type", mIsRedo ? 0 : 1);
        MarkPointUtil.trackEvent("undo_click", mBudle, 679760000170L);
    }

    public void trackForwardClick(boolean mIsRedo) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("type", mIsRedo ? 0 : 1);
        MarkPointUtil.trackEvent("forward_click", mBudle, 679760000171L);
    }

    public void trackNoteEditAibdRtShow() {
        MarkPointUtil.trackEvent("note_edit_aibd_rt_show", null, 679760000292L);
    }

    public void trackNoteLockDone(int source, int status) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("source", source);
        mBudle.putInt("status", status);
        MarkPointUtil.trackEvent("note_lock_done", mBudle, 679760000277L);
    }

    /**
     * The count goes as a String, as in trackNoteCount, so 7 becomes "7".
     */
    public void trackNumberWebsites(int size) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("count", String.valueOf(size));
        MarkPointUtil.trackEvent("number_websites", mBudle, 679760000183L);
    }

    /**
     * gaid is looked up from OneIdManager's singleton on each call and is not stored in this
     * class. The SDK version and open_id come from the caller unchanged.
     */
    public void trackNotesSyncDatdel(String mSdkVersion, String mOpenId) {
        Bundle mBudle = new Bundle();
        mBudle.putString("gaid", OneIdManager.getInstance().getGaid());
        mBudle.putString("cloud_sdk_version", mSdkVersion);
        mBudle.putString("open_id", mOpenId);
        MarkPointUtil.trackEvent("notes_sync_datdel", mBudle, 679760000503L);
    }

    public void trackNoteGraffitiSaveSuccess(int type) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("type", type);
        MarkPointUtil.trackEvent("note_notes_graffiti_save_success", mBudle, 679760000216L);
    }

    public void trackNoteEditAibdRtSlide() {
        MarkPointUtil.trackEvent("note_edit_aibd_rt_slide", null, 679760000296L);
    }

    /**
     * The string mValue goes under type, not value.
     */
    public void trackNoteLockPqFinishClick(String mValue) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("type", mValue);
        MarkPointUtil.trackEvent("note_lock_pq_finish_cl", mBudle, 679760000273L);
    }

    public void trackPixelEraser() {
        MarkPointUtil.trackEvent("pixel_eraser", null, 679760000166L);
    }

    public void trackWidgetBlankArea() {
        MarkPointUtil.trackEvent("widget_blank_area", null, 679760000197L);
    }

    public void trackNoteGuideDetailExpose() {
        MarkPointUtil.trackEvent("note_guide_detail_expose", null, 679760000218L);
    }

    public void trackNoteEditAibdRtStyleClick(String mStyle) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("style", mStyle);
        MarkPointUtil.trackEvent("note_edit_aibd_rt_style_cl", mBudle, 679760000294L);
    }

    public void trackNoteLockPqShow() {
        MarkPointUtil.trackEvent("note_lock_pq_show", null, 679760000272L);
    }

    /**
     * penType 1 selects pencil_transparency and penType 3 selects marker_transparency, each with
     * its own code. 0 and any other value keep the pen_transparency defaults. Example: penType 3
     * with "50" sends marker_transparency with transparency "50".
     */
    public void trackPenTransparency(int penType, String mValue) {
        long code = 679760000155L;
        String eventName = "pen_transparency";
        switch (penType) {
            case 1:
                code = 679760000159L;
                eventName = "pencil_transparency";
                break;
            case 3:
                code = 679760000163L;
                eventName = "marker_transparency";
                break;
            case 0:
            default:
                break;
        }
        // The Bundle is built after the switch, so every branch sends the same single transparency
        // key.
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("transparency", mValue);
        MarkPointUtil.trackEvent(eventName, mBudle, code);
    }

    public void trackWidgetComplete(String mWidgetType) {
        Bundle mBudle = new Bundle();
        mBudle.putString("type", mWidgetType);
        MarkPointUtil.trackEvent("widget_complete", mBudle, 679760000200L);
    }

    public void trackNoteGuideDetailJoinClick() {
        MarkPointUtil.trackEvent("note_guide_detail_join_click", null, 679760000219L);
    }

    public void trackNoteEditAibdRtSwitchClick(String mStyle) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("style", mStyle);
        MarkPointUtil.trackEvent("note_edit_aibd_rt_switch_cl", mBudle, 679760000293L);
    }

    public void trackNoteLockPwpopOk() {
        MarkPointUtil.trackEvent("note_lock_pwpop_ok", null, 679760000269L);
    }

    /**
     * Turns the paint bean's type into a text label under type. A null mSelect throws
     * NullPointerException at getType before anything is sent.
     */
    public void trackPenClick(NotePaintBean mSelect) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        switch (mSelect.getType()) {
            case 0:
                mBudle.putString("type", "steel pen");
                break;
            case 1:
                mBudle.putString("type", "pencil");
                break;
            case 3:
                mBudle.putString("type", "mark pen");
                break;
            case 7:
                mBudle.putString("type", "loose pen");
                break;
            case 9:
                mBudle.putString("type", "calculate pen");
                break;
            case 10:
                mBudle.putString("type", "ballpoint pen");
                break;
            // Types 11, 12 and 13 reuse the labels of 0, 1 and 3, so this event cannot tell those
            // pairs apart.
            case 11:
                mBudle.putString("type", "steel pen");
                break;
            case 12:
                mBudle.putString("type", "pencil");
                break;
            case 13:
                mBudle.putString("type", "mark pen");
                break;
            // Type 6 is the only case that reads a second field, getRubberType, to choose between
            // two labels.
            case 6:
                // rubber type 4 is the pixel eraser
                if (mSelect.getRubberType() == 4) {
                    mBudle.putString("type", "rubber pixel");
                } else {
                    mBudle.putString("type", "rubber path");
                }
                break;
            // Any unlisted type, such as 2, 4, 5 or 8, still sends pen_click, with an empty label.
            default:
                mBudle.putString("type", "");
                break;
        }
        // The event name and code are the same for every label. Only the type value changes.
        MarkPointUtil.trackEvent("pen_click", mBudle, 679760000154L);
    }

    public void trackWidgetEmpty() {
        MarkPointUtil.trackEvent("widget_empty", null, 679760000201L);
    }

    public void trackNoteImageSlideClick() {
        MarkPointUtil.trackEvent("note_notes_image_slide_click", null, 679760000217L);
    }

    public void trackNoteEditAibdShow() {
        MarkPointUtil.trackEvent("note_edit_aibd_show", null, 679760000284L);
    }

    public void trackNoteLockPwpopShow() {
        MarkPointUtil.trackEvent("note_lock_pwpop_show", null, 679760000268L);
    }

    public void trackPenSizeBubble() {
        MarkPointUtil.trackEvent("pen_size_bubble", null, 679760000151L);
    }

    public void trackWidgetEnterEdit() {
        MarkPointUtil.trackEvent("widget_enter_edit", null, 679760000198L);
    }

    public void trackRecordRecording() {
        MarkPointUtil.trackEvent("record_recording", null, 679760000083L);
    }

    public void trackNoteEditMoreClick() {
        MarkPointUtil.trackEvent("note_edit_more_cl", null, 679760000305L);
    }

    public void trackNoteLockSetFinishClick(int from) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("from", from);
        MarkPointUtil.trackEvent("note_lock_set_finish_cl", mBudle, 679760000271L);
    }

    /**
     * Makes the same penType choice as trackPenTransparency (1 pencil, 3 marker, anything else
     * pen), but sends no Bundle.
     */
    public void trackPenModal(int penType) {
        long code = 679760000152L;
        String eventName = "pen_modal";
        switch (penType) {
            case 1:
                code = 679760000157L;
                eventName = "pencil_modal";
                break;
            case 3:
                code = 679760000161L;
                eventName = "marker_modal";
                break;
            case 0:
            default:
                break;
        }
        // null is passed as the Bundle, so no keys go with any of the three modal events.
        MarkPointUtil.trackEvent(eventName, null, code);
    }

    public void trackWidgetNewButton() {
        MarkPointUtil.trackEvent("widget_new_button", null, 679760000199L);
    }

    public void trackRecordFile() {
        MarkPointUtil.trackEvent("record_file", null, 679760000084L);
    }

    public void trackNoteEditMoreDelClick() {
        MarkPointUtil.trackEvent("note_edit_more_del_cl", null, 679760000306L);
    }

    public void trackNoteLockSetShow(int from) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("from", from);
        MarkPointUtil.trackEvent("note_lock_set_show", mBudle, 679760000270L);
    }

    /**
     * Same penType mapping as trackPenTransparency. The type value is sent under "type".
     */
    public void trackPenSize(int penType, int type) {
        // Example: penType 1 with type 2 sends pencil_size with type 2. penType 7 falls to the
        // defaults and sends pen_size.
        long code = 679760000153L;
        String eventName = "pen_size";
        switch (penType) {
            case 1:
                code = 679760000158L;
                eventName = "pencil_size";
                break;
            case 3:
                code = 679760000162L;
                eventName = "marker_size";
                break;
            case 0:
            default:
                break;
        }
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("type", type);
        MarkPointUtil.trackEvent(eventName, mBudle, code);
    }

    public void trackLeftDelete() {
        MarkPointUtil.trackEvent("left_delete", null, 679760000194L);
    }

    /**
     * Four booleans go with putBoolean under value_0 to value_3, in argument order. Unlike most
     * keys here, these carry booleans, not ints or strings.
     */
    public void trackNoteEditMoreSdClick(boolean isVirtualPen, boolean point1, boolean isPixelEraser, boolean point3) {
        Bundle mBudle = new Bundle();
        mBudle.putBoolean("value_0", isVirtualPen);
        mBudle.putBoolean("value_1", point1);
        mBudle.putBoolean("value_2", isPixelEraser);
        mBudle.putBoolean("value_3", point3);
        MarkPointUtil.trackEvent("note_edit_more_sd_cl", mBudle, 679760000389L);
    }

    public void trackNoteLockfdClick() {
        MarkPointUtil.trackEvent("note_lockfd_cl", null, 679760000279L);
    }

    public void trackPhoneNumberBox() {
        MarkPointUtil.trackEvent("phone_number_box", null, 679760000184L);
    }

    public void trackLeftStrokeMove() {
        MarkPointUtil.trackEvent("left_stroke_move", null, 679760000193L);
    }

    public void trackNoteEditMulClick() {
        MarkPointUtil.trackEvent("note_edit_mul_cl", null, 679760000385L);
    }

    /**
     * The string argument goes under source. trackNoteManFeditTabClick puts its string under value
     * instead.
     */
    public void trackNoteManFeditClick(String mWidgetType) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("source", mWidgetType);
        MarkPointUtil.trackEvent("note_man_fedit_cl", mBudle, 679760000319L);
    }

    /**
     * Clears pictureDoodleEnabled before sending, so the flag is already false even if trackEvent
     * throws.
     */
    public void trackPictureDoodle() {
        pictureDoodleEnabled = false;
        MarkPointUtil.trackEvent("picture_doodle", null, 679760000174L);
    }

    public void trackLeftStrokeTop() {
        MarkPointUtil.trackEvent("left_stroke_top", null, 679760000192L);
    }

    public void trackNoteEditMulFormAdd(int type) {
        Bundle mBudle = new Bundle();
        mBudle.putInt("type", type);
        MarkPointUtil.trackEvent("note_edit_mul_form_add", mBudle, 679760000386L);
    }

    /**
     * mResult goes under value with no checking.
     */
    public void trackNoteManFeditCoverClick(String mResult) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("value", mResult);
        MarkPointUtil.trackEvent("note_man_fedit_cover_cl", mBudle, 679760000317L);
    }

    public void trackPathEraser() {
        MarkPointUtil.trackEvent("path_eraser", null, 679760000167L);
    }

    public void trackListCompleteTodo(int type) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("type", type);
        MarkPointUtil.trackEvent("list_complete_todo", mBudle, 679760000146L);
    }

    public void trackNoteEditMulFormClick() {
        MarkPointUtil.trackEvent("note_edit_mul_form_cl", null, 679760000384L);
    }

    public void trackNoteManFeditTabClick(String mWidgetType) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("value", mWidgetType);
        MarkPointUtil.trackEvent("note_man_fedit_tab_cl", mBudle, 679760000318L);
    }

    public void trackPullGuide() {
        MarkPointUtil.trackEvent("pull_guide", null, 679760000179L);
    }

    /** The canvas guide (CanvasGuideActivity, EditGestureGuideDlg) was shown. */
    public void onCanvasGuideShown() {
        // The third argument is the current wall-clock time in milliseconds, not one of the fixed
        // codes most methods pass.
        MarkPointUtil.trackEvent("canvas_guide_show", null, System.currentTimeMillis());
    }

    public void trackLockScreenNew() {
        MarkPointUtil.trackEvent("lock_screen_new", null, 679760000202L);
    }

    public void trackNoteEditMulFormDel(int type) {
        Bundle mBudle = new Bundle();
        mBudle.putInt("type", type);
        MarkPointUtil.trackEvent("note_edit_mul_form_del", mBudle, 679760000387L);
    }

    public void trackNoteModReminder() {
        MarkPointUtil.trackEvent("note_mod_reminder", null, 679760000097L);
    }

    public void trackRecDeletedDel() {
        MarkPointUtil.trackEvent("rec_deleted_del", null, 679760000133L);
    }

    /**
     * Unlike trackNoteCount, this count goes as an int.
     */
    public void trackLockScreenNoteCount(int count) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("count", count);
        MarkPointUtil.trackEvent("lock_screen_note_count", mBudle, 679760000203L);
    }

    /**
     * mResult, a string, sits between two ints: value_0 and value_2 are ints and value_1 is text.
     */
    public void trackNoteEditMulFormInfo(int value, String mResult, int value1) {
        Bundle mBudle = new Bundle();
        mBudle.putInt("value_0", value);
        mBudle.putString("value_1", mResult);
        mBudle.putInt("value_2", value1);
        MarkPointUtil.trackEvent("note_edit_mul_form_info", mBudle, 679760000388L);
    }

    public void trackNoteSettingpageEdpClick() {
        MarkPointUtil.trackEvent("note_settingpage_edp_cl", null, 679760000276L);
    }

    public void trackRecDeletedDelSure() {
        MarkPointUtil.trackEvent("rec_deleted_del_sure", null, 679760000134L);
    }

    /**
     * Must be given the Application object itself. An Activity or any other Context throws
     * IllegalArgumentException before any MarkPointUtil call, so no partial setup happens.
     */
    public void initialize(Context mCtx) {
        if (!(mCtx instanceof Application))
            throw new IllegalArgumentException("you must use applicationContext!!!");
        // The package name, the numbers and the booleans are fixed here. Only the context comes
        // from the caller.
        MarkPointUtil.recordEvent(mCtx, "com.transsion.notebook", 6797, 0, false, true);
        // Upload and report are both switched off right after recordEvent and before the settings
        // observer is registered. This method has no path that turns them back on.
        MarkPointUtil.setUploadEnabled(false);
        MarkPointUtil.setReportEnabled(false);
        // Registers the observer on the same Application context checked above.
        MarkPointUtil.registerSettingsObserver(mCtx);
    }

    /**
     * type goes as String.valueOf(type), so 2 becomes "2". trackNoteChoicesDe, trackSearch,
     * trackNew and trackMoveClick use the same string form.
     */
    public void trackNoteChoices(int type) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("type", String.valueOf(type));
        MarkPointUtil.trackEvent("note_choices", mBudle, 679760000073L);

    }

    public void trackNoteEditPicOcrResShow() {
        MarkPointUtil.trackEvent("note_edit_pic_ocr_res_show", null, 679760000334L);
    }

    public void trackReminderNotification(String type) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("type", type);
        MarkPointUtil.trackEvent("reminder_notification", mBudle, 679760000103L);
    }

    public void trackRecDeletedRecovery() {
        MarkPointUtil.trackEvent("rec_deleted_recovery", null, 679760000135L);
    }

    public void trackMakeCall() {
        MarkPointUtil.trackEvent("make_call", null, 679760000185L);
    }

    public void trackNoteEditPicClick() {
        MarkPointUtil.trackEvent("note_edit_pic_cl", null, 679760000301L);
    }

    public void trackNoteNoteSource(int type) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("type", type);
        MarkPointUtil.trackEvent("note_note_source", mBudle, 679760000208L);
    }

    /**
     * Only ms equal to 3 sends rec_del_preview. Every other value returns without sending
     * anything.
     */
    public void trackRecDelPreview(int ms) {
        switch (ms) {
            case 3:
                MarkPointUtil.trackEvent("rec_del_preview", null, 679760000132L);
                break;
            default:
                break;
        }
    }

    public void trackFinishClick() {
        MarkPointUtil.trackEvent("finish_click", null, 679760000172L);
    }

    /**
     * true sends complete_edit_folder and false sends manage_click, each with its own code.
     * Neither sends a Bundle.
     */
    public void trackManageOrCompleteFolder(boolean isComplete) {
        if (isComplete) {
            MarkPointUtil.trackEvent("complete_edit_folder", null, 679760000123L);
        } else {
            MarkPointUtil.trackEvent("manage_click", null, 679760000120L);
        }
    }

    /**
     * Passes an empty Bundle rather than null, as a few other methods here do. Most events without
     * keys pass null.
     */
    public void trackNoteEditPicOcrCamClick() {
        MarkPointUtil.trackEvent("note_edit_pic_ocr_cam_cl", new Bundle(), 679760000332L);
    }

    public void trackNoteNotesShow() {
        MarkPointUtil.trackEvent("note_notes_show", null, 679760000310L);
    }

    public void trackRecentlyDeleted() {
        MarkPointUtil.trackEvent("recently_deleted", null, 679760000131L);
    }

    public void trackAdjustmentHandle() {
        MarkPointUtil.trackEvent("adjustment_handle", null, 679760000181L);
    }

    /**
     * error_code goes as an int, and the two page positions go as longs with putLong. All eight
     * keys are put, even when a String argument is null.
     */
    public void trackNotesSyncDlfail(String mTaskId, int errorCode, String mTraceId, long currentPage, long totalPage,
                                     String mSdkVersion, String mOpenId) {
        Bundle mBudle = new Bundle();
        mBudle.putString("task_id", mTaskId);
        mBudle.putInt("error_code", errorCode);
        // The trace id is sent under the key request_id.
        mBudle.putString("request_id", mTraceId);
        mBudle.putLong("current_page", currentPage);
        mBudle.putLong("total_page", totalPage);
        mBudle.putString("gaid", OneIdManager.getInstance().getGaid());
        mBudle.putString("cloud_sdk_version", mSdkVersion);
        mBudle.putString("open_id", mOpenId);
        MarkPointUtil.trackEvent("notes_sync_dlfail", mBudle, 679760000498L);
    }

    public void trackNoteEditPicOcrClick() {
        MarkPointUtil.trackEvent("note_edit_pic_ocr_cl", new Bundle(), 679760000331L);
    }

    /**
     * Always logs the from value at debug level. note_page_enter is sent only when
     * GlobalLifecycle.INSTANCE.getVisibleActivity() returns 1 or less, so at 2 or more nothing
     * goes out.
     */
    public void trackNotePageEnter(String mFrom) {
        Log.d("NoteAthena", "trackNotePageEnter: " + mFrom);
        if (GlobalLifecycle.INSTANCE.getVisibleActivity() <= 1) {
            Bundle mBudle = new Bundle();
            mBudle.clear();
            mBudle.putString("from", mFrom);
            MarkPointUtil.trackEvent("note_page_enter", mBudle, 679760000309L);
        }
    }

    /**
     * Sends recordings_number twice with the same code: first with type "0" and element 0, then
     * with type "1" and element 1. Example: {4, 2} sends number "4", then number "2".
     */
    public void trackRecordingsNumber(int[] recSizeAndOnlineSize) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("type", "0");
        // A null array throws before anything is sent. An array of length 1 sends the first event,
        // then throws ArrayIndexOutOfBoundsException at index 1.
        mBudle.putString("number", String.valueOf(recSizeAndOnlineSize[0]));
        MarkPointUtil.trackEvent("recordings_number", mBudle, 679760000090L);
        // Cleared so the second event carries only its own type and number, which replace the
        // first event's values under the same keys.
        mBudle.clear();
        mBudle.putString("type", "1");
        mBudle.putString("number", String.valueOf(recSizeAndOnlineSize[1]));
        MarkPointUtil.trackEvent("recordings_number", mBudle, 679760000090L);
    }

    public void trackAllNotesClick() {
        MarkPointUtil.trackEvent("all_notes_click", null, 679760000115L);
    }

    /**
     * The trace id goes under request_id and mId under content. error_code is an int here.
     */
    public void trackNotesSyncDatulfail(String mTaskId, int errorCode, String mTraceId, String mId,
                                        String mSdkVersion, String mOpenId) {
        Bundle mBudle = new Bundle();
        mBudle.putString("task_id", mTaskId);
        mBudle.putInt("error_code", errorCode);
        mBudle.putString("request_id", mTraceId);
        mBudle.putString("content", mId);
        mBudle.putString("gaid", OneIdManager.getInstance().getGaid());
        mBudle.putString("cloud_sdk_version", mSdkVersion);
        mBudle.putString("open_id", mOpenId);
        MarkPointUtil.trackEvent("notes_sync_datulfail", mBudle, 679760000502L);
    }

    /**
     * Converts milliseconds to whole seconds by truncating division, so 2_999 ms sends 2 and 999
     * ms sends 0. The int cast loses data only above Integer.MAX_VALUE seconds.
     */
    public void trackNoteEditPicOcrDuration(long duration) {
        int second = (int) (duration / 1000);
        Bundle mBudle = new Bundle();
        mBudle.putInt("duration", second);
        MarkPointUtil.trackEvent("note_edit_pic_ocr_duration", mBudle, 679760000335L);
    }

    /**
     * Sends the same event name and code as trackNotePageEnter, but puts the value under source
     * instead of from and skips the visibility check, so it sends on every call.
     */
    public void trackNotePageEnterFromPage(String source) {
        Log.d("NoteAthena", "trackNotePageEnterFromPageName: " + source);
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("source", source);
        MarkPointUtil.trackEvent("note_page_enter", mBudle, 679760000309L);
    }

    public void trackPlayRecording() {
        MarkPointUtil.trackEvent("play_recording", null, 679760000089L);
    }

    public void trackArtboardNumber() {
        MarkPointUtil.trackEvent("artboard_number", null, 679760000178L);
    }

    public void trackMoveClick(int type) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("type", String.valueOf(type));
        MarkPointUtil.trackEvent("move_click", mBudle, 679760000127L);
    }

    public void trackNoteEditPicOcrFail(String mOcrResult) {
        Bundle mBudle = new Bundle();
        mBudle.putString("value", mOcrResult);
        MarkPointUtil.trackEvent("note_edit_pic_ocr_fail", mBudle, 679760000339L);
    }

    /**
     * mType goes under type and mEditModel under source.
     */
    public void trackNoteEditPicsizeSwitch(String mType, String mEditModel) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("type", mType);
        mBudle.putString("source", mEditModel);
        MarkPointUtil.trackEvent("note_edit_picsize_switch", mBudle, 679760000340L);
    }

    /**
     * Both values are passed through as strings. The duration is not parsed or converted.
     */
    public void trackRecordingTime(String mType, String mDuration) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("type", mType);
        mBudle.putString("time", mDuration);
        MarkPointUtil.trackEvent("recording_time", mBudle, 679760000088L);
    }

    /**
     * mId goes under content. There is no error code key in this event.
     */
    public void trackNotesSyncAtdlfail(String mTaskId, String mId, String mSdkVersion, String mOpenId) {
        Bundle mBudle = new Bundle();
        mBudle.putString("task_id", mTaskId);
        mBudle.putString("content", mId);
        mBudle.putString("gaid", OneIdManager.getInstance().getGaid());
        mBudle.putString("cloud_sdk_version", mSdkVersion);
        mBudle.putString("open_id", mOpenId);
        MarkPointUtil.trackEvent("notes_sync_atdlfail", mBudle, 679760000499L);
    }

    public void trackNewContact() {
        MarkPointUtil.trackEvent("new_contact", null, 679760000187L);
    }

    public void trackNoteEditPicOcrPicClick() {
        MarkPointUtil.trackEvent("note_edit_pic_ocr_pic_cl", null, 679760000333L);
    }

    public void trackNoteEminder(int source) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("source", source);
        MarkPointUtil.trackEvent("note_eminder", mBudle, 679760000095L);
    }

    public void trackSearch(int type) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("type", String.valueOf(type));
        MarkPointUtil.trackEvent("search", mBudle, 679760000069L);
    }

    /**
     * Here error_code is a String and the id goes under key, while trackNotesSyncDlfail,
     * trackNotesSyncDatulfail and trackNotesSyncAtulfail send error_code as an int.
     */
    public void trackNotesSyncAtdlto(String mTaskId, String mId, String mErrorCode,
                                     String mSdkVersion, String mOpenId) {
        Bundle mBudle = new Bundle();
        mBudle.putString("task_id", mTaskId);
        mBudle.putString("error_code", mErrorCode);
        mBudle.putString("key", mId);
        mBudle.putString("gaid", OneIdManager.getInstance().getGaid());
        mBudle.putString("cloud_sdk_version", mSdkVersion);
        mBudle.putString("open_id", mOpenId);
        MarkPointUtil.trackEvent("notes_sync_atdlto", mBudle, 679760000500L);
    }

    public void trackNew(int type) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("type", String.valueOf(type));
        MarkPointUtil.trackEvent("new", mBudle, 679760000070L);
    }

    public void trackNoteEditPicOcrResInsClick() {
        MarkPointUtil.trackEvent("note_edit_pic_ocr_res_ins_cl", new Bundle(), 679760000337L);
    }

    public void trackFinishEditButton() {
        MarkPointUtil.trackEvent("finish_edit_button", null, 679760000078L);
    }

    /**
     * Clears secondaryDoodleEnabled before sending, so the flag is false from this point on, even
     * if trackEvent throws.
     */
    public void trackSecondaryDoodle() {
        secondaryDoodleEnabled = false;
        MarkPointUtil.trackEvent("secondary_doodle", null, 679760000173L);
    }

    /**
     * operate and content are passed through unchanged, next to the int error_code and the gaid
     * fetched on each call.
     */
    public void trackNotesSyncAtulfail(String mTaskId, int errorCode, String operate, String content,
                                       String mSdkVersion, String mOpenId) {
        Bundle mBudle = new Bundle();
        mBudle.putString("task_id", mTaskId);
        mBudle.putInt("error_code", errorCode);
        mBudle.putString("operate", operate);
        mBudle.putString("content", content);
        mBudle.putString("gaid", OneIdManager.getInstance().getGaid());
        mBudle.putString("cloud_sdk_version", mSdkVersion);
        mBudle.putString("open_id", mOpenId);
        MarkPointUtil.trackEvent("notes_sync_atulfail", mBudle, 679760000501L);
    }

    public void trackNewFolder() {
        MarkPointUtil.trackEvent("new_folder", null, 679760000116L);
    }

    public void trackNoteEditPicOcrResReClick() {
        MarkPointUtil.trackEvent("note_edit_pic_ocr_res_re_cl", new Bundle(), 679760000336L);
    }

    public void trackNoteAllnotesSettingClick() {
        MarkPointUtil.trackEvent("note_allnotes_setting_click", null, 679760000212L);
    }

    public void trackSelfCreate(String folder) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("folder", folder);
        MarkPointUtil.trackEvent("self_create", mBudle, 679760000118L);
    }

    public void trackBruButton() {
        MarkPointUtil.trackEvent("bru_button", null, 679760000150L);
    }

    /**
     * The caller's string goes under value.
     */
    public void trackNweFolderSure(String value) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("value", value);
        MarkPointUtil.trackEvent("nwe_folder_sure", mBudle, 679760000117L);
    }

    public void trackNoteEditPicOcrResSelClick() {
        MarkPointUtil.trackEvent("note_edit_pic_ocr_res_sel_cl", new Bundle(), 679760000338L);
    }

    /**
     * type goes as an int, not as the string form that trackNoteChoices uses.
     */
    public void trackNoteSettingSyncClick(int type) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("type", type);
        MarkPointUtil.trackEvent("note_setting_sync_cl", mBudle, 679760000227L);
    }

    public void trackSendSms() {
        MarkPointUtil.trackEvent("send_sms", null, 679760000186L);
    }

    public void trackBruButtonBubble() {
        MarkPointUtil.trackEvent("bru_button_bubble", null, 679760000149L);
    }

    /**
     * type is auto-unboxed by putInt, so a null type throws NullPointerException before anything is
     * sent. noteId and mPictureId are put even when null.
     */
    public void trackNoteBrowsingSkinBackClick(String noteId, int itemCount, Integer type, String mPictureId,
                                               long totalDuration) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("note_id", noteId);
        mBudle.putInt("count", itemCount);
        mBudle.putInt("type", type);
        mBudle.putString("pic_id", mPictureId);
        // The total duration goes as a long under dur, with no unit conversion.
        mBudle.putLong("dur", totalDuration);
        MarkPointUtil.trackEvent("note_browsing_skin_back_cl", mBudle, 679760000231L);
    }

    public void trackNoteEditShow() {
        MarkPointUtil.trackEvent("note_edit_show", null, 679760000283L);
    }

    /**
     * The string argument goes under type. The Bundle is new and not cleared.
     */
    public void trackNoteSettingWidgetAdd(String mClckRemark) {
        Bundle mBudle = new Bundle();
        mBudle.putString("type", mClckRemark);
        MarkPointUtil.trackEvent("note_setting_widget_add", mBudle, 679760000366L);
    }

    public void trackSharePictures() {
        MarkPointUtil.trackEvent("share_pictures", null, 679760000098L);
    }

    public void trackCantPlayRecording() {
        MarkPointUtil.trackEvent("cant_play_recording", null, 679760000145L);
    }

    /**
     * type is auto-unboxed by putInt, so a null type throws NullPointerException before anything is
     * sent.
     */
    public void trackNoteBrowsingSkinBackEx(String noteId, Integer type, String mPictureId, String mLanguage) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("note_id", noteId);
        mBudle.putInt("type", type);
        mBudle.putString("pic_id", mPictureId);
        mBudle.putString("lang", mLanguage);
        MarkPointUtil.trackEvent("note_browsing_skin_back_ex", mBudle, 679760000232L);
    }

    public void trackNoteEditSkinClick(int source) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("source", source);
        MarkPointUtil.trackEvent("note_edit_skin_cl", mBudle, 679760000304L);
    }

    public void trackNoteSettingWidgetClick() {
        MarkPointUtil.trackEvent("note_setting_widget_cl", new Bundle(), 679760000367L);
    }

    /**
     * The only float value sent by this class, put with putFloat under number. type goes as an
     * int.
     */
    public void trackSharePrPShare(float mProportion, int type) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putFloat("number", mProportion);
        mBudle.putInt("type", type);
        MarkPointUtil.trackEvent("share_pr_p_share", mBudle, 679760000099L);
    }

    public void trackClickWebsite() {
        MarkPointUtil.trackEvent("click_website", null, 679760000190L);
    }

    public void trackNoteBrowsingSkinPrivacy(int type) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("type", type);
        MarkPointUtil.trackEvent("note_browsing_skin_privacy", mBudle, 679760000233L);
    }

    /**
     * The argument names differ from the keys: mStyle goes under btn, value under status and mKey
     * under status_1.
     */
    public void trackNoteEditTextBtnClick(String mStyle, int value, String mKey) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("btn", mStyle);
        mBudle.putInt("status", value);
        mBudle.putString("status_1", mKey);
        MarkPointUtil.trackEvent("note_edit_text_btn_cl", mBudle, 679760000300L);
    }

    public void trackNoteSettingWidgetShow(String mClckRemark) {
        Bundle mBudle = new Bundle();
        mBudle.putString("type", mClckRemark);
        MarkPointUtil.trackEvent("note_setting_widget_show", mBudle, 679760000365L);
    }

    public void trackShareText() {
        MarkPointUtil.trackEvent("share_text", null, 679760000100L);
    }

    /**
     * sync_scene goes as an int and content as the caller's string, next to the same gaid, SDK
     * version and open_id keys as the other sync events.
     */
    public void trackNotesSyncErr(String mTaskId, int syncScene, String content, String mSdkVersion, String mOpenId) {
        Bundle mBudle = new Bundle();
        mBudle.putString("task_id", mTaskId);
        mBudle.putInt("sync_scene", syncScene);
        mBudle.putString("content", content);
        mBudle.putString("gaid", OneIdManager.getInstance().getGaid());
        mBudle.putString("cloud_sdk_version", mSdkVersion);
        mBudle.putString("open_id", mOpenId);
        MarkPointUtil.trackEvent("notes_sync_err", mBudle, 679760000491L);
    }

    public void trackNoteDelClick(int source) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("source", source);
        MarkPointUtil.trackEvent("note_del_cl", mBudle, 679760000312L);
    }

    public void trackNoteEditVocClick() {
        MarkPointUtil.trackEvent("note_edit_voc_cl", null, 679760000302L);
    }

    public void trackNoteSettingpageClick(int button) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("button", button);
        MarkPointUtil.trackEvent("note_settingpage_cl", mBudle, 679760000235L);
    }

    public void trackSharePrTeCopyShare() {
        MarkPointUtil.trackEvent("share_pr_te_copy_share", null, 679760000102L);
    }

    /**
     * The colour string goes under colour, spelled with a u.
     */
    public void trackColorSelection(String mColourRemark) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("colour", mColourRemark);
        MarkPointUtil.trackEvent("color_selection", mBudle, 679760000169L);
    }

    public void trackNoteNotesDetailClick(int type) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("type", type);
        MarkPointUtil.trackEvent("note_notes_detail_click", mBudle, 679760000213L);
    }

    public void trackNoteEditVocTClick() {
        MarkPointUtil.trackEvent("note_edit_voc_t_cl", new Bundle(), 679760000341L);
    }

    public void trackNoteSettingpageEx() {
        MarkPointUtil.trackEvent("note_settingpage_ex", null, 679760000234L);
    }

    /**
     * true sends type 0 and false sends type 1, the same mapping as trackUndoClick.
     */
    public void trackShareWatermark(boolean isCancelWaterMarkEnabled) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("type", isCancelWaterMarkEnabled ? 0 : 1);
        MarkPointUtil.trackEvent("share_watermark", mBudle, 679760000191L);
    }

    public void trackCopyNumber() {
        MarkPointUtil.trackEvent("copy_number", null, 679760000189L);
    }

    public void trackNoteLockDisShow() {
        MarkPointUtil.trackEvent("note_lock_dis_show", null, 679760000282L);
    }

    /**
     * The duration is sent as given, as a long, with no conversion to seconds.
     * trackNoteEditVocTDurb does the same for its own event.
     */
    public void trackNoteEditVocTDur(long duration) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putLong("duration", duration);
        MarkPointUtil.trackEvent("note_edit_voc_t_dur", mBudle, 679760000344L);
    }

    public void trackNoteShareClick(int source) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("source", source);
        MarkPointUtil.trackEvent("note_share_cl", mBudle, 679760000303L);
    }

    public void trackNoteShortcutSelectorNoteClick(int type) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("type", type);
        MarkPointUtil.trackEvent("note_shortcut_selector_note_click", mBudle, 679760000205L);
    }

    public void trackDarkDrawing() {
        MarkPointUtil.trackEvent("Dark_drawing", null, 679760000180L);
    }

    /**
     * from and type go as ints, in that order.
     */
    public void trackNoteDrag(int from, int type) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("from", from);
        mBudle.putInt("type", type);
        MarkPointUtil.trackEvent("note_drag", mBudle, 679760000204L);
    }

    public void trackNoteEditVocTDurb(long duration) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putLong("duration", duration);
        MarkPointUtil.trackEvent("note_edit_voc_t_durb", mBudle, 679760000345L);
    }

    /**
     * trackNoteSumCount2 sends the same two keys with a different event name and code.
     */
    public void trackNoteSumCount(int number, String from) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("number", number);
        mBudle.putString("from", from);
        MarkPointUtil.trackEvent("note_sum_count", mBudle, 679760000353L);
    }

    public void trackNoteShortcutSelectorSaveDetailsClick() {
        MarkPointUtil.trackEvent("note_shortcut_selector_save_details_click", null, 679760000206L);
    }

    public void trackNoteChoicesDe(int type) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("type", String.valueOf(type));
        MarkPointUtil.trackEvent("note_choices_de", mBudle, 679760000074L);
    }

    /**
     * type and state both go as ints.
     */
    public void trackNoteDrawBoard(int type, int state) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("type", type);
        mBudle.putInt("state", state);
        MarkPointUtil.trackEvent("note_draw_board", mBudle, 679760000256L);
    }

    public void trackNoteEditVocTError(int from) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("from", from);
        MarkPointUtil.trackEvent("note_edit_voc_t_error", mBudle, 679760000346L);
    }

    public void trackNoteSumCount2(int number, String from) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("number", number);
        mBudle.putString("from", from);
        MarkPointUtil.trackEvent("note_sum_count2", mBudle, 679760000355L);
    }

    public void trackSwatchesModal() {
        MarkPointUtil.trackEvent("swatches_modal", null, 679760000168L);
    }

    public void trackDeleteDoodle() {
        MarkPointUtil.trackEvent("delete_doodle", null, 679760000175L);
    }

    /**
     * The int argument goes under drawing, the only use of that key here.
     */
    public void trackNoteDocument(int drawing) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("drawing", drawing);
        MarkPointUtil.trackEvent("note_document", mBudle, 679760000254L);
    }

    public void trackNoteEditVocTLanClick(int from) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("from", from);
        MarkPointUtil.trackEvent("note_edit_voc_t_lan_cl", mBudle, 679760000342L);
    }

    /**
     * Unlike trackListCompleteTodo, which sends an int under type, this one sends a string under
     * from.
     */
    public void trackListCompleteTodo2(String from) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("from", from);
        MarkPointUtil.trackEvent("list_complete_todo2", mBudle, 679760000356L);
    }

    /**
     * The count goes as a String, so 15 becomes "15".
     */
    public void trackTelephoneNumbers(int size) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("count", String.valueOf(size));
        MarkPointUtil.trackEvent("telephone_numbers", mBudle, 679760000182L);
    }

    /**
     * The string argument goes under source.
     */
    public void trackDeleteFolder(String mWidgetType) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("source", mWidgetType);
        MarkPointUtil.trackEvent("delete_folder", mBudle, 679760000121L);
    }

    public void trackNoteEditAiLimShow(int type) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("type", type);
        MarkPointUtil.trackEvent("note_edit_ai_lim_show", mBudle, 679760000325L);
    }

    public void trackNoteEditVocTLanCon(int from) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("from", from);
        MarkPointUtil.trackEvent("note_edit_voc_t_lan_con", mBudle, 679760000343L);
    }

    public void trackNotesSumNull(String from) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("from", from);
        MarkPointUtil.trackEvent("notes_sum_null", mBudle, 679760000357L);
    }

    public void trackTextFontClick() {
        MarkPointUtil.trackEvent("text_font_click", null, 679760000139L);
    }

    public void trackDeleteFolderSure() {
        MarkPointUtil.trackEvent("delete_folder_sure", null, 679760000122L);
    }

    /**
     * The function string goes under func. The three other ai_rt methods that take mFunc send the
     * same key.
     */
    public void trackNoteEditAiRtCpClick(String mFunc) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("func", mFunc);
        MarkPointUtil.trackEvent("note_edit_ai_rt_cp_cl", mBudle, 679760000329L);
    }

    public void trackNoteFolderClick() {
        MarkPointUtil.trackEvent("note_folder_cl", null, 679760000308L);
    }

    public void trackNoteSumTodoNumbers(int number, String from) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("number", number);
        mBudle.putString("from", from);
        MarkPointUtil.trackEvent("note_sum_todo_numbers", mBudle, 679760000354L);
    }

    public void trackTextFontExit() {
        MarkPointUtil.trackEvent("text_font_exit", null, 679760000143L);
    }

    public void trackGuideNotesDe() {
        MarkPointUtil.trackEvent("guide_notes_de", null, 679760000077L);
    }

    public void trackNoteEditAiRtInsClick(String mFunc) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("func", mFunc);
        MarkPointUtil.trackEvent("note_edit_ai_rt_ins_cl", mBudle, 679760000328L);
    }

    /**
     * The duration goes as a long under time, as given. operate carries the caller's string.
     */
    public void trackNoteGeminiOperateTime(String mOperate, long duration) {
        Bundle mBudle = new Bundle();
        mBudle.putString("operate", mOperate);
        mBudle.putLong("time", duration);
        MarkPointUtil.trackEvent("note_gemini_operate_time", mBudle, 679760000511L);
    }

    public void trackNoteSwipeDeleteClick() {
        MarkPointUtil.trackEvent("note_swipe_delete_click", null, 679760000210L);
    }

    public void trackTdCancelReminder() {
        MarkPointUtil.trackEvent("td_cancel_reminder", null, 679760000107L);
    }

    public void trackRecordingUndelete() {
        MarkPointUtil.trackEvent("recording_undelete", null, 679760000087L);
    }

    public void trackNoteEditAiRtRepClick(String mFunc) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("func", mFunc);
        MarkPointUtil.trackEvent("note_edit_ai_rt_rep_cl", mBudle, 679760000327L);
    }

    public void trackNoteGuideClick(int type) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("type", type);
        MarkPointUtil.trackEvent("note_guide_cl", mBudle, 679760000222L);
    }

    /**
     * The int argument goes under to_do.
     */
    public void trackNoteSwipeHideClick(int toDo) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("to_do", toDo);
        MarkPointUtil.trackEvent("note_swipe_hide_click", mBudle, 679760000211L);
    }

    public void trackTodoEnterTime() {
        MarkPointUtil.trackEvent("todo_enter_time", null, 679760000136L);
    }

    public void trackRecordingDelete() {
        MarkPointUtil.trackEvent("recording_delete", null, 679760000085L);
    }

    /**
     * Sends func as the caller's string. Nothing checks it against the values used by the related
     * click events.
     */
    public void trackNoteEditAiRtShow(String mFunc) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("func", mFunc);
        MarkPointUtil.trackEvent("note_edit_ai_rt_show", mBudle, 679760000326L);
    }

    public void trackNoteGuideNext() {
        MarkPointUtil.trackEvent("note_guide_next", null, 679760000379L);
    }

    public void trackNoteSwitchSuccess(int type) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("type", type);
        MarkPointUtil.trackEvent("note_switch_success", mBudle, 679760000223L);
    }

    public void trackTdFinish(String type) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("type", type);
        MarkPointUtil.trackEvent("td_finish", mBudle, 679760000110L);
    }

    public void trackRecordingConfirm() {
        MarkPointUtil.trackEvent("recording_confirm", null, 679760000086L);
    }

    public void trackNoteEditAiShow() {
        MarkPointUtil.trackEvent("note_edit_ai_show", null, 679760000321L);
    }

    public void trackNoteGuideSkip() {
        MarkPointUtil.trackEvent("note_guide_skip", null, 679760000380L);
    }

    public void trackNoteToDoSource(int type) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("type", type);
        MarkPointUtil.trackEvent("note_to_do_source", mBudle, 679760000207L);
    }

    public void trackTdGuNoDelect() {
        MarkPointUtil.trackEvent("td_gu_no_delect", null, 679760000104L);
    }

    public void trackDeleteWidget() {
        MarkPointUtil.trackEvent("delete_widget", null, 679760000196L);
    }

    /**
     * The button string goes under btn, the key trackNoteEditTextBtnClick also uses.
     */
    public void trackNoteEditAiWClick(String mBtn) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putString("btn", mBtn);
        MarkPointUtil.trackEvent("note_edit_ai_w_cl", mBudle, 679760000324L);
    }

    public void trackNoteNotesImageClick(int type) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("type", type);
        MarkPointUtil.trackEvent("note_notes_image_click", mBudle, 679760000215L);
    }

    /**
     * The number goes as an int, unlike the string counts in trackNoteCount and
     * trackTelephoneNumbers.
     */
    public void trackNoteTodoNumbers(int number) {
        Bundle mBudle = new Bundle();
        mBudle.clear();
        mBudle.putInt("number", number);
        MarkPointUtil.trackEvent("note_todo_numbers", mBudle, 679760000313L);
    }

    public void trackTdGuNoEdit() {
        MarkPointUtil.trackEvent("td_gu_no_edit", null, 679760000105L);
    }

    /** The editor was opened, and from where ("launcher": over the lock screen). */
    public void reportEditEntrance(String source) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        // Like onCanvasGuideShown, this passes System.currentTimeMillis() as the third argument.
        // The methods that follow do the same.
        MarkPointUtil.trackEvent("note_edit_entrance", bundle, System.currentTimeMillis());
    }

    /** A photo in a note was opened for editing (3) or a drawn picture was (4). */
    public void reportPhotoEditAction(int action) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", action);
        // The int is passed through as given. Values other than 3 and 4 are not rejected.
        MarkPointUtil.trackEvent("note_edit_photo_edit", bundle, System.currentTimeMillis());
    }

    /** Set once the drawing canvas was opened for editing, and once it was drawn on. */
    public boolean editModeEntered;
    public boolean canvasEdited;

    /** A long press on a note item (2: a picture or drawing). */
    public void reportLongClick(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        // type goes as an int. Nothing checks that it is 2 or any other value.
        MarkPointUtil.trackEvent("note_edit_long_click", bundle, System.currentTimeMillis());
    }

    /** A drawing board was deleted from a note. */
    public void reportArtboardDeleted() {
        // Sends no Bundle. The third argument is the wall-clock time, as in the other report
        // methods.
        MarkPointUtil.trackEvent("note_edit_artboard_delete", null, System.currentTimeMillis());
    }

    /** A drawing canvas was resized. */
    public void reportCanvasResize() {
        // Sends no Bundle and no size values; the event carries only its name and the time
        // argument.
        MarkPointUtil.trackEvent("note_edit_canvas_resize", null, System.currentTimeMillis());
    }

    /** The delete dialog of a recording in a note was shown, confirmed (end) or dismissed. */
    public void onDeleteStart() {
        MarkPointUtil.trackEvent("note_edit_record_del_show", null, System.currentTimeMillis());
    }

    /**
     * Uses the same time-as-code form as onDeleteStart. Nothing here checks that onDeleteStart
     * came first.
     */
    public void onDeleteEnd() {
        MarkPointUtil.trackEvent("note_edit_record_del_sure", null, System.currentTimeMillis());
    }

    /**
     * Sent on its own, like onDeleteEnd. Nothing here enforces any order among the three dialog
     * events.
     */
    public void onDeleteDismiss() {
        MarkPointUtil.trackEvent("note_edit_record_del_dismiss", null, System.currentTimeMillis());
    }

    /** The to-do list's done section is folded (1) or unfolded (0). */
    public void saveTodoDoneCollapsed(int collapsed) {
        // The value is passed through as given. Nothing checks that it is 0 or 1.
        Bundle mBudle = new Bundle();
        mBudle.putInt("type", collapsed);
        // The event goes under td_done_fold with the wall-clock time as the third argument.
        // Nothing is stored in this class.
        MarkPointUtil.trackEvent("td_done_fold", mBudle, System.currentTimeMillis());
    }
}
