/*
 * Slides a list row's content sideways under a horizontal drag to uncover a strip of menu buttons
 * at the row's end. onInterceptTouchEvent spots the drag, and onTouchEvent builds the buttons from
 * the MenuCreator, follows the finger through clamp and setOffset, then snaps the row open or shut
 * through animateOffset. offset alone decides isMenuOpened, and setOffset records a row with a
 * nonzero offset in the static viewCache, so closeAll or a touch on another row can shut it.
 */
package com.transsion.widgetslib.view.swipmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * List row that slides its content aside to show menu buttons at its end. The buttons come from
 * the menu creator when a swipe starts; a tap on one reports the button's index, in the order
 * the creator added them (mirrored in right-to-left layouts). One row is open at a time.
 */
public class OSSwipeMenuLayout extends FrameLayout {
    public interface MenuCreator {
        void create(SwipeMenu leftMenu, SwipeMenu rightMenu);
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(View view, int position, int index);
    }

    public interface OnSwipeStateChangeListener {
        void onSwipeStateChanged(int state);
    }

    /** Called with the action that ends the delete animation. */
    public interface OnDeleteListener {
        void onDelete(int action);
    }

    public static final int STATE_CLOSED = 0;
    public static final int STATE_OPEN = 1;

    /**
     * Weak, so a row dropped from the list can still be collected; getViewCache also checks that
     * the row is still open before returning it.
     */
    private static WeakReference<OSSwipeMenuLayout> viewCache;

    /**
     * Added first in the constructor, so getContent skips it and finds the row's own view; it
     * stays hidden until buildMenu fills it.
     */
    private final LinearLayout menuView;
    private final int touchSlop;
    private MenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private boolean swipeEnable = true;
    private float downX;
    private float downY;
    private boolean dragging;
    /**
     * Translation of the content in pixels: negative when open in left-to-right layouts, positive
     * in right-to-left ones, 0 when closed.
     */
    private float offset;
    private float startOffset;

    public OSSwipeMenuLayout(Context context) {
        this(context, null);
    }

    public OSSwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OSSwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        menuView.setVisibility(GONE);
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    /** The open row, if any. */
    public static OSSwipeMenuLayout getViewCache() {
        OSSwipeMenuLayout layout = viewCache == null ? null : viewCache.get();
        // Closing through setOffset(0) leaves the reference in place, so the offset is checked
        // here.
        return layout != null && layout.isMenuOpened() ? layout : null;
    }

    /** Closes the open row. */
    public static void closeAll() {
        OSSwipeMenuLayout layout = getViewCache();
        if (layout != null) {
            layout.resetState(0);
        }
        viewCache = null;
    }

    public static void closeMenus() {
        closeAll();
    }

    public void setSwipeEnable(boolean enable) {
        this.swipeEnable = enable;
        if (!enable) {
            resetState(0);
        }
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    public void setMenuCreator(MenuCreator creator) {
        this.menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public boolean isMenuOpened() {
        return offset != 0;
    }

    /** Closes the menu at once; the argument is the OS library's reset mode. */
    public void resetState(int mode) {
        setOffset(0);
        menuView.setVisibility(GONE);
    }

    public void resetSwipeState(int mode) {
        resetState(mode);
    }

    /** Slides the content back; duration 0 closes at once. */
    public void closeMenu(int duration) {
        if (duration <= 0) {
            resetState(0);
        } else {
            animateOffset(0, duration, null);
        }
    }

    /** Slides the content back and then tells the listener the row is closed. */
    public void closeMenu(RecyclerView.ViewHolder holder, OnSwipeStateChangeListener listener) {
        // Only the listener is used: it hears STATE_CLOSED once the 200 ms slide has ended.
        animateOffset(0, 200, () -> {
            if (listener != null) {
                listener.onSwipeStateChanged(STATE_CLOSED);
            }
        });
    }

    public boolean hasDeleteAnimation() {
        return true;
    }

    /** Slides the whole row out, then hands the delete on. */
    public void animateDelete(RecyclerView.ViewHolder holder, OnDeleteListener listener) {
        float target = isRtl() ? getWidth() : -getWidth();
        View content = getContent();
        // With no content there is nothing to slide, so the delete is handed on at once; the
        // listener must not be null on either path.
        if (content == null) {
            listener.onDelete(0);
            return;
        }
        content.animate().translationX(target).setDuration(200).withEndAction(() -> {
            // Resetting before onDelete puts the content back at translation 0 before the listener
            // runs.
            resetState(0);
            listener.onDelete(0);
        }).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!swipeEnable) {
            return super.onInterceptTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                startOffset = offset;
                OSSwipeMenuLayout open = getViewCache();
                // Touching a different row shuts the one left open; touching the open row itself
                // keeps it open, so the drag can go on from there.
                if (open != null && open != this) {
                    closeAll();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                // A move counts as a swipe only when it passes the slop and is more horizontal
                // than vertical: with a slop of 8 px, dx 12 and dy 5 intercepts, while dx 12 and
                // dy 20 leaves the event to the child.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    // Keeps the enclosing list from taking the gesture over for scrolling while
                    // the row is dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnable) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startOffset = offset;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Until the finger passes the slop, moves are swallowed without moving the
                // content, so the jitter of a tap does not slide the row.
                if (!dragging && Math.abs(event.getX() - downX) <= touchSlop) {
                    return true;
                }
                dragging = true;
                // Must come before clamp, whose range depends on how many buttons exist; it builds
                // them once per opening.
                buildMenu();
                float start = startOffset;
                setOffset(clamp(start + event.getX() - downX));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Snaps open past half the menu width: two buttons at density 2 make 288 px,
                    // so a release at -150 opens to -288 and one at -100 closes to 0.
                    boolean open = Math.abs(offset) > menuWidth() / 2f;
                    animateOffset(open ? (isRtl() ? menuWidth() : -menuWidth()) : 0, 150, null);
                    dragging = false;
                    return true;
                }
                // A tap without a drag on an open row closes it instead of passing on as a click.
                if (isMenuOpened()) {
                    closeMenu(150);
                    return true;
                }
                return super.onTouchEvent(event);
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean isRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /** The row's own content: the first child that is not the menu. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != menuView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private int menuWidth() {
        // Each button is 72 dp wide; with no buttons the width is 0 and clamp pins the offset to
        // 0, so a row without a creator cannot slide.
        return menuView.getChildCount() * dp(72);
    }

    private float clamp(float value) {
        float width = menuWidth();
        // Left-to-right rows move within [-width, 0] and right-to-left rows within [0, width];
        // with width 288, -400 becomes -288 and 50 becomes 0.
        return isRtl() ? Math.max(0, Math.min(width, value)) : Math.min(0, Math.max(-width, value));
    }

    private void setOffset(float value) {
        offset = value;
        View content = getContent();
        if (content != null) {
            content.setTranslationX(value);
        }
        if (value != 0) {
            viewCache = new WeakReference<>(this);
        }
    }

    private void animateOffset(float target, long duration, Runnable endAction) {
        View content = getContent();
        if (content == null) {
            setOffset(target);
            if (endAction != null) {
                endAction.run();
            }
            return;
        }
        content.animate().translationX(target).setDuration(duration).withEndAction(() -> {
            // The offset is committed only when the animation ends, so isMenuOpened reports the
            // old state until then.
            setOffset(target);
            if (target == 0) {
                menuView.setVisibility(GONE);
            }
            if (endAction != null) {
                endAction.run();
            }
        }).start();
    }

    private void buildMenu() {
        // A visible menu means this opening's buttons already exist; without this check every drag
        // move would rebuild them.
        if (menuView.getVisibility() == VISIBLE || menuCreator == null) {
            return;
        }
        menuView.removeAllViews();
        SwipeMenu left = new SwipeMenu();
        SwipeMenu right = new SwipeMenu();
        // The creator fills both sides, but only the right side's items become buttons.
        menuCreator.create(left, right);
        int count = right.getMenuItems().size();
        for (int i = 0; i < count; i++) {
            SwipeMenuItem item = right.getMenuItems().get(i);
            ImageView button = new ImageView(getContext());
            button.setScaleType(ImageView.ScaleType.CENTER);
            if (item.getBackgroundColorRes() != 0) {
                button.setBackgroundColor(getContext().getColor(item.getBackgroundColorRes()));
            }
            if (item.getIconRes() != 0) {
                button.setImageResource(item.getIconRes());
            }
            // In right-to-left layouts the reported index counts from the other end: with three
            // items, the first one added reports index 2.
            final int index = isRtl() ? count - 1 - i : i;
            button.setOnClickListener(v -> {
                if (menuItemClickListener != null) {
                    menuItemClickListener.onMenuItemClick(v, item.getPosition(), index);
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(dp(72), LinearLayout.LayoutParams.MATCH_PARENT));
        }
        menuView.setVisibility(VISIBLE);
    }

    private int dp(int dp) {
        // Rounds to whole pixels for the display density: 72 dp at density 2.75 is 198 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }
}
