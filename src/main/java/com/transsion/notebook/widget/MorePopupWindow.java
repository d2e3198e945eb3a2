/*
 * Shows a note's More menu as a popup, with a fixed row of pin, background, lock and share actions
 * above a RecyclerView list of further items. The constructor inflates the layout and sets each
 * toggle's icon and label from the flags. It wires the row clicks straight to the
 * MorePopupListener, passing the pin and lock views so the caller can restyle them after a toggle.
 * List taps travel from PopupMenuAdapter2 back through onItemClick to the same listener. setData
 * swaps the list without rebuilding the window.
 */
package com.transsion.notebook.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.notebook.adapter.PopupMenuAdapter2;
import com.transsion.notebook.utils.PreferenceUtils;
import com.transsion.widgetslib.view.BadgeView;

import app.resources.StyleResources;

import app.resources2.DrawableRes;
import app.resources2.LayoutIds;
import app.resources2.StringRes;
import app.resources2.ViewIds;

import java.util.List;

public class MorePopupWindow extends PopupWindow implements PopupMenuAdapter2.OnPopupItemClickListener {
    private MorePopupListener listener;
    private PopupMenuAdapter2 adapter;
    private Context context;
    /**
     * Red dot on the background row, tied to a stored preference flag so it shows until that row
     * is first tapped.
     */
    private BadgeView unreadBadge;
    private LinearLayout pinLayout;
    private ImageView pinIcon;
    private TextView pinText;
    private LinearLayout lockLayout;
    private ImageView lockIcon;
    private TextView lockText;
    private LinearLayout shareLayout;
    private ImageView shareIcon;
    private TextView shareText;
    private RelativeLayout backgroundLayout;
    private int xOffset;
    private int yOffset;
    private boolean dark;
    private RecyclerView recyclerView;

    /**
     * isPinned and isLocked pick each toggle's icon and label: a pinned note is offered Unpin, a
     * locked one Decrypt, and the others Pin and Lock. enabled controls the pin, lock and
     * share rows. showAll shows or hides the background and share rows.
     */
    public MorePopupWindow(Context context, List items, boolean isDarkMode, boolean isPinned, boolean isLocked, boolean enabled, boolean showAll, MorePopupListener listener) {
        super(context, null, 0, StyleResources.OsListPopupWindowStyle);
        this.context = context;
        this.listener = listener;
        this.dark = isDarkMode;
        LinearLayout topLayout = (LinearLayout) LayoutInflater.from(context).inflate(LayoutIds.layout_more_popup_window, null);
        pinLayout = (LinearLayout) topLayout.findViewById(ViewIds.ll_pin);
        pinIcon = (ImageView) topLayout.findViewById(ViewIds.imv_pin);
        pinText = (TextView) topLayout.findViewById(ViewIds.tv_pin);
        backgroundLayout = (RelativeLayout) topLayout.findViewById(ViewIds.ll_background);
        unreadBadge = (BadgeView) topLayout.findViewById(ViewIds.action_background_badge_view);
        lockLayout = (LinearLayout) topLayout.findViewById(ViewIds.ll_lock);
        lockIcon = (ImageView) topLayout.findViewById(ViewIds.imv_lock);
        lockText = (TextView) topLayout.findViewById(ViewIds.tv_lock);
        shareLayout = (LinearLayout) topLayout.findViewById(ViewIds.ll_share);
        shareIcon = (ImageView) topLayout.findViewById(ViewIds.imv_share);
        shareText = (TextView) topLayout.findViewById(ViewIds.tv_share);
        pinIcon.setImageDrawable(context.getDrawable(isPinned ? DrawableRes.ic_cancel_topping_more_popup_window : DrawableRes.ic_topping_swipe_more_popup_window));
        pinText.setText(isPinned ? StringRes.category_cancel_top : StringRes.category_mark_top);
        lockIcon.setImageDrawable(context.getDrawable(isLocked ? DrawableRes.ic_unlock_more_popup_window : DrawableRes.ic_lock_more_popup_window));
        lockText.setText(isLocked ? StringRes.decrypt_note : StringRes.lock);
        backgroundLayout.setVisibility(showAll ? View.VISIBLE : View.GONE);
        shareLayout.setVisibility(showAll ? View.VISIBLE : View.GONE);
        // Only the icons and labels are disabled; the row layouts stay clickable, so each click
        // handler below checks enabled itself.
        pinIcon.setEnabled(enabled);
        pinText.setEnabled(enabled);
        lockIcon.setEnabled(enabled);
        lockText.setEnabled(enabled);
        shareIcon.setEnabled(enabled);
        shareText.setEnabled(enabled);
        // The badge shows while the flag is unset (false by default) and stays hidden once the
        // background row has stored true.
        unreadBadge.setVisibility(PreferenceUtils.getBoolean2("action_theme_red_dot_skin", false) ? View.GONE : View.VISIBLE);
        pinLayout.setOnClickListener(v -> {
            if (enabled) {
                listener.onPinToggled(pinIcon, pinText);
            }
        });
        // Unlike the other rows, the background row is not gated by enabled; a tap hides the badge
        // at once and writes the flag so later windows start without it.
        backgroundLayout.setOnClickListener(v -> {
            listener.onBackgroundClicked();
            unreadBadge.setVisibility(View.GONE);
            PreferenceUtils.putBoolean2("action_theme_red_dot_skin", true);
        });
        lockLayout.setOnClickListener(v -> {
            if (enabled) {
                listener.onLockToggled(lockIcon, lockText);
            }
        });
        shareLayout.setOnClickListener(v -> {
            if (enabled) {
                listener.onShareClicked();
            }
        });
        recyclerView = (RecyclerView) topLayout.findViewById(ViewIds.rly_more_popup_window);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        setContentView(topLayout);
        // The adapter reports item taps back to this window, which forwards the position to the
        // listener.
        adapter = new PopupMenuAdapter2(context, items, isDarkMode);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        // Focusable lets the popup take key events such as back, and INPUT_METHOD_NOT_NEEDED lets
        // it sit over the soft keyboard rather than interact with it.
        setFocusable(true);
        setInputMethodMode(INPUT_METHOD_NOT_NEEDED);
    }

    @Override
    public void onItemClick(int position) {
        // Position is the index among the adapter's items as PopupMenuAdapter2 reports it; the
        // fixed rows above the list are separate views.
        listener.onItemSelected(position);
    }

    public void setData(List data) {
        // Only the list changes; the pin, lock and share rows keep the state set at construction.
        adapter.replaceItems(data);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Routes the one-argument call through the offset overload, moving the popup left by
        // xOffset and up by yOffset.
        showAsDropDown(anchor, -xOffset, -yOffset);
    }

    /**
     * Receives every action from the window; the pin and lock callbacks get that row's icon and
     * label views to update in place.
     */
    public interface MorePopupListener {
        void onItemSelected(int i);
        void onPinToggled(ImageView imageView, TextView textView);
        void onBackgroundClicked();
        void onLockToggled(ImageView imageView, TextView textView);
        void onShareClicked();
    }
}
