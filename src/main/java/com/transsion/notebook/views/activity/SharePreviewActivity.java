/*
 * Shows a captured note bitmap and lets the user share it to an app, picked from a paged grid of
 * image share targets, or save it. onCreate moves the bitmap from PreviewInfo into the view model,
 * clears PreviewInfo and posts message 0, which puts the bitmap in the image view and caches it.
 * initShareLayout must run before queryShareItems because it sets itemsPerPage, which sets the
 * page count used by the indicator. For locked notes the window is marked secure and a lock check
 * is started on each resume while the lock is active. The EventBus registration made in onCreate
 * is undone in onDestroy.
 */
package com.transsion.notebook.views.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.transsion.notebook.adapter.SharePagerAdapter;
import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.envent.FolderTabUpdateEvent;
import com.transsion.notebook.folder.MaskViewManager;
import com.transsion.notebook.module.encrypt.activity.WelleVexActivity;
import com.transsion.notebook.presenter.SharePreviewViewModel;
import com.transsion.notebook.utils.ScreenUtils;
import com.transsion.notebook.utils.ShareHelper;
import com.transsion.notebook.utils.TouchUtils;
import com.transsion.notebook.utils.WindowModeUtilsKt;
import com.transsion.notebook.xpopup.util.DeviceUtils;
import com.transsion.widgetslib.util.DensityUtils2;
import com.transsion.widgetslib.view.LoadingView;
import com.transsion.widgetslib.view.OverBoundNestedScrollView;
import com.transsion.widgetslib.view.indicator.PageIndicatorWrapper;

import app.bootstrap.ToastUtils;
import app.creation.AppItem;
import app.creation.PreviewInfo;
import app.lock.PageManager;
import app.resources.AttrIds;
import app.resources.ColorRes;
import app.resources2.DimenIds;
import app.resources2.LayoutIds;
import app.resources2.StringRes;
import app.resources2.ViewIds;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SharePreviewActivity extends BaseActivity {
    private static final String TAG = "SharePreviewActivity";
    private ViewPager2 sharePager;
    private List shareItems;
    private int itemsPerPage;
    private int pageCount;
    private PageIndicatorWrapper pageIndicator;
    private LinearLayout shareListLayout;
    /**
     * Read from the intent and sent to analytics as 1 or 0 with each share.
     */
    private boolean isAiBackground = false;
    /**
     * Blocks repeated shares while one is pending. It is cleared when the share starts in
     * shareImageTo and on every resume.
     */
    private boolean isSaving = false;
    private boolean isLockedNote = false;
    private ImageView captureImageView;
    private LoadingView progressView;
    private SharePreviewViewModel shareViewModel;

    private final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            pageIndicator.setActiveMarker(position);
        }
    };

    @Override
    public boolean hasActionBar() {
        return true;
    }

    @Override
    public boolean isFoldSupported() {
        return !WindowModeUtilsKt.isActivityMultiWindowed(this);
    }

    /**
     * Queries apps that accept an ACTION_SEND of an image and builds a new pager adapter from
     * them. The page count is rounded up; for example, 10 targets at 4 per page gives ceil(2.5) =
     * 3 pages, and no targets gives 0.
     */
    private void queryShareItems() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareItems = ShareHelper.queryShareTargets(getApplicationContext(), shareIntent);
        pageCount = (int) Math.ceil(shareItems.size() * 1.0 / itemsPerPage);
        sharePager.setAdapter(new SharePagerAdapter(itemsPerPage, shareItems, new SharePagerAdapter.SharePageListener() {
            @Override
            public void onItemClick(AppItem item) {
                handleShare(item);
            }

            @Override
            public void onAddClick() {
                saveToGallery();
            }
        }));
        sharePager.registerOnPageChangeCallback(pageChangeListener);
    }

    /**
     * Items per page and side padding depend on the window: a compact window gets 4, a tablet 8,
     * and otherwise 7.
     */
    private void initShareLayout() {
        sharePager = findViewById(ViewIds.share_viewpager);
        pageIndicator = findViewById(ViewIds.container_indicator);
        shareListLayout = findViewById(ViewIds.share_list);
        if (getWindowInfo().isCompact()) {
            itemsPerPage = 4;
            shareListLayout.setPadding((int) getResources().getDimension(DimenIds.share_layout_padding_left_right_normal_screen), shareListLayout.getPaddingTop(),
                    (int) getResources().getDimension(DimenIds.share_layout_padding_left_right_normal_screen), shareListLayout.getPaddingBottom());
        } else if (DeviceUtils.isTablet(this)) {
            itemsPerPage = 8;
            shareListLayout.setPadding((int) getResources().getDimension(DimenIds.share_layout_padding_left_right_horizontal_screen), shareListLayout.getPaddingTop(),
                    (int) getResources().getDimension(DimenIds.share_layout_padding_left_right_horizontal_screen), shareListLayout.getPaddingBottom());
        } else {
            itemsPerPage = 7;
            shareListLayout.setPadding((int) getResources().getDimension(DimenIds.share_layout_padding_left_right_vertical_screen), shareListLayout.getPaddingTop(),
                    (int) getResources().getDimension(DimenIds.share_layout_padding_left_right_vertical_screen), shareListLayout.getPaddingBottom());
        }
    }

    private void shareImageTo(AppItem item, Uri uri) {
        isSaving = false;
        ShareHelper.shareImageTo(this, item, uri);
    }

    /**
     * Reads the flag from whatever bundle it is given; onCreate passes the launching intent's
     * extras, and a null bundle leaves maskViewManager null.
     */
    private void registerMaskView(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        boolean isRegister = savedInstanceState.getBoolean("register_mask_view", false);
        Log.d(TAG, "registerMaskView, isRegister = " + isRegister);
        if (isRegister) {
            maskViewManager = new MaskViewManager(this);
            maskViewManager.register();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged: ");
        if (pageIndicator != null) {
            pageIndicator.clearMarkers(true);
        }
        initShareLayout();
        queryShareItems();
        if (pageIndicator != null) {
            pageIndicator.initMarkers(pageCount, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        shareViewModel = new ViewModelProvider(this).get(SharePreviewViewModel.class);
        // LiveData gives its latest value to a new observer; resetting it to false first keeps a
        // true left in a retained view model from showing the toast again.
        shareViewModel.getSaveSuccess().setValue(Boolean.FALSE);
        shareViewModel.getSaveSuccess().observe(this, isSuccess -> {
            if (isSuccess) {
                ToastUtils.showShortToast(StringRes.note_share_savetofile_tip);
            }
        });
        setContentView(LayoutIds.activity_share);
        ((OverBoundNestedScrollView) findViewById(ViewIds.preview_scroll)).initScroll();


        registerMaskView(getIntent().getExtras());
        TypedArray array = obtainStyledAttributes(new int[]{AttrIds.OsBgPrimary});
        int color = array.getColor(0, Color.WHITE);
        array.recycle();
        getWindow().setNavigationBarColor(color);
        if (DensityUtils2.isOledMode()) {
            getWindow().setBackgroundDrawableResource(ColorRes.os_bg_primary_oled_color);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        this.setTitle(StringRes.note_share_preview);
        captureImageView = findViewById(ViewIds.note_share_capture);
        progressView = findViewById(ViewIds.show_progress);

        // If reading the extras throws, the error is only logged and both flags stay false.
        try {
            isAiBackground = getIntent().getBooleanExtra("isAiBg", false);
            isLockedNote = getIntent().getBooleanExtra("is_lock_note", false);
        } catch (Exception e) {
            Log.d(TAG, "onCreate: " + e.getMessage());
        }


        if (isLockedNote) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        progressView.setVisibility(View.VISIBLE);
        // PreviewInfo is a one-time handoff: it is cleared just after. When the activity is
        // recreated, the view model keeps the bitmap it received before, so it does not finish
        // then.
        if (PreviewInfo.getBitmap() != null) {
            shareViewModel.setBitmap(PreviewInfo.getBitmap());
        }
        if (isLockedNote) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        PreviewInfo.setBitmap(null);
        // There is nothing to preview without a bitmap, so the activity closes before the share
        // layout is built; onDestroy then still finds sharePager null.
        if (shareViewModel.getBitmap() == null || imageHandler == null) {
            this.finish();
            return;
        }

        imageHandler.sendEmptyMessage(0);

        initShareLayout();
        queryShareItems();
        pageIndicator.initMarkers(pageCount, true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (maskViewManager != null) {
            maskViewManager.unregister();
        }
        if (sharePager != null) {
            sharePager.unregisterOnPageChangeCallback(pageChangeListener);
        }

    }

    /**
     * Delivered on the main thread. The preview closes once the activity is shown in multi-window
     * or embedded mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFoldTabChange(FolderTabUpdateEvent event) {
        boolean embedding = WindowModeUtilsKt.isActivityMultiWindowed(this);
        Log.d(TAG, "onFoldTabChange : isEmbedding " + embedding);
        if (embedding) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isSaving = false;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
        if (isLockedNote && PageManager.getInstance().isLocked()) {
            Intent intent = new Intent(this, WelleVexActivity.class);
            intent.putExtra("isLockCheck", true);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the pattern check unverified closes the locked note's preview.
        if (requestCode == 1 && resultCode != RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d(TAG, "onWindowFocusChanged: " + hasFocus);
        if (hasFocus) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }
    }

    private void saveToGallery() {
        shareViewModel.publishCache();
    }

    /**
     * Taps within 1500 ms of the last one, or while a share is pending, are ignored. Analytics are
     * recorded before the bitmap check, so a missing or recycled bitmap still logs a ratio of 1
     * and then returns.
     */
    private void handleShare(AppItem item) {
        if (TouchUtils.isRapidClickWithin(1500) || isSaving) {
            return;
        }
        boolean isBitmapCacheNeed = false;
        if (shareViewModel.getBitmap() == null || shareViewModel.getBitmap().isRecycled()) {
            isBitmapCacheNeed = true;
        }
        float scaleRatio = 1f;
        if (!isBitmapCacheNeed) {
            int bitmapHeight = shareViewModel.getBitmap().getHeight();
            // Ratio of 1.1 times the bitmap height to the screen height, rounded half-up to two
            // places. Example: a 2400 px bitmap on a 2000 px screen gives 2640 / 2000 = 1.32.
            BigDecimal bigDecimalBitmapHeight = new BigDecimal(bitmapHeight * 1.1f);
            int screenHeight = ScreenUtils.getScreenHeight(this);
            BigDecimal bigDecimalScreenHeightFloat = new BigDecimal(screenHeight);
            scaleRatio = bigDecimalBitmapHeight.divide(bigDecimalScreenHeightFloat, 2, BigDecimal.ROUND_HALF_UP).floatValue();
        }
        LazyInitializer.Companion.getAnalytics().trackSharePrPShare(scaleRatio, isAiBackground ? 1 : 0);
        if (isBitmapCacheNeed) {
            return;
        }

        // Set before sharing starts. Cleared in shareImageTo and on resume.
        isSaving = true;
        shareViewModel.share(uri -> shareImageTo(item, (Uri) uri));
    }

    /**
     * Runs on the main looper so it can update the views. It shows the bitmap, hides the progress
     * spinner, and only then asks the view model to cache the image for sharing and saving.
     */
    Handler imageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (shareViewModel.getBitmap() != null) {
                    captureImageView.setImageBitmap(shareViewModel.getBitmap());
                }
                captureImageView.setVisibility(View.VISIBLE);
                captureImageView.setAdjustViewBounds(true);
                progressView.setVisibility(View.GONE);
                shareViewModel.saveCache();
            }
        }
    };


    /**
     * Set only when the launch extras ask for it; it is unregistered in onDestroy.
     */
    private MaskViewManager maskViewManager;
}
