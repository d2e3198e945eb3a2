package com.transsion.widgetsbottomsheet.bottomsheet;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity shown as a bottom sheet with a close button, as the OS widget library has it: a dimmed
 * window with a rounded sheet at its bottom that holds a handle and one page (createPageView).
 * onCreate builds the sheet and then calls the content hooks that subclasses override.
 */
public class OSBaseCloseBottomSheetDialog extends AppCompatActivity {
    private FrameLayout rootView;
    private LinearLayout sheetView;
    private View handleView;
    private OSPageView pageView;
    private boolean draggable;
    private boolean hideable = true;
    private boolean swipeEnabled = true;
    private boolean outsideCancelable = true;
    private boolean titleVisible = true;
    private boolean cancelOnBackPressed = true;
    private int peekHeight;
    private float downY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rootView = new FrameLayout(this);
        rootView.setBackgroundColor(Color.argb(0x66, 0, 0, 0));
        rootView.setOnClickListener(v -> {
            if (outsideCancelable && isCancelableByTouch()) {
                finish();
            }
        });
        sheetView = new LinearLayout(this);
        sheetView.setOrientation(LinearLayout.VERTICAL);
        sheetView.setClickable(true);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        float radius = dp(16);
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        sheetView.setBackground(background);
        handleView = new View(this);
        GradientDrawable handle = new GradientDrawable();
        handle.setColor(Color.LTGRAY);
        handle.setCornerRadius(dp(2));
        handleView.setBackground(handle);
        LinearLayout.LayoutParams handleParams = new LinearLayout.LayoutParams(dp(32), dp(4));
        handleParams.gravity = Gravity.CENTER_HORIZONTAL;
        handleParams.topMargin = dp(8);
        sheetView.addView(handleView, handleParams);
        rootView.addView(sheetView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                isFullHeight() || isFullScreen() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        super.setContentView(rootView);
        setUpContent();
        onSetupContent();
        initViews();
        initView();
        rootView.post(this::onSheetShown);
    }

    /** Content hooks, called in this order once the sheet is built. */
    protected void setUpContent() {
    }

    protected void onSetupContent() {
    }

    protected void initViews() {
    }

    protected void initView() {
    }

    /** Called once the sheet is laid out on screen. */
    protected void onSheetShown() {
    }

    /** Whether the page is shown as a sheet, and as a dialog; subclasses say so. */
    protected boolean isSheetMode() {
        return false;
    }

    protected boolean isDialogMode() {
        return false;
    }

    /** The dimmed window root that holds the sheet. */
    public FrameLayout getRootLayout() {
        return rootView;
    }

    protected boolean isFullScreen() {
        return false;
    }

    public boolean isFullHeight() {
        return false;
    }

    protected boolean isCloseButtonHidden() {
        return false;
    }

    protected boolean isSwipeDismissEnabled() {
        return swipeEnabled;
    }

    protected boolean isBackgroundAnimEnabled() {
        return false;
    }

    public boolean isCancelableByTouch() {
        return true;
    }

    /** Puts the view in the sheet as its page, with a header; the close button finishes. */
    public OSPageView createPageView(View content) {
        if (pageView != null) {
            sheetView.removeView(pageView);
        }
        pageView = new OSPageView(this, content);
        pageView.setCloseIconVisibility(!isCloseButtonHidden());
        pageView.setTitleVisible(titleVisible);
        pageView.setOnCloseClickListener(v -> finish());
        sheetView.addView(pageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return pageView;
    }

    public OSPageView setSheetContent(View content) {
        return createPageView(content);
    }

    /** Content views set by subclasses go into the sheet as its page. */
    @Override
    public void setContentView(View view) {
        if (sheetView == null) {
            super.setContentView(view);
        } else {
            createPageView(view);
        }
    }

    public void setHeaderView(View header) {
        if (pageView != null) {
            pageView.setTitleVisible(header != null);
        }
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    public void setHandleEnabled(boolean enabled) {
        handleView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setOutsideCancelable(boolean cancelable) {
        this.outsideCancelable = cancelable;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        setOutsideCancelable(cancel);
    }

    /** Whether the back key closes the sheet. */
    public void setCancelOnBackPressed(boolean cancel) {
        this.cancelOnBackPressed = cancel;
    }

    @Override
    public void onBackPressed() {
        if (cancelOnBackPressed) {
            super.onBackPressed();
        }
    }

    public void setDismissOnOutsideTouch(boolean dismiss) {
        setOutsideCancelable(dismiss);
    }

    public void setTitleVisible(boolean visible) {
        this.titleVisible = visible;
        if (pageView != null) {
            pageView.setTitleVisible(visible);
        }
    }

    /** The sheet keeps clear of the navigation bar at its bottom. */
    public void setBottomInsetEnabled(boolean enabled) {
        sheetView.setFitsSystemWindows(enabled);
    }

    /** Closes the sheet; it is an activity, so it finishes. */
    public void dismissSheet() {
        finish();
    }

    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
        sheetView.setMinimumHeight(peekHeight);
    }

    /** A drag down on the sheet by more than a third of its height closes it, when allowed. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (draggable && hideable && isSwipeDismissEnabled() && sheetView != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (event.getRawY() - downY > Math.max(peekHeight, sheetView.getHeight() / 3f)) {
                        finish();
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private int dp(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }
}
