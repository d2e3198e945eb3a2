/*
 * Drives a drawing-tool panel whose pen, eraser and color-control views share one working
 * NotePaintBean. init binds the views, maps view ids to pen types, then loads saved pen settings
 * on a background task and restores the current pen, color and raised pen view. A tap on a lowered
 * pen view raises it and switches the PenRegistry current pen; a tap on the already raised view
 * opens a settings popup through the inner PenActionListener, whose dismiss handlers feed results
 * back through updatePaintBean or onColorSelected. Each change is pushed to the current
 * PenProvider and to the registered PaintChangeListeners. init must run before clicks, color
 * selection, animateIn or padding updates, because they use the views and context it stores.
 */
package com.transsion.notebook.widget.controller;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.beans.NotePaintBean;
import com.transsion.notebook.module.thread.ThreadPoolManager;
import com.transsion.notebook.photoedit.AnimationHelper;
import com.transsion.notebook.utils.AnimationConstants;
import com.transsion.notebook.utils.PictureUtils;
import com.transsion.notebook.utils.PreferenceUtils;
import com.transsion.notebook.utils.TouchUtils;
import com.transsion.notebook.utils.WindowModeUtilsKt;
import com.transsion.notebook.views.activity.BaseActivity;
import com.transsion.notebook.widget.FolderGuidePopupWindow;
import com.transsion.notebook.widget.PenPopupWindow;
import com.transsion.notebook.widget.RubberPopupWindow;
import com.transsion.notebook.widget.canvas.PenProvider;
import com.transsion.notebook.widget.canvas.PenRegistry;
import com.transsion.tpen.data.bean.PaintBean;

import app.drawable3.StateListener;
import app.resources2.ArrayIds;
import app.resources2.ColorRes;
import app.resources2.DimenIds;
import app.resources2.DrawableRes;
import app.resources2.ViewIds;
import feature.flags.RuntimeFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PaintControl {
    private static final String TAG = "PaintControl";
    /**
     * Each row lists the icon views tinted for the pen type at the same index in penTypes, so the
     * row order must match that array; init pairs them into penViewsByType.
     */
    private static final int[][] penIconIds = new int[][]{
            {ViewIds.pencil_iv0},
            {ViewIds.steel_pen_iv0, ViewIds.steel_pen_iv1},
            {ViewIds.mark_pen_iv0, ViewIds.mark_pen_iv1}
    };
    /**
     * Pen type values aligned by index with the penIconIds rows; the eraser type 6 has no entry,
     * so tintPenIconsFor finds no icons for it and returns.
     */
    private static final int[] penTypes = new int[]{
            12,
            11,
            13
    };
    /**
     * 当前AI模式
     */
    private boolean aiMode = false;
    /**
     * Color last shown in the inner color circle; onColorSelected compares a new color against it
     * to decide whether colorChanged is set.
     */
    private int currentColor;
    /**
     * Set true when a new color differs from currentColor or when the pen popup reports an alpha
     * change; nothing in this class sets it back to false.
     */
    public boolean colorChanged = false;
    /**
     * Shared working settings, changed in place and handed as the same instance to the current
     * PenProvider and to the listeners.
     */
    public final NotePaintBean paintBean = new NotePaintBean();
    /**
     * Distance the panel moves down during the enter and exit animations, read in init.
     */
    private float panelHeight;
    /**
     * Raw list of PaintChangeListener, cast on each notification loop.
     */
    private final List listeners = new ArrayList();
    /**
     * Pen type to the list of icon ImageViews recoloured for that type.
     */
    private final SparseArray penViewsByType = new SparseArray();
    /**
     * Clicked view id to pen type; the color control has no entry, so its clicks fall back to type
     * 11.
     */
    private final HashMap penTypeByViewId = new HashMap();
    private ImageView innerColorCircle;
    /**
     * 画笔View
     */
    public View selectedPen;
    private View steelPenView;
    private View markPenView;
    private View pencilView;
    private View rubberView;
    private RelativeLayout colorCtrlLayout;
    private Context context;
    private ColorPopupWindow penPopup;
    private PenPopupWindow markPopup;
    private RubberPopupWindow pencilPopup;
    private FolderGuidePopupWindow colorPopup;
    private View panelView;
    /**
     * Entries 11 and 0 of the color_line0 array, used when restoring pens so a loaded color equal
     * to one of them is swapped for the other.
     */
    private int lastLineColor;
    private int firstLineColor;
    /**
     * Color forced onto the paint bean whenever the type mapped to the eraser view (6) is active.
     */
    private int rubberColor;
    /**
     * Resting Y offset of lowered pen views; the raised view sits at 0, and resolveSelection
     * compares against this value exactly.
     */
    private float hiddenTranslationY;
    private int marginStartEnd;
    private int flatMarginStartEnd;
    /**
     * Single bitmap reused by applyGradientTint, redrawn on each call and recycled in release.
     */
    private Bitmap gradientBitmap;
    private boolean animateEntry = true;
    /**
     * 底部间距
     */
    private int bottomPadding;
    /**
     * -1 means no pending value; both type and color must be set before the loaded result will
     * apply them.
     */
    private int pendingType = -1;
    private int pendingColor = -1;
    private boolean useBottomSheet = true;
    /**
     * 面板类型
     */
    private int panelType;

    public PaintControl(int panelType) {
        this.panelType = panelType;
    }

    public interface PenActionListener {
        void onColorPanelRequested(View anchor, PaintBean paintBean);

        void onBubbleRequested(View anchor, PaintBean paintBean);

        void onMarkRequested(View anchor, PaintBean paintBean, int penType);
    }

    public interface PaintChangeListener {
        void onPaintChanged(PaintBean paintBean);
    }

    /**
     * Spring toward the target translationY with stiffness 400 and a damping ratio of 1.4, above 1
     * so the pen settles without bouncing past its target.
     */
    private SpringAnimation createTranslateAnimator(View view, float to) {
        SpringAnimation springAnimation = new SpringAnimation(view, DynamicAnimation.TRANSLATION_Y, to);
        springAnimation.getSpring().setStiffness(400);
        springAnimation.getSpring().setDampingRatio(1.4f);
        return springAnimation;
    }

    /**
     * Runs when the entry animation ends and, while the bubble flag is enabled, shows the guide
     * popup anchored to the steel pen, then writes false to the runtime cache and the
     * show_bubble_key preference.
     */
    private final AnimationHelper.SimpleAnimatorListener animatorListener = new AnimationHelper.SimpleAnimatorListener() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // The activity must still be alive and the anchor attached, since a popup cannot
                // be shown without the anchor's window.
                if (!activity.isFinishing() && steelPenView.isAttachedToWindow()) {
                    if (RuntimeFlags.isBubbleEnabled()) {
                        if (colorPopup == null) {
                            colorPopup = new FolderGuidePopupWindow(context);
                            colorPopup.setOnDismissListener(() -> {
                            });
                        }
                        colorPopup.showGuide(steelPenView);
                        RuntimeFlags.setBubbleCache(Boolean.FALSE);
                        PreferenceUtils.putBoolean2("show_bubble_key", false);
                    }
                }
            }
        }
    };

    private final View.OnClickListener penClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks within 300 ms of the previous one are dropped, so a double tap cannot raise a
            // pen and open its popup in one gesture.
            if (TouchUtils.isRapidClickWithin(300)) return;
            int type = 11;
            Integer typeObj = (Integer) penTypeByViewId.get(v.getId());
            if (typeObj != null) type = typeObj;
            // Every click re-enables the color control first; the eraser branches below disable it
            // again.
            colorCtrlLayout.setEnabled(true);
            colorCtrlLayout.setAlpha(1F);
            if (v.getId() == ViewIds.color_ctrl) {
                if (paintListener != null) {
                    // The bean's color is synced to the displayed color before opening, so the
                    // color popup starts from what the circle shows.
                    paintBean.setColor(currentColor);
                    paintListener.onColorPanelRequested(v, paintBean);
                    /*******埋点代码开始********/
                    LazyInitializer.instance.getAnalytics().trackSwatchesModal();
                    /*******埋点代码结束********/
                }
            } else {
                // Returns 1 if the view was lowered and is now being raised, 2 if it was already
                // raised, and 0 in any other position, such as mid-animation, in which case
                // nothing happens.
                int selection = resolveSelection(v);
                if (selection == 1) {
                    // Copies the registry's stored bean for this type, so each pen keeps its own
                    // width, alpha and color between switches.
                    paintBean.set(PenRegistry.getPen(type).getPaintBean());
                    /*******埋点代码开始********/
                    LazyInitializer.instance.getAnalytics().trackPenClick(paintBean);
                    /*******埋点代码结束********/
                    if (paintBean.getType() == 6) {
                        paintBean.setColor(rubberColor);
                        colorCtrlLayout.setEnabled(false);
                        colorCtrlLayout.setAlpha(0.2F);
                    }
                    savePenBean(paintBean);
                    // The eraser's color is not shown, so the circle keeps the color of the last
                    // pen.
                    if (v.getId() != ViewIds.rubber) {
                        setCurrentColor(paintBean.getColor());
                    }
                } else if (selection == 2) {
                    // A second tap on the raised eraser opens the eraser popup; on a raised pen it
                    // opens the pen popup for the mapped type.
                    if (v.getId() == ViewIds.rubber) {
                        if (paintListener != null) {
                            colorCtrlLayout.setEnabled(false);
                            colorCtrlLayout.setAlpha(0.2F);
                            paintListener.onBubbleRequested(v, paintBean);
                            // Reports 1 when the rubber type equals 4 and 2 for any other rubber
                            // type.
                            LazyInitializer.instance.getAnalytics().trackEraserModal(paintBean.getRubberType() != 4 ? 2 : 1);
                        }
                    } else if (paintListener != null) {
                        paintListener.onMarkRequested(v, paintBean, type);
                        LazyInitializer.instance.getAnalytics().trackPenModal(paintBean.getType());
                    }
                }
            }
        }
    };

    /**
     * Creates a new popup on every request and routes the popup's result back into this controller
     * when it is dismissed.
     */
    private final PenActionListener paintListener = new PenActionListener() {
        private void clearPenPopup() {
            penPopup = null;
        }

        @Override
        public void onColorPanelRequested(View anchor, PaintBean paintBean) {
            penPopup = new ColorPopupWindow(context, useBottomSheet);
            penPopup.setColorChangeListener(new StateListener() {
                @Override
                public void onStateChanged(int color, boolean isGradientColor) {
                    onColorSelected(color);
                }
            });
            // Dropping the reference on dismiss keeps dismissAllPopups and resetPopups from acting
            // on a closed popup.
            penPopup.setOnDismissListener(() -> this.clearPenPopup());
            penPopup.measureAnchor(anchor, paintBean);
        }

        @Override
        public void onBubbleRequested(View anchor, PaintBean paintBean) {
            pencilPopup = new RubberPopupWindow(context, useBottomSheet);
            // The eraser popup's edited bean is applied only when it closes.
            pencilPopup.setOnDismissListener(() -> updatePaintBean(pencilPopup.getPaintBean()));
            pencilPopup.showAtAnchor(anchor, paintBean);
        }

        @Override
        public void onMarkRequested(View anchor, PaintBean paintBean, int penType) {
            markPopup = new PenPopupWindow(context, isExpandedScreen(), useBottomSheet);
            markPopup.setOnDismissListener(() -> { // update paint bean
                // An alpha change counts as a color change for colorChanged, even though the color
                // itself may be the same.
                if (markPopup.isAlphaChanged()) {
                    colorChanged = true;
                }
                updatePaintBean(markPopup.getPaintBean());
                /*******埋点代码开始********/
                LazyInitializer.instance.getAnalytics().trackPenSize(markPopup.getPaintBean().getType(), markPopup.getPaintBean().getWidthIndex() + 1);
                LazyInitializer.instance.getAnalytics().trackPenTransparency(markPopup.getPaintBean().getType(), String.valueOf(markPopup.getPaintBean().getAlpha()));
                /*******埋点代码结束********/
            });
            markPopup.setCurrentPen(penType);
            markPopup.measureAnchor(anchor, paintBean);
        }
    };

    private void loadSavedPens() {
        // Preferences are read and the JSON parsed in doInBackground; onPostExecute then applies
        // the list to the registry and the views.
        ThreadPoolManager.getInstance().execute(new ThreadPoolManager.BackgroundTask() {
            @Override
            public List doInBackground() {
                String penJson;
                if (panelType == 1) {
                    penJson = PreferenceUtils.getString2("ai_pen_data_key", null);
                } else {
                    penJson = PreferenceUtils.getString2("canvas_pen_data_key", null);
                }
                // A missing or empty string, or JSON that parses to null, gives an empty list, so
                // the result step never receives null from here.
                List<NotePaintBean> pens = TextUtils.isEmpty(penJson) ? null :
                        new Gson().fromJson(penJson, new TypeToken<List<NotePaintBean>>() {
                        }.getType());
                return pens == null ? new ArrayList<>() : pens;
            }

            @Override
            public void onPostExecute(Object pens) {
                onPenDataLoaded((List) pens);
            }

            public void onPenDataLoaded(List pens) {
                super.onPostExecute(pens);
                // Each saved bean tints its pen's icons and replaces that type's bean in the
                // registry; null entries are skipped.
                if (pens != null) {
                    for (NotePaintBean penData : (List<NotePaintBean>) pens) {
                        if (penData == null) continue;
                        tintPenIconsFor(penData);
                        PenRegistry.getPen(penData.getType()).setPaintBean(penData);
                    }
                }

                int currentType;
                if (panelType == 1) {
                    currentType = PreferenceUtils.getInt("ai_pen_current_key", -1);
                } else {
                    currentType = PreferenceUtils.getInt("canvas_pen_current_key", -1);
                }
                // With no saved current type, type 11 is used.
                if (currentType != -1) {
                    PenRegistry.setCurrentType(currentType);
                } else {
                    PenRegistry.setCurrentType(11);
                }

                paintBean.set(PenRegistry.getCurrentPen().getPaintBean());

                // AI模式避开最后一个颜色，普通模式避开第一个颜色
                if (aiMode) {
                    if (paintBean.getColor() == lastLineColor)
                        paintBean.setColor(firstLineColor);
                } else {
                    if (paintBean.getColor() == firstLineColor)
                        paintBean.setColor(lastLineColor);
                }
                if (paintBean.getType() == 6) {
                    paintBean.setColor(rubberColor);
                    colorCtrlLayout.setEnabled(false);
                    colorCtrlLayout.setAlpha(0.2F);
                }
                // 优先使用外部配置，防止独立笔记初始化时的内部数据覆盖掉了外部数据
                if (pendingType != -1 && pendingColor != -1) {
                    paintBean.setType(pendingType);
                    paintBean.setColor(pendingColor);
                    PenRegistry.setCurrentType(pendingType);
                    pendingType = -1;
                    pendingColor = -1;
                }

                // Checked again because the pending type may itself be the eraser type.
                if (paintBean.getType() == 6) {
                    paintBean.setColor(rubberColor);
                    colorCtrlLayout.setEnabled(false);
                    colorCtrlLayout.setAlpha(0.2F);
                }

                // 画笔引擎使用当前颜色
                tintPenIconsFor(paintBean);
                // The provider receives the final shared bean, not the bean loaded from
                // preferences.
                PenProvider provider = PenRegistry.getCurrentPen();
                if (provider != null) {
                    provider.setPaintBean(paintBean);
                }

                // Updates the circle, raises the view for the final type, then tells listeners
                // about the restored bean.
                setCurrentColor(paintBean.getColor());
                updateSelectedPen();
                for (PaintChangeListener listener : (List<PaintChangeListener>) listeners) {
                    listener.onPaintChanged(paintBean);
                }
            }
        });
    }

    /**
     * Unknown types fall back to the steel pen view; resolveSelection then raises the chosen view
     * if it is still at the lowered offset.
     */
    private void updateSelectedPen() {
        int currentType = paintBean.getType();
        if (currentType == 12) {
            selectedPen = pencilView;
        } else if (currentType == 11) {
            selectedPen = steelPenView;
        } else if (currentType == 13) {
            selectedPen = markPenView;
        } else if (currentType == 6) {
            selectedPen = rubberView;
        } else {
            selectedPen = steelPenView;
        }
        resolveSelection(selectedPen);
    }

    private void savePenBean(PaintBean paintBean) {
        // Writes into the registry's existing bean with set rather than replacing it, then makes
        // this type current and notifies listeners.
        PenRegistry.getPen(paintBean.getType()).getPaintBean().set(paintBean);
        PenRegistry.setCurrentType(paintBean.getType());
        for (PaintChangeListener listener : (List<PaintChangeListener>) listeners) {
            listener.onPaintChanged(paintBean);
        }
    }

    /**
     * 特殊处理选中状态的动画处理
     *
     * @param newSelect 选中View
     * @return 画笔状态值 1为未选中,2为选中,0为无效
     */
    private int resolveSelection(View newSelect) {
        // Example with hiddenTranslationY 24: a view at 24 lowers the previous selection, springs
        // to 0 and returns 1; a view at 0 returns 2; a view at 10 mid-spring returns 0.
        if (newSelect != null) {
            if (Float.compare(newSelect.getTranslationY(), hiddenTranslationY) == 0) {
                if (selectedPen != null && selectedPen != newSelect)
                    createTranslateAnimator(selectedPen, hiddenTranslationY).start();
                createTranslateAnimator(newSelect, 0f).start();
                selectedPen = newSelect;
                return 1;
            } else if (newSelect.getTranslationY() == 0) return 2;
        }
        return 0;
    }

    private void resetTranslations(View... views) {
        // Puts every pen view at the lowered offset, so the first resolveSelection treats all of
        // them as unselected.
        if (views == null || views.length <= 0) return;
        for (View v : views) {
            if (v != null) v.setTranslationY(hiddenTranslationY);
        }
    }

    private boolean isExpandedScreen() {
        // Only a BaseActivity context can report an expanded screen; other contexts count as not
        // expanded.
        if (context instanceof BaseActivity) {
            return ((BaseActivity) context).getWindowInfo().screenIsExpand();
        }
        return false;
    }

    private void applyPadding(View panelView, Context context) {
        Log.d(TAG, "setMarginStartEnd, isFoldFlat = " + WindowModeUtilsKt.isFolderFlat());
         // The wider flat margins apply only when all five conditions hold; otherwise the normal
         // margins are used, with top padding 0 and bottom padding bottomPadding in both cases.
         if (WindowModeUtilsKt.isFolderFlat()
                && !WindowModeUtilsKt.isInFreeformMultiWindow(context)
                && !WindowModeUtilsKt.isNoteFeatureEnabled(context, true)
                 && isExpandedScreen()
                && !WindowModeUtilsKt.isContextMultiWindowed(context)) {
             panelView.setPadding(flatMarginStartEnd, 0,
                     flatMarginStartEnd, bottomPadding);
         } else {
             panelView.setPadding(marginStartEnd, 0,
                     marginStartEnd, bottomPadding);
         }
    }

    private void animateHide() {
        // Slides the panel down by panelHeight and fades it to alpha 0 over 350 ms with no delay
        // or end listener.
        AnimationHelper.INSTANCE.animateProperties(panelView,
                new String[]{"translationY", "alpha"},
                new float[]{panelHeight, 0f},
                350L,
                AnimationConstants.STANDARD_DECELERATE_INTERPOLATOR,
                0L, null);
    }

    private void setCurrentColor(int color) {
        currentColor = color;
        // innerColorCircle is set in init, so this needs init to have run.
        innerColorCircle.setColorFilter(color);
    }

    private void tintPenIconsFor(PaintBean paintBean) {
        // Types without an icon list, such as the eraser, leave all icons unchanged.
        List icons = (List) penViewsByType.get(paintBean.getType());
        if (icons == null || icons.size() <= 0) return;
        for (int i = 0; i < icons.size(); i++) {
            ImageView iconView = (ImageView) icons.get(i);
            if (iconView == null) continue;
            // For type 2 the first icon gets the gradient bitmap; every other icon gets a flat
            // color filter.
            if (paintBean.getType() == 2 && i == 0) {
                applyGradientTint(iconView, paintBean.getColor());
            } else {
                iconView.setColorFilter(paintBean.getColor());
            }
        }
    }

    private void applyGradientTint(ImageView iconView, int color) {
        Canvas canvas = new Canvas(gradientBitmap);
        // Vertical gradient from the chosen color at the top to white at the bottom.
        LinearGradient gradientShader = new LinearGradient(0, 0, 0,
                gradientBitmap.getHeight(),
                new int[]{color, Color.WHITE},
                null, Shader.TileMode.CLAMP);
        Paint shaderPaint = new Paint();
        shaderPaint.setShader(gradientShader);
        // SRC_IN keeps the bitmap's existing alpha, so the gradient fills only the pen-head shape
        // and leaves transparent pixels clear.
        shaderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawRect(0, 0, gradientBitmap.getWidth(),
                gradientBitmap.getHeight(), shaderPaint);
        iconView.setImageBitmap(gradientBitmap);
    }

    public void addPaintChangeListener(PaintChangeListener listener) {
        listeners.add(listener);
    }

    public void dismissColorPopup() {
        // The guide popup is not covered by dismissAllPopups, so it is closed here.
        if (colorPopup != null && colorPopup.isShowing())
            colorPopup.dismiss();
    }

    public void dismissAllPopups() {
        if (penPopup != null && penPopup.isShowing()) {
            penPopup.dismiss();
        }
        if (markPopup != null && markPopup.isShowing()) {
            markPopup.dismiss();
        }
        if (pencilPopup != null && pencilPopup.isShowing()) {
            pencilPopup.dismiss();
        }
    }

    public void init(View panelView, Context context, boolean aiMode) {
        this.aiMode = aiMode;
        this.context = context;
        this.panelView = panelView;

        // 获取第一颜色和最后颜色，给画笔初始化赋值使用
        firstLineColor = context.getResources().getIntArray(ArrayIds.color_line0)[0];
        lastLineColor = context.getResources().getIntArray(ArrayIds.color_line0)[11];
        // A nonzero margin already set by initWithFold or initWithFoldFlat is kept; otherwise the
        // default dimension is read.
        if (marginStartEnd == 0)
            marginStartEnd = context.getResources().getDimensionPixelSize(DimenIds.paint_margin_start_end);
        flatMarginStartEnd = context.getResources().getDimensionPixelSize(DimenIds.paint_flat_margin_start_end);
        rubberColor = context.getColor(ColorRes.pixel_rubber_color);
        steelPenView = panelView.findViewById(ViewIds.steel_pen);
        markPenView = panelView.findViewById(ViewIds.mark_pen);
        pencilView = panelView.findViewById(ViewIds.pencil);
        rubberView = panelView.findViewById(ViewIds.rubber);
        colorCtrlLayout = panelView.findViewById(ViewIds.color_ctrl);
        innerColorCircle = panelView.findViewById(ViewIds.inner_color_circle);
        // The same listener serves all five views and tells them apart by view id.
        TouchUtils.setClickListeners(
                penClickListener,
                steelPenView,
                pencilView,
                markPenView,
                rubberView,
                colorCtrlLayout
        );
        penTypeByViewId.put(ViewIds.steel_pen, 11);
        penTypeByViewId.put(ViewIds.pencil, 12);
        penTypeByViewId.put(ViewIds.mark_pen, 13);
        penTypeByViewId.put(ViewIds.rubber, 6);
        // Builds the type-to-icons lists from the parallel penTypes and penIconIds arrays.
        for (int i = 0; i < penTypes.length; ++i) {
            List icons = new ArrayList();
            int[] iconIds = penIconIds[i];
            for (int resId : iconIds) {
                icons.add((ImageView) panelView.findViewById(resId));
            }
            penViewsByType.append(penTypes[i], icons);
        }
        // The hidden offset is read before the views are reset to it.
        hiddenTranslationY = context.getResources().getDimension(DimenIds.ai_pen_translation_y);
        resetTranslations(pencilView, steelPenView, markPenView, rubberView);
        gradientBitmap = PictureUtils.drawableToBitmap(context, DrawableRes.ic_water_pen_head);
        // Views, maps and colors are set up before this call, because the background result uses
        // all of them.
        loadSavedPens();
        // Set before animateIn, which starts the panel this far down.
        this.panelHeight = context.getResources().getDimension(DimenIds.ai_paint_layout_height);

        if (animateEntry) {
            animateIn();
        }
    }

    /**
     * bottomPadding is stored before init, because animateIn's padding pass reads it.
     */
    public void initWithPadding(View panelView, Context context, boolean aiMode, int margin) {
        this.bottomPadding = margin;
        init(panelView, context, aiMode);
    }

    /**
     * @param panelView     View
     * @param context       Context
     * @param aiMode        是否为AI画板
     * @param animateEntry  是否需要进场动效
     * @param marginStartEnd 左右间距
     */
    public void initWithFold(View panelView, Context context, boolean aiMode, boolean animateEntry, int marginStartEnd) {
        // These fields are stored before init, which reads marginStartEnd and animateEntry.
        this.animateEntry = animateEntry;
        this.marginStartEnd = marginStartEnd;
        init(panelView, context, aiMode);
    }

    public void initWithFoldFlat(View panelView, Context context, boolean aiMode, boolean animateEntry, int marginStartEnd, boolean useBottomSheet) {
        this.animateEntry = animateEntry;
        this.marginStartEnd = marginStartEnd;
        this.useBottomSheet = useBottomSheet;
        init(panelView, context, aiMode);
    }

    /**
     * Starts the hide animation, empties both maps and recycles the gradient bitmap; listeners and
     * view references are left in place.
     */
    public void release() {
        animateHide();
        penViewsByType.clear();
        penTypeByViewId.clear();
        if (gradientBitmap != null && !gradientBitmap.isRecycled()) {
            gradientBitmap.recycle();
            gradientBitmap = null;
        }
    }

    public void updatePaintBean(PaintBean bean) {
        // A null bean is ignored; otherwise it is copied into the shared bean and pushed to the
        // current pen.
        if (bean == null) return;
        paintBean.set(bean);
        PenProvider provider = PenRegistry.getCurrentPen();
        if (provider != null) {
            provider.setPaintBean(paintBean);
        }
        for (PaintChangeListener listener : (List<PaintChangeListener>) listeners) {
            // Listeners receive the incoming bean rather than the shared instance, and the color
            // circle and icons are not updated here.
            listener.onPaintChanged(bean);
        }
    }

    public void removePaintChangeListener(PaintChangeListener listener) {
        listeners.remove(listener);
    }

    public void refreshPadding() {
        if (panelView != null) {
            applyPadding(panelView, context);
        }
    }

    /**
     * Dismisses only the first showing popup in the order color, pen, eraser; with close true, the
     * color and eraser cases also fire their control's click handler again.
     */
    public void resetPopups(boolean close) {
        Log.d(TAG, "resetPopUpWindow");
        if (penPopup != null && penPopup.isShowing()) {
            penPopup.dismiss();
            if (close) colorCtrlLayout.callOnClick();
        } else if (markPopup != null && markPopup.isShowing()) {
            markPopup.dismiss();
        } else if (pencilPopup != null && pencilPopup.isShowing()) {
            pencilPopup.dismiss();
            if (close) rubberView.callOnClick();
        }
    }

    public void onColorSelected(int color) {
        /*******埋点代码开始********/
        LazyInitializer.instance.getAnalytics().trackColorSelection(String.valueOf(color));
        /*******埋点代码结束********/
        if (innerColorCircle == null) return;
        // The eraser keeps rubberColor whatever color was picked.
        if (paintBean.getType() == 6) {
            color = rubberColor;
        }
        // Example: with red displayed, picking blue sets colorChanged; picking red again leaves it
        // unchanged.
        if (color != currentColor) {
            colorChanged = true;
        }
        paintBean.setColor(color);
        setCurrentColor(color);
        tintPenIconsFor(paintBean);
        PenProvider provider = PenRegistry.getCurrentPen();
        if (provider != null) {
            provider.setPaintBean(paintBean);
        }
        for (PaintChangeListener listener : (List<PaintChangeListener>) listeners) {
            listener.onPaintChanged(paintBean);
        }
    }

    /**
     * Takes effect only if set before the background load finishes, and only when both values
     * differ from -1.
     */
    public void setPendingSelection(int type, int color) {
        this.pendingType = type;
        this.pendingColor = color;
    }

    public void setHorizontalPadding(int padding) {
        if (panelView != null) {
            // Overrides the horizontal margins without storing them, so the next applyPadding call
            // brings back the computed margins.
            panelView.setPadding(padding, 0, padding, bottomPadding);
        }
    }

    /**
     * Needs panelView, context and panelHeight from init; starts the panel panelHeight below its
     * place and transparent, then after 150 ms moves it back and fades it in over 300 ms, ending
     * with the guide listener.
     */
    public void animateIn() {
        applyPadding(panelView, context);
        panelView.setTranslationY(panelHeight);
        panelView.setAlpha(0F);

        AnimationHelper.INSTANCE.animateProperties(
                panelView,
                new String[]{"translationY", "alpha"},
                new float[]{0f, 1f},
                300L,
                AnimationConstants.STANDARD_DECELERATE_INTERPOLATOR,
                150L,
                animatorListener);
    }

    public void setBottomPadding(int paddingBottom) {
        // Stored so later padding passes keep it, and applied at once if the panel already exists.
        this.bottomPadding = paddingBottom;
        if (panelView != null) {
            applyPadding(panelView, context);
        }
    }
}
