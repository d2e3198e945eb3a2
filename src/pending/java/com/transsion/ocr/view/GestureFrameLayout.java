/*
 * Hosts a zoomable OCR image and turns touches on it into pinch zoom, panning, tap and long-press
 * word selection, handle dragging and text drag-and-drop, then shows a paged floating toolbar for
 * the selected text. Touches enter through the touch listener, which feeds the
 * ScaleGestureDetector and then handleTouch. Selection work is delegated to the OCRImageView
 * child, which reports back through the ClassifyCallback methods, and onTextClassified rebuilds
 * the menu in showMenu. Screen points become content points as (screen + offset) / scale, where
 * scale, the clamped pan translation and the derived offsets are shared by every selection, bubble
 * and toolbar calculation. The child and the floating toolbar come from setters and are
 * dereferenced without checks, so they must be set before the first touch.
 */
package com.transsion.ocr.view;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.ocr.bean.AddAllAction;
import com.transsion.ocr.bean.CopyAction;
import com.transsion.ocr.bean.MenuAction;

import ocr.DimenRes;
import ocr.DrawableRes;
import ocr.IdRes;
import ocr.LayoutRes;

import java.util.ArrayList;
import java.util.List;

import actions.MenuActionHelper;
import classify.ClassifyCallback;
import classify.LargeCardAdapter;
import classify.ResultTextCallback;

public class GestureFrameLayout extends FrameLayout implements ClassifyCallback {
    /**
     * Runs the long-press runnable on the main thread. ACTION_DOWN posts it with a 500 ms delay,
     * and lift, cancel, a second pointer or movement past the slop remove it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Platform touch slop in pixels. Movement below it on an axis still counts as a tap or long
     * press.
     */
    private int touchSlop;
    private float downX, downY;
    /**
     * Which selection handle the current gesture moves. It is reset to -1 on a pinch, a second
     * pointer, lift and cancel, so the next gesture never drags a stale handle.
     */
    private int draggingBubble = -1;
    /**
     * Current zoom, kept within 1 to 3 by onScale. lastScale holds the zoom at the start of the
     * pinch, so the detector's cumulative factor is applied to it rather than compounded.
     */
    private float scale = 1.0F;
    private float lastScale = 1.0F;
    private ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;
    /**
     * Added to a screen coordinate before dividing by scale to reach content coordinates, and
     * recomputed by updateOffsets. Example: width 1000 at scale 2 with no pan gives offsetX 500,
     * so screen x 0 maps to content x 250.
     */
    private float offsetX, offsetY;
    /**
     * hasMoved makes the first ACTION_MOVE of a gesture only arm panning. longPressPending records
     * that the long-press runnable may still fire.
     */
    private boolean hasMoved = false, longPressPending = false;
    /**
     * Bubble edge length in pixels. It sizes the bubble hit areas, shifts handle drags upward and
     * spaces the toolbar from the selection.
     */
    private float bubbleSize;
    /**
     * Height of the bottom strip where finger movement does not pan. It is also the extra upward
     * pan that applyTranslation allows.
     */
    private float bubbleMarginBottom;
    private PackageManager packageManager;
    /**
     * Activities that answer ACTION_PROCESS_TEXT for plain text and pass isUsableResolver, filled
     * from init.
     */
    private final List<ResolveInfo> resolveInfos = new ArrayList<>();

    private View topBubble;
    private View bottomBubble;
    private FrameLayout floatingToolbar;
    private WrapContentRecyclerView rvFloatingCardBar, rvLargeCards;
    private ViewGroup toolbarContainer;
    private String srcPackageName;

    private OCRImageView scaleChild;

    /**
     * Menu entries for the current selection, rebuilt by showMenu on every classification result.
     */
    private final ArrayList<MenuAction> menuActions = new ArrayList<>();
    /**
     * dragStarted blocks long-press reselection once a drag-and-drop has begun. panEnabled is
     * cleared when a secondary pointer lifts, so the finger left after a pinch does not pan.
     * tapCandidate survives only while the gesture stays within the slop. selectMode mirrors the
     * child's selection mode.
     */
    private boolean dragStarted = false, panEnabled = false, tapCandidate = false, selectMode = false;
    private ResultTextCallback textCallback = null;

    /**
     * Pixel width of each toolbar page in order. Inside toolbarContainer, each page starts at the
     * sum of the widths before it.
     */
    private final ArrayList<Integer> pageWidths = new ArrayList<>();
    private int currentPage = 0;
    /**
     * Caps both one toolbar page and one menu item.
     */
    private int maxWidth;
    private float maxMargin;
    private int toolbarHeight;
    private int toolbarMargin;
    /**
     * Sum of all page widths, which becomes the exact measured width of the toolbar row.
     */
    private int toolbarContentWidth;
    /**
     * Width reserved on a page for one paging button.
     */
    private int slideButtonWidth;

    private LargeCardAdapter largeCardsAdapter;

    /**
     * Consumes every touch. The scale detector sees each event first, so onScaleBegin can reset
     * draggingBubble before handleTouch reacts to the same event.
     */
    private final OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View runnable, MotionEvent motionEvent) {
            scaleDetector.onTouchEvent(motionEvent);
            handleTouch(motionEvent);
            return true;
        }
    };

    /**
     * Fires 500 ms after a down away from the bubbles. It does nothing when the finger moved at
     * least the slop on both axes, or when the point lies right of or below the scaled content. On
     * a selected cell it starts a system drag of the selected text and ends selection mode.
     * Elsewhere, unless a drag already began, it asks the child to select at that point, and
     * success clears tapCandidate so the lift is not handled again as a tap.
     */
    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            float diffX = Math.abs(lastX - downX);
            float diffY = Math.abs(lastY - downY);

            if (diffX >= touchSlop && diffY >= touchSlop) {
                return;
            }

            // Use offsetX/offsetY to calculate content coordinates
            float touchX = lastX + offsetX;
            float touchY = lastY + offsetY;

            // Check bounds
            float contentWidth = getWidth() * scale;
            float contentHeight = getHeight() * scale;
            if (touchX >= contentWidth || touchY >= contentHeight) {
                return;
            }

            // Convert to content coordinates
            float contentX = touchX / scale;
            float contentY = touchY / scale;

            if (scaleChild.isPointOnSelectedCell(contentX, contentY)) {
                tapCandidate = false;
                dragStarted = true;
                startTextDrag();
                dismissSelection();
            } else if (!dragStarted) {
                if (scaleChild.selectAtPoint(contentX, contentY)) {
                    tapCandidate = false;
                }
            }
        }
    };

    /**
     * All three constructors finish in init, so dimensions and touch handling are ready however
     * the view is created.
     */
    public GestureFrameLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public GestureFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GestureFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * translationX and translationY are the pan applied to the child, kept within plus or minus
     * maxTranslateX and maxTranslateY. onScale sets those bounds to half of the extra size the
     * zoom produces. Example: width 1000 at scale 1.5 gives maxTranslateX 250.
     */
    private float translationX, translationY, maxTranslateX, maxTranslateY;

    /**
     * Builds the row that holds every menu item and paging button of all pages side by side. It
     * never intercepts touches, so its buttons receive clicks. It is measured to exactly
     * toolbarContentWidth, so later pages lay out beyond the visible page width and are reached by
     * translating the row.
     */
    private ViewGroup createToolbarContainer() {
        return new LinearLayout(getContext()) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return shouldInterceptTouch();
            }

            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int exactWidthMeasureSpec = MeasureSpec.makeMeasureSpec(toolbarContentWidth, MeasureSpec.EXACTLY);
                super.onMeasure(exactWidthMeasureSpec, heightMeasureSpec);
            }
        };

    }

    /**
     * Inflates a menu item with no parent. bindMenuItem then fills it and attaches the shared
     * click listener and the action tag that onMenuClick reads.
     */
    private View createMenuButton(Context context, MenuAction action) {
        View view = LayoutInflater.from(context).inflate(LayoutRes.floating_toolbar_menu_button, null);
        bindMenuItem(view, action);
        return view;
    }

    /**
     * Paging button wired to preClickListener, which moves to the following page. The layout it
     * inflates swaps with the layout direction.
     */
    private View createPreButton(Context context) {
        View view;
        if (isRtl(getContext())) {
            view = LayoutInflater.from(context).inflate(LayoutRes.floating_toolbar_pre_button, null);
        } else {
            view = LayoutInflater.from(context).inflate(LayoutRes.floating_toolbar_next_button, null);
        }
        view.setOnClickListener(preClickListener);
        return view;
    }

    /**
     * Paging button wired to nextClickListener, which moves back one page. Its layout also swaps
     * under RTL.
     */
    private View createNextButton(Context context) {
        View view;
        if (isRtl(getContext())) {
            view = LayoutInflater.from(context).inflate(LayoutRes.floating_toolbar_next_button, null);
        } else {
            view = LayoutInflater.from(context).inflate(LayoutRes.floating_toolbar_pre_button, null);
        }
        view.setOnClickListener(nextClickListener);
        return view;
    }

    /**
     * Query for activities that process plain text, used by loadResolveInfos.
     */
    private Intent createProcessTextIntent() {
        return new Intent()
                .setAction(Intent.ACTION_PROCESS_TEXT)
                .setType("text/plain");
    }

    /**
     * Copies the field to a local, so the null check and the call use the same reference. With no
     * callback set, the text is dropped.
     */
    private void notifyTextCallback(String text) {
        ResultTextCallback callback = textCallback;
        if (callback != null) {
            callback.onResultText(text);
        }
    }

    /**
     * The text view is never attached to a window. It must therefore be measured with unspecified
     * specs and laid out by hand, or its size stays 0 and startTextDrag refuses to drag.
     */
    private DragShadowBuilder createDragShadow(String str) {
        TextView view = (TextView) View.inflate(this.getContext(), LayoutRes.ocr_text_drag_thumbnail, null);
        view.setText(str);
        view.setGravity(Gravity.CENTER);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        view.setLayoutParams(layoutParams);

        int specSize = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(specSize, specSize);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.invalidate();

        return new DragShadowBuilder(view);
    }

    private void hideCardBar() {
        setViewVisibility(rvFloatingCardBar, GONE);
    }

    private void hideLargeCards() {
        setViewVisibility(rvLargeCards, GONE);
    }

    /**
     * Reads all dimensions once, installs the scale detector and touch listener, creates the
     * toolbar row and loads the process-text resolvers. scaleListener is a field initializer, and
     * those run before this constructor-called method, so it is already set here.
     */
    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        bubbleMarginBottom = context.getResources().getDimension(DimenRes.scale_gesture_margin_bottom);
        bubbleSize = context.getResources().getDimension(DimenRes.gesture_bubble_size);
        maxWidth = context.getResources().getDimensionPixelSize(DimenRes.floating_toolbar_max_width);
        slideButtonWidth = context.getResources().getDimensionPixelSize(DimenRes.floating_toolbar_slide_button_width);
        toolbarHeight = context.getResources().getDimensionPixelSize(DimenRes.floating_toolbar_height);
        toolbarMargin = context.getResources().getDimensionPixelSize(DimenRes.floating_toolbar_margin);
        maxMargin = context.getResources().getDimension(DimenRes.floating_toolbar_max_margin);
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
        this.setOnTouchListener(touchListener);
        toolbarContainer = createToolbarContainer();
        packageManager = context.getPackageManager();
        loadResolveInfos();
    }

    /**
     * Limits the small card bar to this layout's width. It is skipped until layout gives a
     * positive width and the bar has been set.
     */
    private void updateCardBarWidth() {
        int parentWidth = getWidth();
        if (parentWidth > 0 && rvFloatingCardBar != null) {
            rvFloatingCardBar.setMaxWidth(parentWidth);
        }
    }

    /**
     * Builds the large-card list with an adapter bound to srcPackageName as it is at this moment,
     * so setSrcPackageName must come before setRVLargeCards. After every scroll, the listener
     * passes each position between the two values read from the layout manager, inclusive, to
     * onItemVisible.
     */
    private void setupLargeCards() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.J2(RecyclerView.HORIZONTAL);
        largeCardsAdapter = new LargeCardAdapter(srcPackageName);
        rvLargeCards.setAdapter(largeCardsAdapter);
        rvLargeCards.setLayoutManager(layoutManager);
        rvLargeCards.l(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int state) {
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    int firstVisible = linearManager.i2();
                    int lastVisible = linearManager.k2();

                    for (int i = firstVisible; i <= lastVisible; i++) {
                        largeCardsAdapter.onItemVisible(i);
                    }
                }
            }
        });
    }

    private boolean shouldInterceptTouch() {
        return false;
    }

    /**
     * Reads the layout direction from the context's configuration. Bubble, toolbar and paging
     * placement all check it on every call.
     */
    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }


    /**
     * Reports whether the large-card list is showing any cards. When true, toolbar placement keeps
     * maxMargin clear at the bottom.
     */
    private boolean isCardBarVisible() {
        return rvLargeCards != null
                && largeCardsAdapter != null
                && rvLargeCards.getVisibility() == View.VISIBLE
                && largeCardsAdapter.getItemCount() > 0;
    }

    /**
     * Resolvers from this app's own package always pass. Others must be exported and, when they
     * declare a permission, that permission must already be granted to this app.
     */
    private boolean isUsableResolver(ResolveInfo resolveInfo) {
        String packageName = getContext().getPackageName();
        boolean iResolver = packageName.equals(resolveInfo.activityInfo.packageName);

        if (!iResolver) {
            if (!resolveInfo.activityInfo.exported
                    || resolveInfo.activityInfo.permission != null
                    && getContext().checkSelfPermission(resolveInfo.activityInfo.permission)
                    != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    /**
     * Hit test for a handle, active only while selecting. The area is the bubble square grown by a
     * quarter of bubbleSize on every side. Example in LTR with bubbleSize 40 and translationX 100:
     * x must lie in (90, 150). Under RTL, updateBubbles stores the translation with getWidth
     * subtracted, so it is added back here.
     */
    private boolean isPointInBubble(@Nullable View runnable, float f, float f2) {
        if (!selectMode) {
            return false;
        }
        if (runnable == null) {
            return false;
        }

        float left;
        float top;
        float right;
        float bottom;

        boolean isRtl = isRtl(getContext());

        left = isRtl ? runnable.getTranslationX() + getWidth() - bubbleSize * 1.25f : runnable.getTranslationX() - bubbleSize * 0.25f;

        top = runnable.getTranslationY() - bubbleSize * 0.25f;

        right = isRtl ? runnable.getTranslationX() + getWidth() + bubbleSize * 0.25f : runnable.getTranslationX() + bubbleSize * 1.25f;

        bottom = runnable.getTranslationY() + bubbleSize * 1.25f;

        return f > left && f < right && f2 > top && f2 < bottom;
    }

    /**
     * Dispatches on the action type stored as the view tag by bindMenuItem. Type 1 sends the
     * action's PendingIntent and ignores a canceled one. Types 2, 3 and 5 go to the matching
     * MenuActionHelper handler. Type 4 starts the action's intent with the text as
     * EXTRA_PROCESS_TEXT, and type 6 hands the text to the result callback. Each listed type then
     * ends selection; any other type leaves selection and toolbar as they are.
     */
    private void onMenuClick(View runnable) {
        String str;
        Context context = runnable.getContext();
        MenuAction menuAction = (MenuAction) runnable.getTag();


        switch (menuAction.getType()) {
            case 1:
                try {
                    menuAction.getPendingIntent().send();
                } catch (PendingIntent.CanceledException e) {
                    // ignored
                }
                dismissSelection();
                break;
            case 2:
                MenuActionHelper.handleIconAction(context, menuAction.getText());
                dismissSelection();
                break;
            case 3:
                MenuActionHelper.handleTextAction(context, menuAction.getText());
                dismissSelection();
                break;
            case 4:
                Intent intent = menuAction.getIntent();
                intent.putExtra(Intent.EXTRA_PROCESS_TEXT, menuAction.getText());
                runnable.getContext().startActivity(intent);
                dismissSelection();
                break;
            case 5:
                MenuActionHelper.handleSecondaryTextAction(context, menuAction.getText());
                dismissSelection();
                break;
            case 6:
                str = menuAction.getText();
                notifyTextCallback(str);
                dismissSelection();
                break;
        }
    }

    /**
     * The list is cleared first, so repeated calls never accumulate duplicates.
     */
    private void loadResolveInfos() {
        resolveInfos.clear();
        Intent intent = createProcessTextIntent();
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
            if (isUsableResolver(resolveInfo)) {
                resolveInfos.add(resolveInfo);
            }
        }
    }

    /**
     * Pinch zoom about the child's centre.
     */
    private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            panEnabled = true;
            draggingBubble = -1;
            // onScale returns false, so the detector keeps measuring from the gesture's start and
            // getScaleFactor is the total change since onScaleBegin. Multiplying by lastScale then
            // gives the absolute zoom. Example: lastScale 2 and factor 1.2 give 2.4, while a
            // factor of 2 would give 4, clamped to 3.
            scale = lastScale * detector.getScaleFactor();
            if (scale < 1.0F) {
                scale = 1.0f;
            }
            if (scale > 3.0F) {
                scale = 3.0f;
            }

            // The centre pivot makes the zoom grow equally on all sides, which is why each
            // translation bound is half the extra size.
            float pivotX = scaleChild.getWidth() / 2.0f;
            float pivotY = scaleChild.getHeight() / 2.0f;
            scaleChild.setPivotX(pivotX);
            scaleChild.setPivotY(pivotY);
            scaleChild.setScaleX(scale);
            scaleChild.setScaleY(scale);

            // Update translation bounds
            maxTranslateX = (getWidth() * (scale - 1)) / 2;
            maxTranslateY = (getHeight() * (scale - 1)) / 2;
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Captures the zoom at gesture start and cancels any handle drag, so the pinch is not
            // read as a selection change.
            lastScale = scale;
            panEnabled = true;
            draggingBubble = -1;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Stores the final zoom, so the next pinch starts from it.
            lastScale = scale;
        }
    };

    /**
     * Tells tap, long press, pan and handle drag apart, using the slop and whether the down landed
     * on a bubble.
     */
    private void handleTouch(MotionEvent motionEvent) {

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.hasMoved = false;
                this.dragStarted = false;
                this.panEnabled = true;
                this.tapCandidate = true;
                this.lastX = motionEvent.getX();
                this.lastY = motionEvent.getY();
                this.downX = this.lastX;
                this.downY = this.lastY;

                // Both bubbles are tested, and where their areas overlap the bottom one wins.
                boolean inTopBubble = isPointInBubble(this.topBubble, this.downX, this.downY);
                boolean inBottomBubble = isPointInBubble(this.bottomBubble, this.downX, this.downY);

                // 2: bottom bubble, 1: top bubble, -1: none
                if (inBottomBubble) {
                    this.draggingBubble = 2;
                } else if (inTopBubble) {
                    this.draggingBubble = 1;
                } else {
                    this.draggingBubble = -1;
                }
                // Clears any runnable left from an earlier gesture before deciding whether to post
                // a new one.
                handler.removeCallbacks(this.longPressRunnable);

                // Long press is armed only away from the handles. Grabbing a handle hides the
                // toolbar until the drag ends and classification rebuilds it.
                if (this.draggingBubble == -1) {
                    this.longPressPending = true;
                    handler.postDelayed(this.longPressRunnable, 500L);
                } else {
                    hideFloatingToolbar();
                }
                break;
            case MotionEvent.ACTION_UP:
                this.hasMoved = false;

                handler.removeCallbacks(this.longPressRunnable);
                this.longPressPending = false;

                if (draggingBubble != -1) {
                    // The lift point is shifted up by bubbleSize, as in ACTION_MOVE, so the
                    // finished selection ends where the drag left it. The selected text is then
                    // classified, and onTextClassified shows the new menu.
                    updateSelection(motionEvent.getX(), motionEvent.getY() - this.bubbleSize,
                            false);
                    updateBubbles();
                    hideLargeCards();
                    String text = getSelectText();
                    scaleChild.classifySelectedText(text);
                }

                // Only a gesture that never passed the slop, had no second pointer and was not
                // consumed by a long press reaches handleSelectTap.
                if (this.tapCandidate){
                    this.tapCandidate = false;
                    if (this.draggingBubble == -1) {
                        float x = motionEvent.getX();
                        float y = motionEvent.getY();
                        float dx = Math.abs(x - this.downX);
                        float dy = Math.abs(y - this.downY);

                        // ACTION_MOVE has already cleared tapCandidate once either axis passed
                        // touchSlop; the lift point itself must stay within it on both axes.
                        if (dx < this.touchSlop && dy < this.touchSlop) {
                            handleSelectTap(x, y);
                        }
                    }

                }


                // Reset only after the bubble branch and the tap check above, since both read it.
                this.draggingBubble = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                this.hasMoved = false;
                this.tapCandidate = false;
                this.draggingBubble = -1;
                handler.removeCallbacks(this.longPressRunnable);
                this.longPressPending = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The first move only sets hasMoved, so panning starts from the second move event.
                // Movement inside the bottom strip of bubbleMarginBottom height adds nothing, yet
                // the translation is still re-clamped and applied.
                if (this.hasMoved && this.panEnabled && draggingBubble == -1) {
                    float diffX = motionEvent.getX() - lastX;
                    float diffY = motionEvent.getY() - lastY;

                    if (motionEvent.getY() < getHeight() - bubbleMarginBottom) {
                        translationX += diffX;
                        translationY += diffY;
                    }

                    applyTranslation();
                    hideFloatingToolbar();
                } else {
                    this.hasMoved = true;
                }
                // A handle drag follows the finger shifted up by bubbleSize and redraws the
                // bubbles on every move.
                if (draggingBubble != -1) {
                    updateSelection(motionEvent.getX(), motionEvent.getY() - this.bubbleSize, true);
                    updateBubbles();
                }

                this.lastX = motionEvent.getX();
                this.lastY = motionEvent.getY();

                // Passing the slop horizontally cancels the long press only while one is pending,
                // and passing it vertically cancels it in any case. Either way the gesture stops
                // being a tap.
                float distX = Math.abs(this.lastX - this.downX);
                float distY = Math.abs(this.lastY - this.downY);

                if (this.longPressPending && distX > this.touchSlop) {
                    this.tapCandidate = false;
                    this.handler.removeCallbacks(this.longPressRunnable);
                    this.longPressPending = false;
                } else if (distY > this.touchSlop) {
                    this.tapCandidate = false;
                    this.handler.removeCallbacks(this.longPressRunnable);
                    this.longPressPending = false;
                }
                break;
            // A second finger means a pinch, so tap, long press and handle drag are all cancelled.
            case MotionEvent.ACTION_POINTER_DOWN:
                this.tapCandidate = false;
                this.draggingBubble = -1;
                this.handler.removeCallbacks(this.longPressRunnable);
                this.longPressPending = false;
                break;
            // Lifting one of several fingers disables panning until the next ACTION_DOWN, so the
            // remaining finger after a pinch does not pan.
            case MotionEvent.ACTION_POINTER_UP:
                this.panEnabled = false;
        }
    }

    /**
     * Handles a short tap. Whether the tap hits the current selection is read before
     * onTouchSelectWord, which may replace that selection. A new word selection sets
     * longPressPending, and a tap on the existing selection with no new word toggles the toolbar.
     * A tap anywhere else, or right of or below the scaled content, ends selection.
     */
    private void handleSelectTap(float x, float y) {
        // Convert screen coordinates to content coordinates
        float contentX = (x + offsetX) / scale;
        float contentY = (y + offsetY) / scale;

        // Check if touch is within scaled bounds
        float maxContentX = getWidth() * scale;
        float maxContentY = getHeight() * scale;
        if (x + offsetX >= maxContentX || y + offsetY >= maxContentY) {
            dismissSelection();
            return;
        }

        // Check if tapping on existing selection
        boolean shouldToggleUi = scaleChild.isTouchOnSelection(contentX, contentY);

        // Try to select word at tap position
        boolean selected = scaleChild.onTouchSelectWord(contentX, contentY);

        if (selected) {
            longPressPending = true;
        } else if (shouldToggleUi) {
            if (floatingToolbar.getVisibility() == View.VISIBLE) {
                hideFloatingToolbar();
            } else{
                showToolbar();
            }
        } else {
            dismissSelection();
        }
    }

    /**
     * Moves the dragged handle in content coordinates. isVisible true sends an in-progress update
     * and false sends the final one, and the flag passed to the child is true for the top handle.
     * Points right of or below the scaled content are ignored, so the handle stays at its last
     * valid place.
     */
    private void updateSelection(float x, float y, boolean isVisible) {
        float contentX = (x + offsetX) / scale;
        float contentY = (y + offsetY) / scale;

        float maxContentX = getWidth() * scale;
        float maxContentY = getHeight() * scale;
        if (x + offsetX >= maxContentX || y + offsetY >= maxContentY) {
            return;
        }

        if (isVisible){
            scaleChild.updateSelectionDrag(contentX, contentY, draggingBubble == 1);
        } else {
            scaleChild.finishSelectionDrag(contentX, contentY, draggingBubble == 1);
        }
    }

    /**
     * Dismiss text selection and toolbar.
     */
    public void dismissSelection() {
        // selectMode must be false before updateBubbles, so the bubbles are hidden. The toolbar's
        // children are removed, the small card bar is shown again and the large cards are hidden.
        selectMode = false;

        scaleChild.setIsSelectMode(false);

        floatingToolbar.removeAllViews();
        hideFloatingToolbar();

        updateBubbles();
        showCardBar();
        hideLargeCards();
        invalidate();
    }

    private String getSelectText() {
        return scaleChild.getSelectText();
    }

    private void checkSelectText(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
    }

    /**
     * Null-safe, and it only changes visibility when the value differs, so callers may use it
     * before the views are set or repeatedly.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    private void showToolbar() {
        // Positions the toolbar first, so it never appears at its previous place.
        updateToolbarPosition();
        setViewVisibility(floatingToolbar, VISIBLE);
    }

    /**
     * 隐藏浮动工具栏
     */
    public void hideFloatingToolbar() {
        setViewVisibility(floatingToolbar, GONE);
    }


    /**
     * 根据文本构建菜单项，并按最大宽度分页布局到浮动工具栏。
     *
     * @param str               要显示的文本内容
     */
    private void showMenu(String str, RemoteAction remoteAction, int i) {
        // 如果不在选择模式，直接返回
        if (!selectMode) {
            return;
        }

        // 清空 menuActions 列表，准备重新构建菜单项
        menuActions.clear();
        pageWidths.clear();

        // Each result gets two entries, copy and add-all, both built on the classified text. The
        // pagination below still works for any count.
        CopyAction copyAction = new CopyAction(getContext(), str);
        menuActions.add(copyAction);

        AddAllAction addAllAction = new AddAllAction(getContext(), str);
        menuActions.add(addAllAction);

        // remainingOnPage is the free width of the page being filled, and currentPageWidth is its
        // used width.
        int remainingOnPage = maxWidth;
        int currentPageWidth = 0;
        toolbarContainer.removeAllViews();
        int menuCount = menuActions.size();

        for (int index = 0; index < menuCount; index++) {
            MenuAction menuAction = menuActions.get(index);
            View menuItemView = createMenuButton(getContext(), menuAction);
            if (menuItemView instanceof LinearLayout) {
                ((LinearLayout) menuItemView).setGravity(Gravity.CENTER);
            }

            // measure(0, 0) means unspecified in both directions, which gives the item's natural
            // width. That width is then capped at maxWidth.
            menuItemView.measure(0, 0);
            int currentWidth = Math.min(menuItemView.getMeasuredWidth(), maxWidth);

            boolean isFirst = index == 0;
            boolean isLast = index == menuCount - 1;

            // The first item takes the left selector, the last the right one and the others the
            // middle one. A single item gets the left one.
            if (isFirst) {
                menuItemView.setBackgroundResource(DrawableRes.toolbar_menu_left_selector);
            } else if (isLast) {
                menuItemView.setBackgroundResource(DrawableRes.toolbar_menu_right_selector);
            } else {
                menuItemView.setBackgroundResource(DrawableRes.toolbar_menu_middle_selector);
            }

            // An item normally needs room for itself plus one paging button. The last item may
            // also use the button's space, since no further page follows it.
            boolean canFitInCurrentPage = currentWidth <= remainingOnPage - slideButtonWidth;
            boolean canFitIfNoButtons = isLast && currentWidth <= remainingOnPage;

            // Example with maxWidth 600, slideButtonWidth 80 and items 300 and 350. The first fits
            // (300 <= 520) and leaves 300. The second fits neither test, so page one closes at 300
            // + 80 = 380 and page two opens at 80 + 350 = 430 with 170 left, giving pageWidths
            // [380, 430].
            if (!canFitInCurrentPage && !canFitIfNoButtons) {
                // 分页：添加前后翻页按钮
                View preButton = createPreButton(getContext());
                View nextButton = createNextButton(getContext());

                // 当前页完成，保存页宽
                currentPageWidth += slideButtonWidth;
                pageWidths.add(currentPageWidth);

                // 开始新的一页
                remainingOnPage = maxWidth - slideButtonWidth - currentWidth;
                currentPageWidth = currentWidth + slideButtonWidth;

                if (isLast) {
                    pageWidths.add(currentPageWidth);
                }


                // Both buttons go at the page break. The first ends the closing page's width and
                // the second starts the new page, so a middle page carries one button at each
                // side.
                toolbarContainer.addView(preButton);
                toolbarContainer.addView(nextButton);
                toolbarContainer.addView(menuItemView);
                // 设置当前 item 的宽度
                ViewGroup.LayoutParams params = menuItemView.getLayoutParams();
                params.width = currentWidth;
                menuItemView.setLayoutParams(params);
            } else {
                // 当前页能容纳
                toolbarContainer.addView(menuItemView);
                ViewGroup.LayoutParams params = menuItemView.getLayoutParams();
                params.width = currentWidth;
                menuItemView.setLayoutParams(params);

                currentPageWidth += currentWidth;
                remainingOnPage -= currentWidth;

                if (isLast) {
                    pageWidths.add(currentPageWidth);
                }
            }
        }

        // Starts at page 0 with the row unshifted. The floating toolbar is as wide as page 0, so
        // only that page's part of the row lies inside it.
        currentPage = 0;
        int totalContentWidth = 0;
        for (Integer width : pageWidths) {
            totalContentWidth += width;
        }
        toolbarContentWidth = totalContentWidth;
        toolbarContainer.setTranslationX(0);

        // With no pages, nothing is shown and the previous toolbar content stays.
        if (pageWidths.size() > 0) {
            floatingToolbar.removeAllViews();
            ViewGroup.LayoutParams params = floatingToolbar.getLayoutParams();
            params.width = pageWidths.get(0);
            floatingToolbar.setLayoutParams(params);
            floatingToolbar.addView(toolbarContainer);
            showToolbar();
        }
    }

    /**
     * Advances to the following page. The row shifts by the sum of all earlier page widths, left
     * in LTR and right in RTL, and the toolbar takes the new page's width. Example with [380,
     * 430]: page 1 gives offset 380 and width 430.
     */
    private final OnClickListener preClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // 检查是否可以切换到下一页
            if (currentPage + 1 < pageWidths.size()) {
                currentPage++;
                int offset = 0;
                for (int i = 0; i < currentPage; i++) {
                    if (i < pageWidths.size()) {
                        offset += pageWidths.get(i);
                    }
                }
                // 更新当前页
                if (currentPage >= 0 && currentPage < pageWidths.size()) {
                    ViewGroup.LayoutParams params = floatingToolbar.getLayoutParams();
                    params.width = pageWidths.get(currentPage);
                    floatingToolbar.setLayoutParams(params);

                    // 移动 toolbarContainer
                    toolbarContainer.setTranslationX(isRtl(getContext()) ? offset : -offset);
                    updateToolbarPosition();
                }
            }
        }
    };


    /**
     * Steps back one page using the same offset sum. From page 1 of [380, 430] it returns to
     * offset 0 and width 380; on page 0 it does nothing.
     */
    private final OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 检查是否可以切换到上一页
            if (currentPage - 1 >= 0) {
                currentPage--;
                int offset = 0;
                for (int i = 0; i < currentPage; i++) {
                    if (i < pageWidths.size()) {
                        offset += pageWidths.get(i);
                    }
                }
                // 更新当前页
                if (currentPage >= 0 && currentPage < pageWidths.size()) {
                    ViewGroup.LayoutParams params = floatingToolbar.getLayoutParams();
                    params.width = pageWidths.get(currentPage);
                    floatingToolbar.setLayoutParams(params);

                    // 移动 toolbarContainer
                    toolbarContainer.setTranslationX(isRtl(getContext()) ? offset : -offset);
                    updateToolbarPosition();
                }
            }
        }
    };

    /**
     * Fallback placement for when the toolbar cannot sit next to the selection: it centres the
     * current page in this layout. Example: width 1080 and a 600-wide page give translationX 240,
     * negated under RTL.
     */
    private void alignToolbarToPage() {
        if (currentPage < 0 || currentPage >= pageWidths.size()) return;
        int horizontalField = pageWidths.get(currentPage);
        int totalHeight = toolbarHeight + (toolbarMargin * 2); // 总高度
        int centerX = (getWidth() - horizontalField) / 2; // 水平居中

        int centerY = (getHeight() - totalHeight) / 2; // 垂直居中

        floatingToolbar.setTranslationX(isRtl(getContext()) ? -centerX : centerX);
        floatingToolbar.setTranslationY(centerY);
    }

    /**
     * Updates bubble visibility and position based on selection mode and scale.
     *
     * <p>Bubbles are positioned at the selection boundaries.</p>
     */
    private void updateBubbles() {
        // Bubble points come from the child in content coordinates and are mapped to the screen as
        // point * scale - offset. In LTR the top bubble is moved left by bubbleSize, so it ends at
        // the selection start, while the bottom bubble begins at the selection end. Under RTL
        // getWidth is subtracted and the bubbleSize shift moves to the bottom bubble.
        if (selectMode) {
            PointF startPoint = scaleChild.getTopBubblePoint();
            PointF endPoint = scaleChild.getBottomBubblePoint();

            float adjustedStartX = isRtl(getContext()) ? -getWidth() + startPoint.x * scale - offsetX : startPoint.x * scale - offsetX - bubbleSize;
            float adjustedStartY = startPoint.y * scale - offsetY;
            float adjustedEndX = isRtl(getContext()) ? endPoint.x * scale - getWidth() - offsetX + bubbleSize : endPoint.x * scale - offsetX;
            float adjustedEndY = endPoint.y * scale - offsetY;

            topBubble.setTranslationX(adjustedStartX);
            topBubble.setTranslationY(adjustedStartY);
            bottomBubble.setTranslationX(adjustedEndX);
            bottomBubble.setTranslationY(adjustedEndY);
            setViewVisibility(topBubble, VISIBLE);
            setViewVisibility(bottomBubble, VISIBLE);
        } else {
            setViewVisibility(topBubble, GONE);
            setViewVisibility(bottomBubble, GONE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Rechecks the card bar's maximum width after each layout, since the width is only known
        // from here on.
        super.onLayout(changed, left, top, right, bottom);
        updateCardBarWidth();
    }

    /**
     * offsetX is the distance from the scaled child's left edge to this view's left edge. The
     * centre pivot pushes that edge out by maxTranslateX, and panning moves it back by
     * translationX; offsetY works the same vertically.
     */
    private void updateOffsets() {
        offsetX = maxTranslateX - translationX;
        offsetY = maxTranslateY - translationY;
    }

    /**
     * Places the toolbar beside the selection. The selection's centre, mapped to the screen, picks
     * the side: in the top half the toolbar goes below the selection, otherwise above it. When
     * that side lacks room, placement falls back to alignToolbarToPage. Horizontally the toolbar
     * is centred on the selection and clamped between twice the margin and the right edge minus
     * the toolbar and one margin. If those limits cross, the right limit wins.
     */
    private void updateToolbarPosition() {
        if (!selectMode) {
            return;
        }

        if (currentPage < 0 || currentPage >= pageWidths.size()) return;

        Rect selectArea = scaleChild.getSelectAreaRect();
        int mapX = (int) (((selectArea.left + selectArea.right) / 2f) * scale - offsetX);
        int mapY = (int) (((selectArea.top + selectArea.bottom) / 2f) * scale - offsetY);
        int centerY = getHeight() / 2;

        int horizontalField = pageWidths.get(currentPage);
        int totalPadding = toolbarMargin * 2;
        int fieldWidth = (horizontalField + totalPadding);
        int fieldHeight = (toolbarHeight + totalPadding);

        int minX = totalPadding;
        int maxX = getWidth() - fieldWidth - toolbarMargin;
        int finalX, finalY;

        if (mapY <= centerY) {
            // Top half
            int bottom = (int) (selectArea.bottom * scale - offsetY);
            // The lower limit is raised by maxMargin while large cards are showing, so the toolbar
            // stays clear of them.
            int boundaryY = isCardBarVisible() ? getHeight() - (int) (maxMargin) : getHeight();
            // Example: height 2000 with no cards, selection bottom 1700 and fieldHeight 160 give
            // spaceBelow 140, so the toolbar goes below. With bottom 1900 it would be -60, and the
            // toolbar is centred instead.
            int spaceBelow = boundaryY - bottom - fieldHeight;

            if (spaceBelow <= 0) {
                alignToolbarToPage();
                return;
            }


            // The toolbar goes below the selection's lower edge, plus half a margin and one
            // bubbleSize.
            finalY = (bottom + toolbarMargin / 2) + (int) (bubbleSize);
            finalX = mapX - fieldWidth / 2;

            if (finalX < minX) {
                finalX = minX;
            }

            if (finalX > maxX) {
                finalX = maxX;
            }
        } else {
            // Bottom half
            int top = (int) (selectArea.top * scale - offsetY);
            int boundaryY = isCardBarVisible() ? getHeight() - (int) (maxMargin) : getHeight();

            // Placing the toolbar above needs the selection top to be lower than one toolbar
            // height and above the lower limit; otherwise the toolbar is centred.
            if (top <= fieldHeight || top >= boundaryY) {
                alignToolbarToPage();
                return;
            }

            finalX = mapX - fieldWidth / 2;
            finalY = top - fieldHeight;

            if (finalX < minX) {
                finalX = minX;
            }

            if (finalX > maxX) {
                finalX = maxX;
            }
        }

        // Under RTL the left edge finalX is rewritten as the negated gap between the toolbar's
        // right edge and this view's right edge.
        floatingToolbar.setTranslationX(isRtl(getContext()) ? -getWidth() + finalX + fieldWidth : finalX);
        floatingToolbar.setTranslationY(finalY);
    }

    /**
     * Clamps the pan so the zoomed child stays within its bounds, with bubbleMarginBottom of extra
     * upward travel. It then applies the pan and refreshes the offsets and bubbles that depend on
     * it. At scale 1 both bounds are 0, so only that extra upward travel is possible.
     */
    private void applyTranslation() {
        if (translationX > maxTranslateX) {
            translationX = maxTranslateX;
        }

        if (translationX < -maxTranslateX) {
            translationX = -maxTranslateX;
        }

        if (translationY > maxTranslateY) {
            translationY = maxTranslateY;
        }

        if (translationY < -(maxTranslateY + bubbleMarginBottom)) {
            translationY = -(maxTranslateY + bubbleMarginBottom);
        }

        scaleChild.setTranslationX(translationX);
        scaleChild.setTranslationY(translationY);
        updateOffsets();
        updateBubbles();
    }


    /**
     * Types 1 and 2 show only an icon, taken from an Icon or a resource. Types 3 to 6 show only
     * the title. The action is stored as the tag that onMenuClick reads.
     */
    private void bindMenuItem(View runnable, MenuAction menuAction) {
        TextView textView = runnable.findViewById(IdRes.floating_toolbar_menu_item_text);
        textView.setEllipsize(null);
        ImageView imageView = runnable.findViewById(IdRes.floating_toolbar_menu_item_image);
        switch (menuAction.getType()) {
            case 1:
                setViewVisibility(textView, View.GONE);
                setViewVisibility(imageView, View.VISIBLE);
                imageView.setImageIcon(menuAction.getIcon());
                textView.setText(null);
                break;
            case 2:
                setViewVisibility(textView, View.GONE);
                setViewVisibility(imageView, View.VISIBLE);
                imageView.setImageResource(menuAction.getIconRes());
                textView.setText(null);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                setViewVisibility(textView, View.VISIBLE);
                setViewVisibility(imageView, View.GONE);
                imageView.setImageIcon(null);
                textView.setText(menuAction.getTitle());
                break;
        }
        runnable.setTag(menuAction);
        runnable.setOnClickListener(menuClickListener);
    }

    private final OnClickListener menuClickListener = this::onMenuClick;

    private void showCardBar() {
        // Called from dismissSelection, so the small card bar reappears whenever selection ends.
        setViewVisibility(rvFloatingCardBar, VISIBLE);
    }

    /**
     * Drags the selected text as plain text labelled with this app's package. DRAG_FLAG_GLOBAL
     * lets the drop land in other apps' windows. If the shadow has no size, the drag is skipped
     * and only an error is logged.
     */
    private void startTextDrag() {
        String selectText = getSelectText();
        ClipData clip = ClipData.newPlainText(getContext().getPackageName(), selectText);
        DragShadowBuilder shadowBuilder = createDragShadow(selectText);
        View dragShadow = shadowBuilder.getView();
        if (dragShadow != null && dragShadow.getWidth() > 0 && dragShadow.getHeight() > 0) {
            this.startDragAndDrop(clip, shadowBuilder, null, View.DRAG_FLAG_OPAQUE | View.DRAG_FLAG_GLOBAL);
        } else {
            Log.e("GestureFrameLayout", "startDrag: dragView error");
        }
    }

    @Override
    public void onSelectModeChanged(boolean selectMode) {
        // Entering selection mode hides the small card bar, and the bubbles follow the new mode
        // either way. Leaving does not bring the bar back; dismissSelection does that.
        scaleChild.setIsSelectMode(selectMode);
        this.selectMode = selectMode;

        if (selectMode) {
            hideCardBar();
        }

        updateBubbles();
    }

    @Override
    public void onTextClassified(String str, RemoteAction remoteAction, int i) {
        // The menu is built only while in selection mode.
        showMenu(str, remoteAction, i);
        checkSelectText(str);
    }

    public void clearTextCallback() {
        this.textCallback = null;
    }

    public void startSelectMode() {
        // Clears the child's selection before enabling its selection mode, so no earlier selection
        // carries over.
        scaleChild.resetSelection();
        scaleChild.setIsSelectMode(true);
    }

    public void setBubbleViews(View top, View bottom) {
        topBubble = top;
        bottomBubble = bottom;
    }

    public void showBubbles() {
        // Forces selection mode on, places both bubbles with the same mapping as updateBubbles and
        // shows them. topBubble and bottomBubble must already be set.
        selectMode = true;

        PointF startPoint = scaleChild.getTopBubblePoint();
        PointF endPoint = scaleChild.getBottomBubblePoint();

        float adjustedStartX = isRtl(getContext()) ? -getWidth() + startPoint.x * scale - offsetX : startPoint.x * scale - offsetX - bubbleSize;
        float adjustedStartY = startPoint.y * scale - offsetY;
        float adjustedEndX = isRtl(getContext()) ? endPoint.x * scale - getWidth() - offsetX + bubbleSize : endPoint.x * scale - offsetX;
        float adjustedEndY = endPoint.y * scale - offsetY;

        topBubble.setTranslationX(adjustedStartX);
        topBubble.setTranslationY(adjustedStartY);
        bottomBubble.setTranslationX(adjustedEndX);
        bottomBubble.setTranslationY(adjustedEndY);
        setViewVisibility(topBubble, VISIBLE);
        setViewVisibility(bottomBubble, VISIBLE);
    }

    public void setFloatingToolbar(FrameLayout toolbar) {
        floatingToolbar = toolbar;
    }

    public void setRVFloatingCardBar(WrapContentRecyclerView recyclerView) {
        rvFloatingCardBar = recyclerView;
    }

    public void setRVLargeCards(WrapContentRecyclerView recyclerView) {
        rvLargeCards = recyclerView;

        // Builds the large-card list at once, so srcPackageName should be set before this call.
        setupLargeCards();
    }

    public void setScaleChild(OCRImageView scaleChild) {
        this.scaleChild = scaleChild;
        // Registers this layout as the child's classify callback, which drives onSelectModeChanged
        // and onTextClassified.
        this.scaleChild.setClassifyCallback(this);
    }

    /**
     * Sets the text callback for result delivery.
     *
     * @param resultTextCallback the callback to notify when text is ready, or null to clear.
     */
    public void setTextCallback(ResultTextCallback resultTextCallback) {
        textCallback = resultTextCallback;
    }

    public void setScaleValue(float scale) {
        // Sets the zoom directly, without clamping and without changing lastScale or the
        // translation bounds. The next pinch still starts from this value because onScaleBegin
        // copies it into lastScale.
        this.scale = scale;
        scaleChild.setScaleX(this.scale);
        scaleChild.setScaleY(this.scale);
    }

    public void setSrcPackageName(String srcPackageName) {
        this.srcPackageName = srcPackageName;
    }


}
