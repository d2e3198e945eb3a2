/*
 * Shows an attached audio recording inside a note: duration and position labels, a seek bar, a
 * play button and a delete action. setRecordFile stores the file and, unless a null file is
 * reported to fileDelListener as deleted, reads the duration off the UI thread with
 * MediaMetadataRetriever and applies it to the labels and seek bar when the task completes. Delete
 * requests all go through updateState, which either notifies the listener at once, toggles
 * multi-select through the container's enabled flag, or opens a confirmation dialog whose confirm
 * action collapses the layout's height and reports the deletion once the animation ends. Seek bar
 * progress updates the position label, and user-driven changes are forwarded to
 * fileDelListener.onHeightChanged. The seek bar listener is added on attach and removed on detach,
 * where an open dialog is also dismissed.
 */
package com.transsion.notebook.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.dialog.AdaptiveDialog;
import app.resources2.StringRes;
import app.resources2.ViewIds;

import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.drag.DragDropHelper;
import com.transsion.notebook.module.thread.ThreadPoolManager;
import com.transsion.notebook.utils.AnimationUtils2;
import com.transsion.notebook.utils.DateUtils2;
import com.transsion.notebook.utils.DialogUtils;

import java.io.File;

public class RecordFileLayout extends BaseMediaLayout implements View.OnClickListener, SeekBar.OnProgressListener {

    /**
     * Cleared each time setRecordFile goes on to refresh the record info.
     */
    public boolean needsReload;
    public boolean selectMode;
    private SeekBar seekBar;
    private TextView durationText;
    private TextView positionText;
    private ImageView actionView;
    private ImageView playButton;
    private File recordFile;
    /**
     * Most recent delete confirmation. It is kept so a second request is ignored while it shows,
     * configuration changes reach it, and detach can dismiss it.
     */
    private AdaptiveDialog deleteDialog;
    /**
     * Its enabled flag doubles as the selection state: disabled means selected (see isSelectable)
     * or a delete dialog is open.
     */
    private ViewGroup container;


    /**
     * Size proxy driving the height-collapse animation after a confirmed delete; a new one is
     * created on each confirmation.
     */
    private AnimationUtils2.LayoutSizeProxy dragState;

    /**
     * Static package-level accessors expose private fields and notifyDeleted to code that holds a
     * layout instance.
     */
    static TextView durationTextOf(RecordFileLayout layout) {
        return layout.durationText;
    }

    static TextView positionTextOf(RecordFileLayout layout) {
        return layout.positionText;
    }

    static File recordFileOf(RecordFileLayout layout) {
        return layout.recordFile;
    }

    static SeekBar seekBarOf(RecordFileLayout layout) {
        return layout.seekBar;
    }

    static AnimationUtils2.LayoutSizeProxy dragStateOf(RecordFileLayout layout) {
        return layout.dragState;
    }

    static void setDragState(RecordFileLayout layout, AnimationUtils2.LayoutSizeProxy state) {
        layout.dragState = state;
    }

    static void finishDelete(RecordFileLayout layout) {
        layout.notifyDeleted();
    }

    protected RecordFileLayout() {
        super(null);
    }

    /**
     * A null file with a listener attached is reported as a deletion through onItemClick, and
     * nothing else runs. Otherwise the reload flag clears, the duration is loaded asynchronously
     * and the listener's onDismiss is called.
     */
    public void setRecordFile(File recordFile) {
        this.recordFile = recordFile;
        if (recordFile == null) {
            if (null != fileDelListener) {
                fileDelListener.onItemClick(this);
                return;
            }
        }

        needsReload = false;
        refreshRecordInfo();
        if (null != fileDelListener) {
            Log.d("RecordFileLayout", "setRecordFile: begin");
            fileDelListener.onDismiss();
        }
    }

    @Override
    public void setSelectMode(boolean selectMode) {
        super.setSelectMode(selectMode);
        // The container's enabled flag is the inverse of select mode, which isSelectable reads
        // back.
        container.setEnabled(!selectMode);
    }

    /**
     * Deletion is reported as onItemClick with this layout; without a listener nothing happens.
     */
    private void notifyDeleted() {
        if (null != fileDelListener) {
            fileDelListener.onItemClick(this);
        }
    }

    /**
     * Second callback of the delete dialog: it only reports the dismissal to analytics and leaves
     * the layout intact.
     */
    private static void confirmDelete(DialogInterface dialog, int which) {
        LazyInitializer.instance.getAnalytics().onDeleteDismiss();
    }

    /**
     * Dismiss listener of the delete dialog; it re-enables the container that was disabled when
     * the dialog opened.
     */
    private void enableContainer(DialogInterface dialog) {
        container.setEnabled(true);
    }

    private void refreshRecordInfo() {
        Log.d("RecordFileLayout", "updateRecordMessage: mRecordFile = " + recordFile);
        if (recordFile != null) {
            // The duration is read on a pool thread because the retriever opens the file; the
            // result reaches onPostExecute, which fills the labels and the seek bar total.
            ThreadPoolManager.getInstance().execute(new ThreadPoolManager.BackgroundTask() {
                @Override
                public void onPostExecute(Object result) {
                    super.onPostExecute(result);
                    // A failed read arrives as 0, so the labels show a zero duration and the seek
                    // bar gets a zero total.
                    Long duration = (Long) result;
                    Log.d("RecordFileLayout", "updateRecordMessage: duration = " + duration);
                    durationText.setText(DateUtils2.formatDuration(duration));
                    positionText.setText(DateUtils2.formatDuration(0L));
                    seekBar.setTotalDurationTime(duration);
                }

                @Override
                public Long doInBackground() {
                    long duration = 0L;
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(recordFile.getAbsolutePath());
                        // The duration key yields milliseconds as a string; a null or non-numeric
                        // value throws, is caught, and leaves duration at 0.
                        duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    } catch (Exception e) {
                        Log.d("RecordFileLayout", "init: e = " + e.getMessage());
                    } finally {
                        try {
                            // Closed in finally so the retriever is released even when
                            // setDataSource fails.
                            retriever.close();
                        } catch (Exception e) {
                            Log.d("RecordFileLayout", "init: close e = " + e.getMessage());
                        }
                    }
                    return duration;
                }
            });
        }
        // Visibility is set at once, before the async duration arrives; with no file, both the
        // label and the play button are hidden.
        durationText.setVisibility(recordFile != null ? VISIBLE : GONE);
        playButton.setVisibility(recordFile != null ? VISIBLE : GONE);
    }

    /**
     * Every call logs a delete start. When isBg is false, the deletion is reported at once. With
     * dispatchToMultiSelect, a selected (disabled) item is re-enabled and reported, and an
     * unselected one is disabled and focus moves to the end text. Otherwise a confirmation dialog
     * opens, unless one is already showing. A delete click arrives as (true, false) and takes the
     * dialog path.
     */
    @Override
    void updateState(boolean isBg, boolean dispatchToMultiSelect) {
        LazyInitializer.instance.getAnalytics().onDeleteStart();
        if (dispatchToMultiSelect) {
            lastHeight = getHeight();
        }
        if (!isBg) {
            notifyDeleted();
            return;
        }

        if (!container.isEnabled() && dispatchToMultiSelect) {
            container.setEnabled(true);
            notifyDeleted();
            return;
        }

        if (dispatchToMultiSelect) {
            container.setEnabled(false);
            focusEndText();
            return;
        }

        // A request made while the dialog is open is dropped, so dialogs never stack.
        if (deleteDialog != null) {
            if (deleteDialog.isShowing()) {
                Log.d("RecordFileLayout", "delete: Delete dialog have shown.");
                return;
            }
        }
        if (getParent() instanceof RichTextEditor) {
            ((RichTextEditor) getParent()).showOrHideKeyboard(false, this);
        }
        // The container stays disabled while the dialog is up; enableContainer restores it on
        // dismiss.
        container.setEnabled(false);
        (deleteDialog = DialogUtils.showDeleteDialog(getContext(), getContext().getString(StringRes.record_delete_dialog_title),
                        (dialog, which) -> {
                            // On confirm, the height is stored and a new size proxy collapses the
                            // layout. Only when the animation ends are the listener and analytics
                            // told, so the deletion is reported after the block has shrunk.
                            lastHeight = getHeight();
                            setDragState(RecordFileLayout.this, new AnimationUtils2.LayoutSizeProxy(RecordFileLayout.this));
                            AnimatorSet set = AnimationUtils2.createHeightCollapseAnimator(RecordFileLayout.this, dragStateOf(RecordFileLayout.this));
                            set.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    finishDelete(RecordFileLayout.this);
                                    LazyInitializer.instance.getAnalytics().onDeleteEnd();
                                }
                            });
                            set.start();
                        },
                        RecordFileLayout::confirmDelete))
                .setOnDismissListener(this::enableContainer);
    }

    /**
     * Starts a drag of the recording. It builds a FileProvider URI for the file, tags it with this
     * block's uuid as a query parameter, wraps it in ClipData and passes it to DragDropHelper. It
     * returns false if no drag began; otherwise it dims the view to 60% opacity and binds
     * textHandle.
     */
    @Override
    public boolean updateHeight() {
        super.updateHeight();
        String path = getFileAbsolutePath();
        // The package name serves as the FileProvider authority, so a provider must be declared
        // under that authority.
        Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), new File(path))
                .buildUpon().appendQueryParameter("uuid", getUuid()).build();
        ClipData clipData = ClipData.newUri(getContext().getContentResolver(), filePath, uri);

        startText.clearFocus();
        endText.clearFocus();
        DragDropHelper.getInstance().startDrag(this, clipData);
        // Whether the drag started is read from the helper's in-drag flag after startDrag.
        if (!DragDropHelper.getInstance().getInDrag()) {
            return false;
        }
        setAlpha(.6f);
        if (textHandle != null) {
            textHandle.onBind(this);
        }
        return true;
    }

    /**
     * Selection is held as a disabled container, which select mode, multi-select and an open
     * delete dialog all set.
     */
    @Override
    public boolean isSelectable() {
        return !container.isEnabled();
    }

    /**
     * Resets playback to stopped at position zero; the position part is skipped while
     * seekBar.progress is not -1.
     */
    @Override
    void refresh() {
        setPlaying(false);
        setProgress(0);
    }

    /**
     * The action view is hidden in delete mode or when there is no file. The seek bar is reset
     * only on a visible-to-gone change, so repeated calls don't reset it again.
     */
    @Override
    void onDeleteModeChanged(boolean inDeleteMode) {
        if (actionView != null) {
            int before = actionView.getVisibility();
            actionView.setVisibility(inDeleteMode || recordFile == null ? View.GONE : View.VISIBLE);
            boolean changed = before != actionView.getVisibility();
            if (actionView.getVisibility() == GONE && changed) {
                seekBar.reset();
            }
        }
    }

    /**
     * The label shows the audio duration scaled by progress, e.g. 90000 ms at 0.5 shows 45000 ms.
     * It stays at zero until the seek bar reports ready. Only user-driven changes are forwarded to
     * the listener.
     */
    @Override
    public void onProgressChanged(float progress, boolean fromUser) {
        boolean b = seekBar.getSeekBarReady();
        if (null != positionText) {
            if (b) {
                positionText.setText(DateUtils2.formatDuration((long) (seekBar.getAudioDuration() * progress)));
            } else {
                positionText.setText(DateUtils2.formatDuration(0L));
            }
        }
        if (fromUser) {
            fileDelListener.onHeightChanged(progress);
        }
    }

    @Override
    public String getFileAbsolutePath() {
        if (recordFile != null) {
            return recordFile.getAbsolutePath();
        }
        return null;
    }

    /**
     * Gives whole seconds as a string: the millisecond duration is divided by 1000 with
     * truncation, e.g. 90500 gives "90". It returns "0" without a seek bar.
     */
    public String getTotalDuration() {
        if (null != seekBar) {
            return String.valueOf(seekBar.getAudioDuration() / 1000);
        }
        return "0";
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setPlaying(boolean playing) {
        updatePlayState(playing, false);
    }

    /**
     * The play button's selected state mirrors playback, and the seek bar's ready state follows
     * with fromUser passed through.
     */
    public void updatePlayState(boolean isPlaying, boolean fromUser) {
        Log.d("RecordFileLayout", "updateBtnPlayState: isPlaying = " + isPlaying);
        if (playButton != null) {
            playButton.setSelected(isPlaying);
        }
        seekBar.setReady(isPlaying, fromUser);
    }

    /**
     * The listener is registered here and removed in onDetachedFromWindow, so a detached layout
     * gets no progress callbacks.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        seekBar.addListener(this);
    }

    @Override
    public void onClick(View v) {
        // Delete goes to the dialog path of updateState. Play forwards the file path, only when
        // both a listener and a file exist.
        if (v.getId() == ViewIds.record_delete) {
            updateState(true, false);
        } else if (v.getId() == ViewIds.record_play) {
            if (null != fileDelListener && null != recordFile) {
                fileDelListener.onFileSelected(this, recordFile.getPath());
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("RecordFileLayout", "onConfigChange");
        // An open delete dialog is given the new configuration instead of being rebuilt.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.updateConfiguration(newConfig);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        seekBar.removeListener(this);
        // The dialog is dismissed and dropped so it does not outlive the view.
        if (null != deleteDialog && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
    }

    /**
     * duration is a playback position in milliseconds, written to both the label and the seek bar.
     * Any seekBar.progress other than -1 makes this a no-op.
     */
    public void setProgress(long duration) {
        // only while the seek bar is not being dragged
        if (Float.compare(seekBar.progress, -1) != 0) {
            return;
        }
        if (null != positionText) {
            positionText.setText(DateUtils2.formatDuration(duration));
        }
        seekBar.setProgress(duration);
    }

    /**
     * It only hides views; passing false restores nothing, leaving visibility to
     * onDeleteModeChanged and refreshRecordInfo.
     */
    public void setDeleteMode(boolean inDeleteMode) {
        if (inDeleteMode) {
            actionView.setVisibility(GONE);
            playButton.setVisibility(GONE);
        }
    }
}
