/*
 * Scroll container for the note editor. It decides how far to scroll when a child asks to be
 * shown, and it filters touches by the current edit mode. computeChildScrollDelta is routed to
 * computeScrollDelta, which uses computeCursorInfo (editor caret or active sheet cell) to choose a
 * scroll distance, falling back to OSScrollView's default when there is no info. Touch
 * interception is off while recording and forced in erase mode; in select mode only two-pointer
 * events are intercepted. Taps and pinch moves go to a TouchEventListener. Keyboard state, edit
 * mode, recording and sheet info are all pushed in through setters.
 */
package com.transsion.notebook.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.creation.EditMode;
import app.resources2.ViewIds;

import com.transsion.notebook.scrollView.OSScrollView;
import com.transsion.notebook.scrollView.ScrollPositionHelper;
import com.transsion.notebook.utils.TouchUtils;
import com.transsion.notebook.utils.ViewUtils;
import com.transsion.notebook.utils.WindowModeUtilsKt;
import com.transsion.notebook.utils.WindowUtils;
import com.transsion.notebook.widget.neweditor.NewEditorExtKt;
import com.transsion.notebook.widget.sheetview.SheetEditText;

import kotlin.Pair;

public class ScrollViewWrapper extends OSScrollView implements EditMode.OnModeChangedListener {

    /**
     * Set by onModeChanged; it drives interception, tap detection and pinch reporting.
     */
    private EditMode touchMode = EditMode.NONE;
    private boolean globalWrite = false;
    private boolean recording = false;
    private Pair sheetViewInfo;
    private RichTextEditor editor;
    /**
     * Set through setHasKeyboard; it selects the scroll branch for a non-positive caret value and
     * gates postScrollOnInit.
     */
    public boolean hasKeyboard = false;
    /**
     * Lazily set to the navigation bar height plus 930 on the first computeScrollDelta, e.g. 126
     * gives 1056. It is passed to ScrollPositionHelper except in restricted layout.
     */
    public int baseOffset = 0;
    public int extraOffset = 0;
    private int screenHeight = 0;
    private final int defaultOffset = 930;
    /**
     * Line of the selection end seen last, or -1 for none; every setHasKeyboard call resets it.
     */
    private int lastSelectionLine = -1;
    private boolean scrollDisabled = false;

    public ScrollViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenHeight = WindowUtils.getNavigationBarHeight(context);

    }

    private float lastTouchY;

    private void scrollToOffset(int pos) {
        Log.w("ScrollViewWrapper", "scrollOffsetY: " + pos);
        smoothScrollBy(0, pos);
    }

    /**
     * Jumps at once, whereas scrollToOffset animates.
     */
    private void scrollOnInit(int pos) {
        Log.w("ScrollViewWrapper", "scrollOnInit: " + pos);
        scrollBy(0, pos);
    }

    /**
     * Runs 200 ms after the keyboard appears and is skipped if the activity is finishing or
     * destroyed. A negative second value is scrolled by its magnitude, e.g. -120 gives
     * smoothScrollBy(0, 120).
     */
    private void scrollToCursor() {
        if (editor.mContext instanceof Activity) {
            Activity activity = (Activity) editor.mContext;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            Pair numbers = computeCursorInfo();
            if (numbers != null && (Integer) numbers.getSecond() < 0) {
                smoothScrollBy(0, -((Integer) numbers.getSecond()));
            }
        }
    }

    /**
     * Bottom of the caret's line plus 65, e.g. a line bottom of 400 gives 465. It returns 0 when
     * there is no editor text or no layout yet.
     */
    private int getCursorPos() {
        TextView textView = NewEditorExtKt.getNewEditorText(editor);
        if (textView == null) {
            return 0;
        }
        int index = textView.getSelectionStart();
        Layout layout = textView.getLayout();
        if (layout == null) {
            return 0;
        }
        int line = layout.getLineForOffset(index);
        int y = layout.getLineBottom(line);
        return y + 65;
    }

    /**
     * Returns 0 while TimeScrollConstraintLayout animates or scrolling is disabled. Null info, or
     * a first value of 0 or less, falls back to the default delta.
     */
    protected int computeScrollDelta(Rect rect) {
        if (baseOffset == 0) {
            baseOffset = screenHeight + defaultOffset;
        }
        if (TimeScrollConstraintLayout.sAnimating) {
            return 0;
        }
        if (scrollDisabled) {
            return 0;
        }
        TextView et = NewEditorExtKt.getNewEditorText(editor);
        boolean isRestricted = WindowModeUtilsKt.isRestrictedLayoutDefault(getContext());
        Pair info = computeCursorInfo();
        if (info == null) {
            return super.computeChildScrollDelta(rect);
        } else {
            if ((Integer) info.getFirst() > 0) {
                if ((Integer) info.getSecond() <= 0) {
                    if (!hasKeyboard && !isRestricted) {
                        int start = et != null ? et.getSelectionStart() : 0;
                        int end = et != null ? et.getSelectionEnd() : 0;
                        if (start != end) {
                            Layout layout = et.getLayout();
                            if (layout != null) {
                                int startLine = layout.getLineForOffset(start);
                                int endLine = layout.getLineForOffset(end);
                                if (startLine != endLine) {
                                    if (lastSelectionLine == -1) {
                                        lastSelectionLine = endLine;
                                    }
                                    if (endLine > lastSelectionLine) {
                                        lastSelectionLine = endLine;
                                        return -((Integer) info.getSecond());
                                    } else if (endLine < lastSelectionLine) {
                                        lastSelectionLine = endLine;
                                        return (Integer) info.getSecond();
                                    }
                                }
                            }
                        }
                        return 0;
                    } else {
                        // With the keyboard up, a zero value over a non-empty selection defers to
                        // the default; otherwise the value is negated.
                        if (hasKeyboard && (Integer) info.getSecond() == 0 && et != null && et.getSelectionEnd() != et.getSelectionStart()) {
                            return super.computeChildScrollDelta(rect);
                        }
                        return -((Integer) info.getSecond());
                    }
                } else {
                    if ((Integer) info.getFirst() > 0 && (Integer) info.getSecond() > 0) {
                        // A positive value is negated, except when the editor text's minimum
                        // height exceeds 2400, in which case nothing scrolls.
                        if (et != null && et.getMinHeight() > 2400) {
                            return 0;
                        }
                        return -((Integer) info.getSecond());
                    } else {
                        return super.computeChildScrollDelta(rect);
                    }
                }
            } else {
                return super.computeChildScrollDelta(rect);
            }
        }
    }

    /**
     * Focused editor text takes precedence over sheet info. In restricted layout, 0 is passed
     * instead of baseOffset. sheetViewInfo holds the row first and the SheetEditText second. A
     * null result sends computeScrollDelta to the default behaviour.
     */
    public Pair computeCursorInfo() {
        View et = NewEditorExtKt.getNewEditorText(editor);
        boolean isRestricted = WindowModeUtilsKt.isRestrictedLayoutDefault(getContext());
        if (et != null && et.hasFocus()) {
            return ScrollPositionHelper.calcScrollPosition(editor, this, !isRestricted ? baseOffset : 0, editor.getTop());
        } else {
            if (sheetViewInfo != null) {
                int row = (Integer) sheetViewInfo.getFirst();
                SheetEditText sheetEditText = (SheetEditText) sheetViewInfo.getSecond();
                return ScrollPositionHelper.calcSheetScrollPosition(editor, this, !isRestricted ? baseOffset : 0, editor.getTop(), row, sheetEditText);
            }
        }
        return null;
    }

    /**
     * Posted to the view's queue; values of 0 or less are ignored.
     */
    public void postScrollOffset(int pos) {
        if (pos > 0) {
            post(() -> scrollToOffset(pos));
        }
    }

    /**
     * Applied only while the keyboard is up, and scrolls without animation.
     */
    public void postScrollOnInit(int pos) {
        if (hasKeyboard && pos > 0) {
            post(() -> scrollOnInit(pos));
        }
    }

    /**
     * The custom logic calls super.computeChildScrollDelta for its default cases, which reaches
     * OSScrollView directly and so does not recurse.
     */
    @Override
    protected int computeChildScrollDelta(Rect rect) {
        return computeScrollDelta(rect);
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        // A SecurityException from the default drag handling is swallowed and the event is treated
        // as unhandled.
        boolean res = false;
        try {
            res = super.onDragEvent(event);
        } catch (SecurityException e) {
            return false;
        }
        return res;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The editor is looked up by id once; methods that dereference it rely on inflation having
        // finished.
        editor = findViewById(ViewIds.note_content);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (recording) {
            return false;
        }
        if (touchMode == EditMode.ERASE) {
            return true;
        }
        boolean res = super.onInterceptTouchEvent(ev);
        // In select mode the default interception result is discarded, and only two-pointer events
        // are intercepted.
        if (touchMode == EditMode.SELECT) {

            int child = ev.getPointerCount();
            return child == 2;
        }
        return res;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    private long lastTapTime;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchMode == EditMode.DRAW || touchMode == EditMode.TEXT) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTapTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    long delta = System.currentTimeMillis() - lastTapTime;
                    if (delta <= 500 && touchListener != null) {
                        touchListener.onTap();
                    }
                    break;
                default:
                    break;
            }
        }
        boolean res = false;
        // In select mode, a two-finger move reports onPinchMove whenever the lower finger is
        // further down than last recorded.
        if (ev.getPointerCount() == 2 && touchMode == EditMode.SELECT) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    float y0 = ev.getY(0);
                    float y1 = ev.getY(1);
                    if (lastTouchY < Math.max(y0, y1) && touchListener != null) {
                        touchListener.onPinchMove();
                    }
                    lastTouchY = Math.max(y0, y1);
                    break;
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = Math.max(ev.getY(0), ev.getY(1));
                    break;
                default:
                    break;
            }
        }
        // A touch that is neither a drag nor a long press, and lands below the editor's visible
        // bottom, moves focus to the editor's end.
        if (editor != null && touchMode != EditMode.ERASE && !TouchUtils.isDragOrLongPress(ev)) {
            Rect rect = new Rect();
            editor.getGlobalVisibleRect(rect);
            if (ev.getRawY() > rect.bottom) {
                editor.requestFocusOnLast();
            }
        }
        // Stylus events in global-write mode skip the default scrolling and return false.
        if (globalWrite && ViewUtils.isStylusEvent(ev)) {
            return res;
        }
        // Exceptions from the default handling are caught, and the event counts as unhandled.
        try {
            res = super.onTouchEvent(ev);
        } catch (Exception e) {
            Log.w("ScrollViewWrapper", "ScrollViewWrapper onTouchEvent warning");
            return false;
        }
        return res;
    }

    @Override
    public void onModeChanged(EditMode mode) {
        touchMode = mode;
    }

    /**
     * Only a change from hidden to shown schedules scrollToCursor 200 ms later; every call clears
     * lastSelectionLine.
     */
    public void setHasKeyboard(boolean hasKeyboard) {
        if (!this.hasKeyboard && hasKeyboard) {
            postDelayed(this::scrollToCursor, 200);
        }
        this.hasKeyboard = hasKeyboard;
        lastSelectionLine = -1;
    }

    public void setIsGlobalWrite(boolean globalWrite) {
        this.globalWrite = globalWrite;
    }

    private TouchEventListener touchListener;

    public void setOnTouchEventListener(TouchEventListener listener) {
        this.touchListener = listener;
    }

    public void setIsRecording(boolean recording) {
        this.recording = recording;
    }

    public void setSheetViewInfo(Pair sheetViewInfo) {
        this.sheetViewInfo = sheetViewInfo;
    }

    /**
     * Called from onTouchEvent: onTap for a short tap in draw or text mode, onPinchMove for a
     * downward two-finger move in select mode.
     */
    public interface TouchEventListener {
        void onTap();

        void onPinchMove();

    }
}
