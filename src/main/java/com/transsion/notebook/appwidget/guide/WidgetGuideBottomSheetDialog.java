package com.transsion.notebook.appwidget.guide;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.viewpager2.widget.ViewPager2;

import app.resources2.DrawableRes;
import app.resources2.LayoutIds;
import app.resources2.StringRes;
import app.resources2.StyleIds;
import app.resources2.ViewIds;

import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.appwidget.notelist.NoteListAppWidgetProvider;
import com.transsion.notebook.receiver.NoteWidget2_2Provider;
import com.transsion.notebook.receiver.NoteWidget4_2Provider;
import com.transsion.notebook.receiver.TodoWidgetProvider;
import com.transsion.notebook.utils.NoteUtils;
import com.transsion.notebook.utils.ScreenUtils;
import com.transsion.notebook.utils.WindowModeUtilsKt;
import com.transsion.notebook.views.activity.NoteBaseCloseBottomSheetDialog;
import com.transsion.widgetslib.view.indicator.PageIndicatorWrapper;

import events.AddWidgetTypeEvent;

import java.util.ArrayList;
import java.util.List;

import widgetguide.WidgetGuideAdapter;
import widgetguide.WidgetGuideHelper;
import widgetguide.WidgetGuidePage;

/**
 * 小组件指南底部弹窗
 * Widget guide bottom sheet dialog
 */
public class WidgetGuideBottomSheetDialog extends NoteBaseCloseBottomSheetDialog {
    /**
     * Set to the dialog itself in the constructor and used as the Context for the widget manager,
     * the component names and the feature checks.
     */
    private Context context;
    private WidgetGuideAdapter adapter;
    private ViewPager2 viewPager;
    /**
     * Null until onCreate copies the current configuration, and onConfigurationChanged ignores
     * changes while it is null.
     */
    private Configuration configuration;
    /**
     * Index of the page last selected, read by the add button. The starting value of 0 matches the
     * first page.
     */
    private int position = 0;
    /**
     * Stays false unless the launching intent carries a true "is_edit_note" extra. It chooses both
     * the page set and which pin method runs.
     */
    private boolean isEditNote = false;

    public WidgetGuideBottomSheetDialog() {
        this.configuration = null;
        this.context = this;
    }

    /**
     * 构建页面数据
     * Build page data
     *
     * @return 页面列表
     */
    private List buildPages() {
        // The three arrays are parallel: entry i of each forms page i, and the loop takes its
        // bound from previews. They must keep the same length, and their order must match the case
        // numbers in pinNoteWidget or pinSettingsWidget.
        int[] previews;
        String[] strings;
        String[] desc;
        // Edit mode shows two pages: index 0 previews the 2x2 note widget and index 1 the 4x2 one,
        // as in pinNoteWidget.
        if (isEditNote) {
            previews = new int[]{
                    DrawableRes.widget_size22_note_preview_one,
                    DrawableRes.widget_size42_note_preview_one
            };
            strings = new String[]{
                    getString(StringRes.new_title),
                    getString(StringRes.new_title)
            };
            desc = new String[]{
                    getString(StringRes.one_note),
                    getString(StringRes.one_note)
            };
        } else {
            previews = new int[]{
                    NoteUtils.IS_INFINIX ?
                            DrawableRes.widget_fold_preview_img_xos :
                            DrawableRes.widget_fold_preview_img,
                    DrawableRes.widget_size22_note_preview_one,
                    DrawableRes.widget_size42_note_preview_one,
                    DrawableRes.appwidget_note_list_preview
            };
            strings = new String[]{
                    getString(StringRes.todo_title),
                    getString(StringRes.new_title),
                    getString(StringRes.new_title),
                    getString(StringRes.new_title)
            };
            desc = new String[]{
                    getString(StringRes.todo_list),
                    getString(StringRes.one_note),
                    getString(StringRes.one_note),
                    getString(StringRes.note_list)
            };
        }
        List<WidgetGuidePage> pages = new ArrayList<>();
        for (int i = 0; i < previews.length; i++) {
            WidgetGuidePage page = new WidgetGuidePage(
                    strings[i], desc[i], previews[i]
            );
            pages.add(page);
        }
        return pages;
    }

    /**
     * 设置 ViewPager
     * Setup ViewPager
     *
     * @param root 根视图
     */
    private void setupViewPager(View root) {
        this.viewPager = root.findViewById(ViewIds.appwidget_viewpager);
        List<WidgetGuidePage> pages = buildPages();
        adapter = new WidgetGuideAdapter(pages);
        viewPager.setAdapter(adapter);

        // The minimum height is only set here when the note feature check passes. Otherwise the
        // layout's height stays until a configuration change calls updateViewPagerHeight.
        if (com.transsion.notebook.utils.WindowModeUtilsKt.isNoteFeatureEnabled(context, true)) {
            updateViewPagerHeight(true);
        }

        // The indicator is looked up through the dialog rather than through root, so
        // setSheetContent must have attached the content before this runs.
        PageIndicatorWrapper indicator = findViewById(ViewIds.appwidget_indicator);

        // Creates one marker per page, which is two or four here.
        indicator.initMarkers(pages.size(), true);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            // This callback is the only caller of setCurrentPosition, so the pin action always
            // uses the page the user last landed on.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                indicator.setActiveMarker(position);
                setCurrentPosition(position);
                notifyPageSelected(position);
            }
        });
    }

    /**
     * 添加小组件点击处理
     * Handle add widget click
     *
     * @param v 视图
     */
    private void onAddWidgetClick(View v) {
        // When the launcher cannot pin widgets, the sheet just closes without an add event or a
        // pin request.
        AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(context);
        if (!mAppWidgetManager.isRequestPinAppWidgetSupported()) {
            Log.i("WidgetGuideBottomSheetDialog", "onClick: Pinning widgets not supported!");
            this.dismissSheet();
            return;
        }
        pinWidget(mAppWidgetManager, this.position);
        this.dismissSheet();
    }

    /**
     * Pin 小组件
     * Pin widget
     *
     * @param mAppWidgetManager 小组件管理器
     * @param position          当前位置
     */
    private void pinWidget(AppWidgetManager mAppWidgetManager, int position) {
        // isEditNote decides which index-to-provider table applies, matching the page set that
        // buildPages built for the same mode.
        if (isEditNote) {
            pinNoteWidget(mAppWidgetManager, position);
        } else {
            pinSettingsWidget(mAppWidgetManager, position);
        }
    }

    /**
     * 笔记编辑页面 Pin 小组件
     * Pin widget from note edit page
     *
     * @param mAppWidgetManager 小组件管理器
     * @param position          当前位置
     */
    private void pinNoteWidget(AppWidgetManager mAppWidgetManager, int position) {
        // The add event is recorded only for an index within NOTE_WIDGET_KEYS. An index outside
        // the switch cases only logs, and the caller still closes the sheet.
        if (position >= 0 && position < WidgetGuideHelper.NOTE_WIDGET_KEYS.length) {
            LazyInitializer.instance.getAnalytics().trackNoteSettingWidgetAdd(WidgetGuideHelper.NOTE_WIDGET_KEYS[position]);
        }
        switch (position) {
            case 0:
                if (isEditNote) {
                    // Posts AddWidgetTypeEvent 1 for the 2x2 widget and 2 for the 4x2 one before
                    // the pin request, so subscribers hear of it even if the launcher prompt is
                    // then declined.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new AddWidgetTypeEvent(1));
                }
                // No extras are passed. The third argument is the success callback, which the
                // platform sends once the widget is actually pinned.
                mAppWidgetManager.requestPinAppWidget(
                        new ComponentName(context, NoteWidget2_2Provider.class),
                        null, WidgetGuideHelper.createPinCallback(isEditNote));
                break;
            case 1:
                if (isEditNote) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new AddWidgetTypeEvent(2));
                }
                mAppWidgetManager.requestPinAppWidget(
                        new ComponentName(context, NoteWidget4_2Provider.class),
                        null, WidgetGuideHelper.createPinCallback(isEditNote));
                break;
            default:
                Log.i("WidgetGuideBottomSheetDialog", "pinAppWidgetFromNote: unknown position");
                break;
        }
    }

    /**
     * 设置页面 Pin 小组件
     * Pin widget from settings page
     *
     * @param mAppWidgetManager 小组件管理器
     * @param position          当前位置
     */
    private void pinSettingsWidget(AppWidgetManager mAppWidgetManager, int position) {
        // Uses the same range check as note mode, against SETTINGS_WIDGET_KEYS.
        if (position >= 0 && position < WidgetGuideHelper.SETTINGS_WIDGET_KEYS.length) {
            LazyInitializer.instance.getAnalytics().trackNoteSettingWidgetAdd(WidgetGuideHelper.SETTINGS_WIDGET_KEYS[position]);
        }
        switch (position) {
            case 0:
                mAppWidgetManager.requestPinAppWidget(
                        new ComponentName(context, TodoWidgetProvider.class),
                        null, WidgetGuideHelper.createPinCallback(isEditNote));
                break;
            case 1:
                if (isEditNote) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new AddWidgetTypeEvent(1));
                }
                mAppWidgetManager.requestPinAppWidget(
                        new ComponentName(context, NoteWidget2_2Provider.class),
                        null, WidgetGuideHelper.createPinCallback(isEditNote));
                break;
            case 2:
                if (isEditNote) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new AddWidgetTypeEvent(2));
                }
                mAppWidgetManager.requestPinAppWidget(
                        new ComponentName(context, NoteWidget4_2Provider.class),
                        null, WidgetGuideHelper.createPinCallback(isEditNote));
                break;
            case 3:
                mAppWidgetManager.requestPinAppWidget(
                        new ComponentName(context, NoteListAppWidgetProvider.class),
                        null, WidgetGuideHelper.createPinCallback(isEditNote));
                break;
            default:
                Log.i("WidgetGuideBottomSheetDialog", "pinAppWidgetFromSettings: unknown position");
                break;
        }
    }

    /**
     * 绑定添加按钮
     * Bind add button
     */
    private void bindAddButton() {
        Button addButton = findViewById(ViewIds.btn_add_appwidget);
        addButton.setOnClickListener(view -> {
            onAddWidgetClick(view);
        });
    }

    /**
     * 设置当前位置
     * Set current position
     *
     * @param position 位置
     */
    private void setCurrentPosition(int position) {
        this.position = position;
    }

    /**
     * 通知页面选中
     * Notify page selected
     *
     * @param position 位置
     */
    private void notifyPageSelected(int position) {
        recordSelection(position);
    }

    /**
     * 记录选中项
     * Record selection
     *
     * @param position 位置
     */
    private void recordSelection(int position) {
        // Uses the same key tables as the pin methods, so a page's show event and its add event
        // carry the same key. An index outside the table records nothing.
        if (isEditNote) {
            if (position >= 0 && position < WidgetGuideHelper.NOTE_WIDGET_KEYS.length) {
                LazyInitializer.instance.getAnalytics().trackNoteSettingWidgetShow(WidgetGuideHelper.NOTE_WIDGET_KEYS[position]);
            }
        } else {
            if (position >= 0 && position < WidgetGuideHelper.SETTINGS_WIDGET_KEYS.length) {
                LazyInitializer.instance.getAnalytics().trackNoteSettingWidgetShow(WidgetGuideHelper.SETTINGS_WIDGET_KEYS[position]);
            }
        }
    }

    /**
     * 是否可通过触摸取消
     * Whether cancelable by touch
     *
     * @return true
     */
    @Override
    public boolean isCancelableByTouch() {
        return true;
    }

    /**
     * 是否占满高度
     * Whether is full height
     *
     * @return true
     */
    @Override
    public boolean isFullHeight() {
        return true;
    }

    /**
     * 更新 ViewPager 高度
     * Update ViewPager height
     *
     * @param isFullHeight 是否占满高度
     */
    private void updateViewPagerHeight(boolean isFullHeight) {
        // With full height the pager's minimum is 319 dp, otherwise 419 dp, and the adapter
        // receives the same flag.
        if (isFullHeight) {
            viewPager.setMinimumHeight(ScreenUtils.dpToPixelNoContext(319.0F));
        } else {
            viewPager.setMinimumHeight(ScreenUtils.dpToPixelNoContext(419.0F));
        }
        if (adapter != null) {
            adapter.setFullHeight(isFullHeight);
        }
    }

    /**
     * 设置内容
     * Setup content
     */
    @Override
    public void onSetupContent() {
        super.onSetupContent();

        // isEditNote must be read before setupViewPager, because buildPages and the pin methods
        // branch on it. Without the extra it stays false.
        Intent intent = getIntent();
        if (intent.hasExtra("is_edit_note")) {
            isEditNote = intent.getBooleanExtra("is_edit_note", false);
        }

        String title = getString(StringRes.notes_appwidget);
        View root = View.inflate(this, LayoutIds.activity_add_appwidget_sheet_dialog, null);
        // The content is attached before setupViewPager and bindAddButton, which find the
        // indicator and the button through the dialog.
        setSheetContent(root).setTitle(title).setCloseIconVisibility(false);
        setupViewPager(root);
        bindAddButton();
        setDraggable(true);
        setDismissOnOutsideTouch(true);
    }

    /**
     * 配置变化回调
     * Configuration changed callback
     *
     * @param newConfig 新配置
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Before onCreate has stored a configuration there is nothing to compare against, so the
        // change is ignored.
        if (this.configuration != null) {
            // diff sets one bit for each field that differs. The stored copy is then updated, so
            // the next change is compared against this one.
            int diff = newConfig.diff(this.configuration);
            this.configuration.setTo(newConfig);
            // screen size or window configuration changed
            if ((diff & ActivityInfo.CONFIG_SCREEN_SIZE) != 0
                    || (diff & ActivityInfo.CONFIG_WINDOW_CONFIGURATION) != 0) {
                if (this.viewPager != null) {
                    updateViewPagerHeight(WindowModeUtilsKt.isNoteFeatureEnabled(context, true));
                }
            }
        }
    }

    /**
     * onCreate 生命周期
     * onCreate lifecycle
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The style is applied before super.onCreate so that it is already part of the theme when
        // the sheet's views are created.
        if (NoteUtils.IS_INFINIX) {
            getTheme().applyStyle(StyleIds.AppThemeSheetXos, true);
        }
        super.onCreate(savedInstanceState);
        // A copy is stored, so the later setTo in onConfigurationChanged changes only this field
        // and not the resources' own configuration.
        this.configuration = new Configuration(getResources().getConfiguration());
    }
}
