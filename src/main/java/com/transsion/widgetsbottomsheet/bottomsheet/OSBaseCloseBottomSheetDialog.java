package com.transsion.widgetsbottomsheet.bottomsheet;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Bottom sheet of the OS widget library, as a screen: a panel at the bottom with a title row
 * (title and close button) over the page that the subclass hands to createPageView from its
 * initViews. The close button and, when enabled, a tap outside the panel finish the screen.
 */
public class OSBaseCloseBottomSheetDialog extends AppCompatActivity {
    private LinearLayout panel;
    private View titleRow;
    private TextView titleView;
    private ImageView closeView;
    private FrameLayout pageContainer;
    private boolean draggable;
    private boolean bottomInsetEnabled;

    public boolean isFullHeight() {
        return false;
    }

    public boolean isCloseButtonHidden() {
        return false;
    }

    public boolean isSwipeDismissEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0x66000000);
        root.setOnClickListener(v -> {
            if (isSwipeDismissEnabled()) {
                finish();
            }
        });
        panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFFFFFFF);
        panel.setClickable(true);
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(this);
        titleView.setTextSize(18);
        row.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        closeView = new ImageView(this);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeView.setOnClickListener(v -> finish());
        closeView.setVisibility(isCloseButtonHidden() ? View.GONE : View.VISIBLE);
        row.addView(closeView);
        titleRow = row;
        panel.addView(row);
        pageContainer = new FrameLayout(this);
        panel.addView(pageContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                isFullHeight() ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, isFullHeight() ? 1 : 0));
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                isFullHeight() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        setContentView(root);
        initViews();
    }

    /** Called at the end of onCreate; subclasses build their page here. */
    public void initViews() {
    }

    /** Puts the page into the panel; the returned view sets the title row. */
    public PageView createPageView(View page) {
        pageContainer.removeAllViews();
        pageContainer.addView(page);
        return new PageView();
    }

    public void setTitleVisible(boolean visible) {
        titleRow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPeekHeight(int peekHeight) {
        panel.setMinimumHeight(peekHeight);
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setBottomInsetEnabled(boolean bottomInsetEnabled) {
        this.bottomInsetEnabled = bottomInsetEnabled;
    }

    public class PageView {
        public PageView setTitle(CharSequence title) {
            titleView.setText(title);
            return this;
        }

        public PageView setCloseIconVisibility(boolean visible) {
            closeView.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }
    }
}
