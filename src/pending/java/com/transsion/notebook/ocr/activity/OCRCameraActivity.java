/*
 * Runs a camera screen that turns a captured photo or a gallery image into text and returns it to
 * the caller. Once the preview texture is ready, openCamera builds the JPEG ImageReader, opens
 * camera "0", and startPreviewSession starts a repeating preview. A capture click sends one still
 * request into the reader. The view model turns the image, or the picked gallery image, into a
 * bitmap that recognizeBitmap runs through the three objects from getRecognizer, and
 * pickLanguageRunnable then asks the view model to recognize text in the language with the most
 * counted items. The resulting cells are drawn in state 2, and an empty result or a failure drops
 * back to the live preview in state 0.
 */
package com.transsion.notebook.ocr.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.transsion.notebook.ocr.view.ScanView;
import com.transsion.notebook.module.database.NoteAnalytics;
import com.transsion.notebook.utils.DialogUtils;
import com.transsion.notebook.utils.NoteUtils;
import com.transsion.notebook.utils.ScreenUtils;
import com.transsion.notebook.utils.StatusBarUtils;
import com.transsion.ocr.bean.BitmapBean;
import com.transsion.ocr.view.GestureFrameLayout;
import com.transsion.ocr.view.OCRImageView;
import com.transsion.ocr.view.OCRLoadingMaskView;
import com.transsion.ocr.view.TexturePreviewView;
import com.transsion.widgetslib.util.DensityUtils2;

import app.binding.CameraBinding;
import app.resources2.StringRes;
import app.resources2.ViewIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import callback.ResultTextCallback;
import callback.SelectTextCallback;

public class OCRCameraActivity extends BaseOCRActivity implements View.OnClickListener {

    private final String tag2 = this.getClass().getSimpleName();

    /**
     * Keys are the Display.getRotation values 0 to 3, and values are degrees written as
     * JPEG_ORIENTATION by captureStillImage. For example, rotation 0 gives 90 and rotation 1 gives
     * 0.
     */
    private static final SparseIntArray ROTATION_TO_ORIENTATION;

    static {
        ROTATION_TO_ORIENTATION = new SparseIntArray();
        ROTATION_TO_ORIENTATION.append(0, 90);
        ROTATION_TO_ORIENTATION.append(1, 0);
        ROTATION_TO_ORIENTATION.append(2, 270);
        ROTATION_TO_ORIENTATION.append(3, 180);
    }

    /**
     * Orders sizes by pixel count, computed in long so large products cannot overflow int. For
     * example, 4000x3000 (12,000,000) against 1920x1080 (2,073,600) gives a positive difference,
     * so the signum is 1.
     */
    static class AreaComparator implements Comparator<Size> {
        @Override
        public int compare(Size lhs, Size rhs) {
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
        }
    }

    private TexturePreviewView previewView;
    private ImageView picsView;
    private ImageView cameraBack;
    private TextView captureButton;
    private OCRImageView resultImageView;
    private RelativeLayout takePhotoLayout;
    private RelativeLayout resultLayout;
    private TextView takePhotoText;
    private TextView addTextView;
    private ScanView scanView;
    private TextView hintView;
    private ImageView bubbleLeft;
    private ImageView bubbleRight;
    private GestureFrameLayout gestureLayout;

    /**
     * Filled by setupImageReader from the largest JPEG output size and used for the ImageReader.
     * They are passed to the preview view swapped, height first.
     */
    private int captureWidth;
    private int captureHeight;

    /**
     * Non-null only between onOpened and closeCamera; startPreview, captureStillImage and
     * onConfigured all test it before using the camera.
     */
    private CameraDevice cameraDevice;
    /**
     * Assigned only in onConfigured and nulled by closeCamera, so a capture click before the
     * session is configured returns without doing anything.
     */
    private CameraCaptureSession captureSession;
    private final String cameraId = "0";
    /**
     * Rebuilt on every openCamera, with any previous reader closed first, and closed in onDestroy.
     */
    private ImageReader imageReader;
    private CaptureRequest.Builder stillCaptureRequestBuilder;
    /**
     * Built in onConfigured and reused by onCaptureFailed to restart the repeating preview.
     */
    private CaptureRequest previewRequest;
    private FrameLayout floatingToolbar;
    private CaptureRequest.Builder previewRequestBuilder;

    private CameraBinding binding;

    private OcrViewModel viewModel;

    private final int stateCapturing = 1;
    private final int stateResult = 2;

    /**
     * Holds the updateLayoutForState case: 0 is the live preview, 1 scans a captured photo, 2
     * shows the recognized cells, and 3 shows the loading mask for a gallery image.
     */
    private int displayState = 0;
    /**
     * Gates the failure and no-text toasts. onCreate clears it when the activity is recreated from
     * saved state, and a capture or gallery click sets it again.
     */
    private boolean showHints = true;
    private OCRLoadingMaskView loadingMaskView;

    /**
     * Set by closeCamera and cleared by startPreview and by every click. onResume restarts the
     * preview only while this is true and displayState is 0.
     */
    private boolean cameraClosed = false;

    //拍照得到的图像
    private Bitmap sourceBitmap = null;

    //当前使用的语言
    private String languageCode = "pt";

    /**
     * Index i here matches index i in textCounts, and pickLanguageRunnable maps the winning index
     * back to a code through this array.
     */
    private String[] languageCodes = {"mr", "pt", "zh"};

    /**
     * Holds one count per entry of languageCodes, refilled by recognizeBitmap for each new bitmap.
     */
    private List textCounts = new ArrayList<Integer>();

    /**
     * Created once per activity; getRecognizer chooses among this field and the two below by
     * language code.
     */
    private o7.c_2 defaultRecognizer = o7.b_2.a(s7.a_2.d);
    //中文识别器
    private o7.c_2 chineseRecognizer =
        o7.b_2.a(
            new p7.a_2.a_3().a());
    //印地语识别器
    private o7.c_2 devanagariRecognizer =
        o7.b_2.a(
            new q7.a_2.a_3().a());
    /**
     * Built while the activity is constructed, so it posts to the main looper. All three runnables
     * run through it and are removed in onDestroy.
     */
    private final Handler handler = new Handler();

    /**
     * Posted 5000 ms after initViews; the null check covers a run before the view is bound.
     */
    private final Runnable hideHintRunnable = new Runnable() {
        @Override
        public void run() {
            if (hintView != null) {
                hintView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Posted after the layout switches to state 2, so that selection mode and the bubble anchors
     * start on the result image.
     */
    private final Runnable showResultRunnable = new Runnable() {
        @Override
        public void run() {
            gestureLayout.startSelectMode();
            resultImageView.updateBubbleAnchors(true);
            gestureLayout.showBubbles();
        }
    };

    private final Runnable pickLanguageRunnable = new Runnable() {
        @Override
        public void run() {
            // Does nothing while no count exists. Otherwise it
            // takes the index of the largest count, and on a tie the earlier index is kept.
            if (textCounts != null && textCounts.size() > 0) {
                int maxIndex = 0;
                int max = (int) textCounts.get(0);
                for (int i = 0; i < textCounts.size(); i++) {
                    if ((int) textCounts.get(i) > max) {
                        max = (int) textCounts.get(i);
                        maxIndex = i;
                    }
                }
                // For counts [3, 40, 40], max becomes 40 at index 1 and stays there, so
                // languageCode becomes "pt".
                languageCode = languageCodes[maxIndex];
                Log.d(tag2, "run: mLanguageCode = " + languageCode);
                // The outcome comes back through the getCellsData or getFailureData observers set
                // up in onViewsReady.
                viewModel.recognizeText(languageCode, sourceBitmap);
                // Kept so the cells observer can size the cells to this bitmap's width and height.
                resultBitmap = sourceBitmap;
                try {
                    if (captureSession != null) {
                        captureSession.stopRepeating();
                    }
                    // The camera is closed while recognition runs; returning to state 0 calls
                    // startPreview, which reopens it.
                    closeCamera();
                } catch (Exception e) {
                    Log.d(tag2, "runnableGetLanguageCode: " + e.getStackTrace());
                }
            }
        }
    };
    /**
     * Handed to gestureLayout in initViews; it returns the text it receives under the same
     * "imageText" key as the add-text button and finishes.
     */
    private ResultTextCallback resultCallback = new ResultTextCallback() {
        @Override
        public void onResultText(String text) {
            setResult(RESULT_OK, new Intent().putExtra("imageText", text));
            finish();
        }
    };
    private Bitmap resultBitmap = null;

    private long captureStartTime = 0;

    /**
     * Sets the bottom margins of the two button rows, adding the status bar height only on a
     * non-pad device in portrait. For example, the capture row gets 41 dp in px plus that height
     * on a phone, and just 41 dp on a pad.
     */
    private void adjustBottomMargins() {
        int extra = 0;
        if (!DensityUtils2.isPad(this) && !NoteUtils.isLandscape(this)) {
            extra = StatusBarUtils.getStatusBarHeight(this);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) takePhotoLayout.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, DensityUtils2.dpToPx(this, 41) + extra);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) resultLayout.getLayoutParams();
        layoutParams2.setMargins(layoutParams2.leftMargin, layoutParams2.topMargin, layoutParams2.rightMargin, DensityUtils2.dpToPx(this, 38) + extra);
    }

    /**
     * A completed still capture closes the camera, so the preview stays stopped until startPreview
     * reopens it.
     */
    private CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            closeCamera();
        }

        @Override
        public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
            // A failed capture leaves the camera open, so the repeating preview stopped by
            // captureStillImage is started again.
            super.onCaptureFailed(session, request, failure);
            try {
                session.setRepeatingRequest(previewRequest, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Registered in initViews and again by startPreview when the texture is not yet available.
     * Returning true from onSurfaceTextureDestroyed lets the TextureView release the
     * SurfaceTexture after the camera is closed.
     */
    private TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            openCamera();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            closeCamera();
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    /**
     * Every call first hides both bubbles and dismisses any selection, then sets the visibility of
     * each panel for the given state. Only states 1 to 3 use the bitmap and scale type.
     */
    public void updateLayoutForState(int state, Bitmap bitmap, ImageView.ScaleType scaleType) {
        this.displayState = state;
        bubbleLeft.setVisibility(View.GONE);
        bubbleRight.setVisibility(View.GONE);
        gestureLayout.dismissSelection();

        switch (state) {
            // The bitmap and scale type are ignored here, and hintView keeps whatever visibility
            // it has.
            case 0: {
                scanView.setVisibility(View.GONE);
                loadingMaskView.setVisibility(View.GONE);
                previewView.setVisibility(View.VISIBLE);
                resultImageView.setVisibility(View.GONE);
                takePhotoLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                break;
            }
            // The live preview stays visible under the scan animation; the bitmap goes into the
            // hidden result view so that state 2 can show it.
            case 1: {
                scanView.startScan();
                takePhotoLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.GONE);
                resultImageView.setVisibility(View.GONE);
                resultImageView.setScaleType(scaleType);
                previewView.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.GONE);
                if (bitmap != null) {
                    resultImageView.setImageBitmap(bitmap);
                }
                break;
            }
            // Ends the scan and loading mask and swaps the preview for the still result image with
            // the retake and add-text row.
            case 2: {
                scanView.stopScan();
                loadingMaskView.hideWithMinimumDuration();
                hintView.setVisibility(View.GONE);
                takePhotoLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                resultImageView.setVisibility(View.VISIBLE);
                resultImageView.setScaleType(scaleType);
                previewView.setVisibility(View.GONE);
                if (bitmap != null) {
                    resultImageView.setImageBitmap(bitmap);
                }
                break;
            }
            // Used for gallery images. The preview is hidden and only the loading mask is shown
            // while recognition runs.
            case 3: {
                takePhotoLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.GONE);
                resultImageView.setVisibility(View.GONE);
                resultImageView.setScaleType(scaleType);
                previewView.setVisibility(View.GONE);
                hintView.setVisibility(View.GONE);
                loadingMaskView.showView();
                if (bitmap != null) {
                    resultImageView.setImageBitmap(bitmap);
                }
                break;
            }
        }
    }

    @Override
    protected void readIntent() {

    }

    @Override
    protected View createContentView() {
        binding = CameraBinding.inflate(LayoutInflater.from(this));
        return binding.getRoot();
    }

    /**
     * Connects the view model's three outputs: a new bitmap starts recognition, and a failure or a
     * cell list ends it.
     */
    @Override
    protected void onViewsReady() {
        viewModel = new ViewModelProvider(OCRCameraActivity.this).get(OcrViewModel.class);
        viewModel.getBitmapData().observe(this, new Observer<BitmapBean>() {
            @Override
            public void onChanged(BitmapBean bean) {
                // Gallery images go to state 3, which has no preview behind them, and camera
                // images go to state 1, which has the scan animation over the preview.
                if (bean.isFromPic()) {
                    updateLayoutForState(3, bean.getBitmap(), ImageView.ScaleType.FIT_CENTER);
                } else {
                    updateLayoutForState(1, bean.getBitmap(), ImageView.ScaleType.FIT_CENTER);
                }
                captureStartTime = System.currentTimeMillis();
                recognizeBitmap(bean);
                // Assigning after recognizeBitmap still comes before any read, because
                // pickLanguageRunnable only runs through handler.postDelayed with a 2000 ms delay.
                sourceBitmap = bean.getBitmap();
            }
        });

        viewModel.getFailureData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String string) {
                if (showHints) {
                    Toast.makeText(OCRCameraActivity.this, getResources().getString(StringRes.ocr_recognition_fail), Toast.LENGTH_SHORT).show();
                }
                // State 0 ignores the bitmap argument; startPreview reopens the camera that
                // pickLanguageRunnable closed.
                updateLayoutForState(0, resultBitmap, ImageView.ScaleType.FIT_CENTER);
                startPreview();
            }
        });

        viewModel.getCellsData().observe(this, new Observer<List>() {
            @Override
            public void onChanged(List cells) {
                // A null or empty list is treated like a failure: an optional toast, then back to
                // the live preview.
                if (cells == null || cells.size() == 0) {
                    if (showHints) {
                        Toast.makeText(OCRCameraActivity.this, getResources().getString(StringRes.ocr_no_text_recognized), Toast.LENGTH_SHORT).show();
                    }
                    updateLayoutForState(0, resultBitmap, ImageView.ScaleType.FIT_CENTER);
                    startPreview();
                    return;
                }
                // Cells are placed using resultBitmap's size, so nothing is shown while it is
                // null.
                if (resultBitmap != null) {
                    long duration = System.currentTimeMillis() - captureStartTime;
                    // Reports the time from bitmap arrival to cells only when it is positive.
                    if (duration > 0) {
                        NoteAnalytics.getInstance().reportRecognitionDuration(duration);
                    }
                    resultImageView.setCells(cells, false, resultBitmap.getWidth(), resultBitmap.getHeight());
                    NoteAnalytics.getInstance().reportRecognitionResult();
                    updateLayoutForState(2, resultBitmap, ImageView.ScaleType.FIT_CENTER);
                    // Posted so that it runs after this observer returns, once state 2 has been
                    // applied.
                    handler.post(showResultRunnable);
                }
            }
        });
    }

    /**
     * Lays the content out behind transparent status and navigation bars, with no enforced
     * navigation-bar contrast.
     */
    @Override
    protected void setupWindow() {
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        getWindow().setSharedElementsUseOverlay(false);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        getWindow().setNavigationBarContrastEnforced(false);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
    }

    @Override
    protected void initViews() {
        View view = binding.getRoot();
        previewView = view.findViewById(ViewIds.textureView);
        picsView = view.findViewById(ViewIds.iv_pics);
        cameraBack = view.findViewById(ViewIds.camera_back);
        captureButton = view.findViewById(ViewIds.tv_do_capture);
        resultImageView = view.findViewById(ViewIds.iv_result);
        captureButton.setOnClickListener(this);
        cameraBack.setOnClickListener(this);
        picsView.setOnClickListener(this);
        takePhotoLayout = view.findViewById(ViewIds.rl_take_photo);
        resultLayout = view.findViewById(ViewIds.rl_result);
        takePhotoText = view.findViewById(ViewIds.tv_take_photo);
        takePhotoText.setOnClickListener(this);
        addTextView = view.findViewById(ViewIds.tv_add_text);
        addTextView.setOnClickListener(this);
        previewView.setSurfaceTextureListener(surfaceListener);
        scanView = view.findViewById(ViewIds.scan_view);
        hintView = view.findViewById(ViewIds.tv_hint);
        bubbleLeft = view.findViewById(ViewIds.bubble_left);
        bubbleRight = view.findViewById(ViewIds.bubble_right);
        floatingToolbar = view.findViewById(ViewIds.floating_toolbar);
        gestureLayout = view.findViewById(ViewIds.fl_gesture);
        // The hint text is hidden 5000 ms after the views are bound unless a state change hides it
        // sooner.
        handler.postDelayed(hideHintRunnable, 5000);
        gestureLayout.setBubbleViews(bubbleLeft, bubbleRight);
        gestureLayout.setScaleChild(resultImageView);
        gestureLayout.setFloatingToolbar(floatingToolbar);
        gestureLayout.setTextCallback(resultCallback);
        loadingMaskView = view.findViewById(ViewIds.ocr_loading_mask);
        resultImageView.setSelectTextCallback(new SelectTextCallback() {
            @Override
            public void onTextSelected() {
                NoteAnalytics.getInstance().reportTextSelected();
            }
        });
        adjustBottomMargins();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches openGallery(2); results without a data Uri are ignored.
        if (resultCode == RESULT_OK && requestCode == 2) {
            if (data != null && data.getData() != null) {
                viewModel.loadFromIntent(this, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // From scanning or gallery loading, back returns to the live preview and clears any cells;
        // from the result or preview state, the default back handling runs.
        if (displayState == stateCapturing || displayState == 3) {
            updateLayoutForState(0, null, ImageView.ScaleType.CENTER_CROP);
            startPreview();
            // Clearing needs resultBitmap because setCells is given its width and height even when
            // passing null cells.
            if (viewModel != null && resultImageView != null && resultBitmap != null) {
                viewModel.clearCells();
                resultImageView.setCells(null, false, resultBitmap.getWidth(), resultBitmap.getHeight());
            }
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Any click marks the camera as not closed before its branch runs.
        cameraClosed = false;
        if (v.getId() == ViewIds.tv_do_capture) {//拍摄
            showHints = true;
            NoteAnalytics.getInstance().reportCaptureClick();
            captureStillImage();
            return;
        }
        if (v.getId() == ViewIds.camera_back) {//退出页面
            // Mirrors onBackPressed, except that the preview and result states finish the activity
            // directly.
            if (displayState == stateCapturing || displayState == 3) {
                updateLayoutForState(0, null, ImageView.ScaleType.CENTER_CROP);
                startPreview();
                if (viewModel != null && resultImageView != null && resultBitmap != null) {
                    viewModel.clearCells();
                    resultImageView.setCells(null, false, resultBitmap.getWidth(), resultBitmap.getHeight());
                }
            } else {
                finish();
            }
            return;
        }
        if (v.getId() == ViewIds.iv_pics) {//打开图库
            showHints = true;
            openGallery(2);
            NoteAnalytics.getInstance().reportGalleryClick();
            return;
        }
        if (v.getId() == ViewIds.tv_take_photo) {//继续拍照
            // Retake always returns to the preview, from any state, and clears the cells shown
            // over the last result.
            updateLayoutForState(0, null, ImageView.ScaleType.CENTER_CROP);
            startPreview();
            if (viewModel != null && resultImageView != null && resultBitmap != null) {
                viewModel.clearCells();
                resultImageView.setCells(null, false, resultBitmap.getWidth(), resultBitmap.getHeight());
            }
            NoteAnalytics.getInstance().reportRetakeClick();
            return;
        }
        if (v.getId() == ViewIds.tv_add_text) {
            // Returns every piece of recognized text on the result image, unlike resultCallback,
            // which returns the text gestureLayout passes to it.
            String imageText = resultImageView.getAllImageText();
            setResult(RESULT_OK, new Intent().putExtra("imageText", imageText));
            finish();
            NoteAnalytics.getInstance().reportAddTextClick();
            return;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustBottomMargins();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A non-null bundle means the activity is being recreated, so the toasts stay off until
        // the next capture or gallery click.
        if (savedInstanceState != null) {
            showHints = false;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops view animations and removes pending runnables so that none of them touches views
        // after destruction.
        scanView.stopScan();
        loadingMaskView.clearViews();
        gestureLayout.clearTextCallback();
        handler.removeCallbacks(showResultRunnable);
        handler.removeCallbacks(hideHintRunnable);
        handler.removeCallbacks(pickLanguageRunnable);
        if (imageReader != null) {
            imageReader.close();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the requestPermissions call in openCamera; a grant retries the
        // whole open, including rebuilding the reader.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens only after closeCamera ran and while the preview state is showing.
        if (displayState == 0 && cameraClosed) {
            startPreview();
        }
    }

    /**
     * Starts one recognition per language code on the same bitmap and collects a per-language
     * count in textCounts. The language is chosen later by pickLanguageRunnable, not here.
     */
    private void recognizeBitmap(BitmapBean bean) {
        textCounts.clear();
        for (String code : languageCodes) {
            m7.a_2 image = m7.a_2.a(bean.getBitmap(), 0);
            // Each code keeps its count at its own index in languageCodes.
            final int index = textCounts.size();
            // The slot is added before the asynchronous call, so a late result writes to the index
            // fixed for its language whatever the order in which results come back.
            textCounts.add(0);
            // Empty codes are skipped and keep a count of 0.
            if (!code.isEmpty()) {
                // Two listeners are attached: one receives an o7.a_2 result and one receives an
                // Exception. Each callback restarts the 2000 ms wait, so the pick runs 2000 ms
                // after whichever of the three arrives last, as long as no gap between them
                // exceeds 2000 ms.
                getRecognizer(code).n0(image).d(new u5.f_2<o7.a_2>() {
                    @Override
                    public void e(o7.a_2 result) {
                        // Count the recognized symbols for this language
                        int size = 0;
                        // Counts the items at the fourth nesting level, so a result with no blocks
                        // counts 0.
                        for (o7.a_2.e_2 block : result.a()) {
                            for (o7.a_2.b_2 line : block.d()) {
                                for (o7.a_2.a_3 element : line.d()) {
                                    for (o7.a_2.c_2 symbol : element.d()) {
                                        size++;
                                    }
                                }
                            }
                        }
                        // Each success stores the count for its language, and the language
                        // pick is scheduled 2000 ms after the latest result.
                        textCounts.set(index, size);
                        handler.removeCallbacks(pickLanguageRunnable);
                        handler.postDelayed(pickLanguageRunnable, 2000);
                    }
                })
                    .c(new u5.e_2() {
                        @Override
                        public void a(Exception error) {
                            handler.removeCallbacks(pickLanguageRunnable);
                            handler.postDelayed(pickLanguageRunnable, 2000);
                        }
                    });
            }
        }
    }

    /**
     * 根据语言生成相应识别器
     *
     * @param language 语言
     * @return 识别器
     */
    private o7.c_2 getRecognizer(String language) {
        // "zh" and "mr" get their own objects; "pt" and any other code fall through to
        // defaultRecognizer.
        if (language.equals("zh")) {
            return chineseRecognizer;
        } else if (language.equals("mr")) {
            return devanagariRecognizer;
        } else {
            return defaultRecognizer;
        }
    }

    private void openCamera() {
        CameraManager manager = (CameraManager) getSystemService(CAMERA_SERVICE);
        // The reader is rebuilt before the permission check, so a denied request still leaves a
        // new reader in place.
        setupImageReader(manager);
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                return;
            }
            // With a null handler, the state callbacks run on the looper of the calling thread,
            // which is the main thread here.
            manager.openCamera(cameraId, cameraStateCallback, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the largest JPEG size of camera "0", records it in captureWidth and captureHeight, and
     * creates a matching reader that forwards images to imageListener.
     */
    private void setupImageReader(CameraManager manager) {
        try {
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = characteristics
                .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size[] outputSizes = map
                .getOutputSizes(ImageFormat.JPEG);
            // The largest JPEG size by area is used for the preview size and for the reader.
            Size capturedSize = Collections.max(Arrays.asList(outputSizes),
                new AreaComparator());
            captureWidth = capturedSize.getWidth();
            captureHeight = capturedSize.getHeight();
            if (imageReader != null) {
                imageReader.close();
            }
            // Holds at most 2 images at a time; imageListener hands the reader to the view model
            // to take them.
            imageReader = ImageReader
                .newInstance(captureWidth, captureHeight, ImageFormat.JPEG, 2);
            imageReader.setOnImageAvailableListener(imageListener, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
        }
    }

    private void startPreview() {
        cameraClosed = false;
        // If the texture view is available, start the preview straight away, otherwise
        // wait until the view has been laid out.
        if (previewView.isAvailable()) {
            // An already open device is left as it is; otherwise opening it leads through onOpened
            // to a new preview session.
            if (cameraDevice == null) {
                openCamera();
            }
        } else {
            previewView.setSurfaceTextureListener(surfaceListener);
        }
    }

    private void openGallery(int REQUEST_CODE_GALLERY) {
        // Request code 2 routes the chosen image back through onActivityResult to
        // viewModel.loadFromIntent.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        startActivityForResult(intent.setType("image/*"), REQUEST_CODE_GALLERY);
    }

    private void closeCamera() {
        // Set even when no device is open. The fields are nulled so that startPreview and
        // captureStillImage see the camera as closed.
        cameraClosed = true;
        captureSession = null;
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
    }

    /**
     * Sends one still JPEG request to the ImageReader, rotated for the current display rotation.
     * The image then reaches the view model through imageListener.
     */
    private void captureStillImage() {
        try {
            // With no open device or session, for example after a capture closed it, the click
            // does nothing.
            if (cameraDevice == null || captureSession == null) {
                return;
            }
            stillCaptureRequestBuilder = cameraDevice
                .createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            // Use the same AF mode as the preview.
            stillCaptureRequestBuilder
                .set(CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // The preview request does not target the reader, so only this still request produces
            // images for imageListener.
            stillCaptureRequestBuilder.addTarget(imageReader.getSurface());
            // Orientation
            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            stillCaptureRequestBuilder
                .set(CaptureRequest.JPEG_ORIENTATION, ROTATION_TO_ORIENTATION.get(rotation));
            // Stops the preview frames before the still capture; onCaptureFailed restarts them,
            // and onCaptureCompleted closes the camera instead.
            captureSession.stopRepeating();
            CaptureRequest captureRequest = stillCaptureRequestBuilder.build();
            captureSession.capture(captureRequest, captureCallback, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * onOpened stores the device and starts the preview session. A disconnect or error closes it,
     * and when too many cameras are in use the activity also shows a hint and finishes.
     */
    private CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            cameraDevice = camera;
            startPreviewSession();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            closeCamera();
        }

        @Override
        public void onError(CameraDevice camera, int i) {
            closeCamera();
            if (i == CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE) {
                DialogUtils.showCustomToast(OCRCameraActivity.this, getResources().getString(StringRes.camera_error_hint));
                finish();
            }
        }
    };

    /**
     * Runs on the main thread for each JPEG the still capture delivers, and hands the whole reader
     * to the view model.
     */
    private ImageReader.OnImageAvailableListener imageListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader imageReader) {
            //读取预览画面或照片
            if (viewModel != null) {
                viewModel.loadFromImageReader(imageReader, OCRCameraActivity.this);
            }
        }
    };

    //显示预览画面
    private void startPreviewSession() {
        // Creates a session whose outputs are both the preview surface and the reader surface,
        // because a later still request can only target surfaces configured in the session. The
        // repeating preview starts only once configuration succeeds.
        SurfaceTexture surfaceTexture = previewView.getSurfaceTexture();
        // With the 4000x3000 example, the preview view is given 3000 then 4000.
        previewView.setPreviewSize(captureHeight, captureWidth);
        Surface previewSurface = new Surface(surfaceTexture);
        try {
            previewRequestBuilder = cameraDevice
                .createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewRequestBuilder
                .set(CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            previewRequestBuilder.addTarget(previewSurface);
            cameraDevice.createCaptureSession(
                Arrays.asList(previewSurface, imageReader.getSurface()),
                new CameraCaptureSession.StateCallback() {
                    @Override
                    public void onConfigured(CameraCaptureSession session) {
                        try {
                            // When the session is ready, we start displaying the preview.
                            if (null == cameraDevice) {
                                return;
                            }
                            previewRequest = previewRequestBuilder.build();
                            captureSession = session;
                            // Finally, we start displaying the camera preview.
                            captureSession.setRepeatingRequest(previewRequest, null, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onConfigureFailed(CameraCaptureSession session) {
                    }
                }, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
}
