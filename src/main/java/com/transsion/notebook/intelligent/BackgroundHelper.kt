/*
 * Holds the note editor's current background look and pushes changes to a
 * BackgroundUpdateListener. init must run first, because context and res are lateinit. A built-in
 * background goes through applyBackgroundInfo, which picks colors from its type. A URL background
 * goes through loadBackgroundImage, whose async callback calls applyLoadedBackground. Both paths
 * end in applyColors, which stores the colors and notifies the listener, and then in
 * onIconStateChanged; callers then pull the stored state back through the apply* methods and
 * updateLayoutBackground. Separately, bindViews must come before startAnimations,
 * playLoadingAnimation and transitionToImage, which drive the guide, loading, mask and image
 * views.
 */
package com.transsion.notebook.intelligent

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.image.ImageLoadManager
import app.resources2.ColorRes
import app.resources2.DrawableRes
import com.google.android.material.imageview.ShapeableImageView
import com.transsion.notebook.utils.AnimationUtils2
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.ViewUtils
import com.transsion.notebook.widget.GridAndDotsView
import com.transsion.notebook.widget.RichTextEditor
import com.transsion.notebook.widget.RoundLottieAnimationView

class BackgroundHelper {
    /**
     * onColorsApplied gets the operation bar color first, then text and hint colors;
     * changeLayoutBg is true only when called from applyLoadedBackground. onIconStateChanged
     * reports id == -1 as isNoneBg and colorMode == 0 as isColorLightBg.
     */
    interface BackgroundUpdateListener {
        fun onColorsApplied(bottomAppBar: Int, textColor: Int, hintTextColor: Int, changeLayoutBg: Boolean)
        fun onIconStateChanged(isNoneBg: Boolean, isColorLightBg: Boolean)
    }

    companion object {

    }

    private var updateListener: BackgroundUpdateListener?=null
    private var textColor : Int=0
    private var hintColor : Int=0
    private var showGrid : Boolean=false
    private var gridType: Int = 0

    /**
     * textTintList actually holds the edit-area icon tint built by createIconTintList and is read
     * by applyTextTint, while iconTintList holds the operation bar tint and is read by
     * applyIconTint.
     */
    private var textTintList = ColorStateList.valueOf(Color.BLACK)
    private var iconTintList = ColorStateList.valueOf(Color.BLACK)
    private var bottomAppBarColor: Int = 0
    /**
     * Holds a DrawableRes id chosen per background type in applyColors.
     */
    private var generateIcon : Int = 0

    /**
     * Set synchronously by applyBackgroundInfo or later by the image load callback, and read by
     * updateLayoutBackground; it can be null when the resource lookup or the load yields nothing.
     */
    private var backgroundDrawable :Drawable?=null
    /**
     * Any call that touches context or res before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private lateinit var res: Resources
    /**
     * Passed to every getColor call so theme-dependent colors resolve.
     */
    private var theme: Resources.Theme? = null // 资源主题，用于获取资源

    /**
     * These four views stay null until bindViews; the animation methods check for null and do
     * nothing while unbound.
     */
    private var loadingView: ImageView? = null        // 加载视图
    private var guideView: RoundLottieAnimationView? = null         // 占位视图
    private var imageView: ShapeableImageView?=null              // 最终显示的图片视图
    private var maskingView: ImageView?=null            // 遮罩层视图

    private var loadingAnimator: ObjectAnimator? = null

    private var maskingAnimator: ObjectAnimator? = null

    /**
     * Passed as the condition to ViewUtils.selectValue, which chooses between bgResId and
     * foldBgResId in applyBackgroundInfo.
     */
    private var customBgEnabled: Boolean=false

    /**初始化资源、上下文和回调*/
    fun init(context: Context,resources: Resources,update: BackgroundUpdateListener) {
        this.res = resources
        this.updateListener = update
        this.context = context
        this.theme = context.theme // 获取主题
    }

    // 设置自定义背景是否启用（影响是否使用 bgResId）
    fun setCustomBgEnabled(enabled: Boolean){
        this.customBgEnabled = enabled
    }

    // 是否启用自定义背景
    fun isCustomBgEnabled(): Boolean{
        return this.customBgEnabled
    }

    // 应用背景信息（入口方法）
    fun applyBackgroundInfo(backgroundInfo: BackgroundInfo){
        // The drawable is resolved before the type switch, so it is stored even for types that
        // fall to the default branch.
        backgroundDrawable = ResourcesCompat.getDrawable(res, ViewUtils.selectValue(customBgEnabled,backgroundInfo.bgResId,backgroundInfo.foldBgResId),null)
        // Types 1 and 2 use light text and show the grid, with gridType equal to the type. Types
        // 5, 6, 7 and 9 use light text with no grid. Type 10 uses dark text with icon mode 1. Type
        // 8 uses dark text with the sky icon mode 2 but the light sketch icon. Anything else gets
        // the default colors and gridType 0. For example, type 2 stores showGrid true and gridType
        // 2.
        when (backgroundInfo.type) {
            1, 2 -> {
                applyColors(
                    res.getColor(ColorRes.body_color_for_light, theme),
                    res.getColor(ColorRes.hint_color_for_light, theme),
                    true, backgroundInfo.type, createIconTintList(0),
                    createOperationBarTintList(-1),
                    res.getColor(ColorRes.operation_bar_bg_color, theme),
                    DrawableRes.ic_sketch_to_image_light
                )
            }
            5, 6, 7, 9 -> {
                applyColors(
                    res.getColor(ColorRes.body_color_for_light, theme),
                    res.getColor(ColorRes.hint_color_for_light, theme),
                    false, backgroundInfo.type, createIconTintList(0),
                    createOperationBarTintList(-1),
                    res.getColor(ColorRes.operation_bar_bg_color, theme),
                    DrawableRes.ic_sketch_to_image_light
                )
            }
            10 -> {
                applyColors(
                    res.getColor(ColorRes.body_color_for_dark, theme),
                    res.getColor(ColorRes.hint_color_for_dark, theme),
                    false, backgroundInfo.type, createIconTintList(1),
                    createOperationBarTintList(-1),
                    res.getColor(ColorRes.operation_bar_bg_color, theme),
                    DrawableRes.ic_sketch_to_image_dark
                )
            }
            8 -> {
                applyColors(
                    res.getColor(ColorRes.body_color_for_dark, theme),
                    res.getColor(ColorRes.hint_color_for_dark, theme),
                    false, backgroundInfo.type, createIconTintList(2),
                    createOperationBarTintList(-1),
                    res.getColor(ColorRes.operation_bar_bg_color, theme),
                    DrawableRes.ic_sketch_to_image_light
                )
            }
            else -> {
                applyColors(
                    res.getColor(ColorRes.body_color, theme),
                    res.getColor(ColorRes.hint_color, theme),
                    false, 0, createIconTintList(-1),
                    createOperationBarTintList(-1),
                    res.getColor(ColorRes.operation_bar_bg_color, theme),
                    DrawableRes.ic_sketch_to_image_normal
                )
            }
        }
        // 通知回调
        updateListener?.onIconStateChanged(backgroundInfo.id == -1, backgroundInfo.colorMode==0)
    }

    // 加载后台图片（异步）
    fun loadBackgroundImage(backgroundInfo: BackgroundInfo) {
        // 1. 判断使用深色还是亮色背景文字颜色
        val newTextColor = if (backgroundInfo.colorMode == 1){
            // Only colorMode 1 picks dark-background colors; 0 and any other value fall to the
            // light ones.
            res.getColor(ColorRes.body_color_for_dark, theme)
        } else res.getColor(ColorRes.body_color_for_light, theme)
        // 2. 判断使用深色还是亮色背景提示文字颜色
        val newHintTextColor = if(backgroundInfo.colorMode == 1){
            res.getColor(ColorRes.hint_color_for_dark, theme)
        } else res.getColor(ColorRes.hint_color_for_light, theme)


        // The colors are computed now from colorMode, but they are applied only when the drawable
        // arrives, after this method has returned.
        ImageLoadManager.loadDrawable(context, backgroundInfo.url) { drawable ->
            // 异步加载图片
            applyLoadedBackground(newTextColor,newHintTextColor,backgroundInfo,drawable)
        }
    }

    // 内部方法：应用加载后的背景颜色和前景色
    private fun applyLoadedBackground(fg: Int, hint: Int, bgItem: BackgroundInfo, bg: Drawable?) {
        // Replaces whatever applyBackgroundInfo stored; a null result is stored as is.
        backgroundDrawable = bg // 保存主背景图
        // colorMode goes straight to createIconTintList: 0 gives light, 1 gives dark, 2 gives sky,
        // and anything else gives the default.
        val iconTint = createIconTintList(bgItem.colorMode) // 编辑区图标颜色
        val bottomTintList = createOperationBarTintList(-1) // 底部操作栏颜色

        // 1. 应用颜色
        applyColors(fg, hint, false, 0, iconTint, bottomTintList,
            res.getColor(ColorRes.operation_bar_bg_color, theme),
            DrawableRes.ic_sketch_to_image_dark, true)
        // 2. 通知监听器
        updateListener?.onIconStateChanged(bgItem.id == -1, bgItem.colorMode == 0)
    }

    // 绑定 View（必须先 bindViews）
    fun bindViews(guideView: RoundLottieAnimationView,
                  loadingView: ImageView,
                  maskingView: ImageView,
                  imageView: ShapeableImageView) {
        this.guideView = guideView
        this.loadingView = loadingView
        this.maskingView = maskingView
        this.imageView = imageView
    }

    // 显示加载动画（开始动画）
    fun startAnimations() {
        // 1. 检查所有必需视图是否已绑定（非空）
        if (this.loadingView == null || this.maskingView == null || this.guideView == null) {
            return
        }

        // 2. 停止并清空之前的加载动画（避免重复动画）
        this.loadingAnimator?.cancel()
        this.loadingAnimator?.removeAllListeners()

        // 3. 创建新的加载动画
        this.loadingAnimator = AnimationUtils2.createRotatingLoader(this.loadingView)
        // This animator fades the loading view in, and it joins the set only when the guide view
        // is visible.
        val maskingLoadingAnimator = AnimationUtils2.fadeInAndShow(this.loadingView)

        // 5. 停止并清空之前的遮罩动画（避免重复动画）
        this.maskingAnimator?.cancel()
        this.maskingAnimator?.removeAllListeners()

        // 6. 创建新的遮罩层显示动画（渐显）
        this.maskingAnimator = AnimationUtils2.fadeInAndShow(this.maskingView)

        // 7. 同时播放所有动画
        AnimatorSet().apply {
            // With the guide visible, the loader spins, fades in and the mask fades in; otherwise
            // only the spin and the mask fade-in play.
            if(guideView?.visibility == View.VISIBLE){
                playTogether(this@BackgroundHelper.loadingAnimator, maskingLoadingAnimator, this@BackgroundHelper.maskingAnimator)
            }else {
                playTogether(this@BackgroundHelper.loadingAnimator, this@BackgroundHelper.maskingAnimator)
            }
            start()
        }
    }

    // 播放加载完成动画（结束动画）
    fun playLoadingAnimation() {
        // The spin is cancelled first. Then guide visibility picks the ending: VISIBLE fades out
        // both mask and loader, GONE fades out only the mask, and INVISIBLE leaves both views as
        // they are.
        this.loadingAnimator?.cancel()
        if (this.maskingView != null && this.loadingView != null && this.guideView != null) {
            if (this.guideView?.visibility == View.VISIBLE) {
                // 1. 创建遮罩消失动画
                val maskingEndAnimator = AnimationUtils2.fadeOutAndHide(this.maskingView)
                // 2. 创建Loading消失动画
                val loadingEndAnimator = AnimationUtils2.fadeOutAndHide(this.loadingView)

                // 3. 同时播放遮罩和Loading的消失动画
                AnimatorSet().apply {
                    playTogether(maskingEndAnimator, loadingEndAnimator)
                    start()
                }
            }
        }
        if (this.maskingView != null && this.loadingView != null && this.guideView != null) {
            if (this.guideView?.visibility == View.GONE) {
                // 1. 播放遮罩消失动画（渐隐）
                AnimationUtils2.fadeOutAndHide(this.maskingView).start()
            }
        }

    }

    // 生成图片过渡动画（切换背景）
    fun transitionToImage(wallpaper: String?) {
        Log.d("BackgroundHelper", "changeAIBgItemAnimator: ${wallpaper}")
        // Without a bound image view, a bound guide view and a non-null wallpaper, nothing is
        // loaded and nothing animates.
        if(imageView!=null && guideView !=null && wallpaper!=null){
            ImageLoadManager.loadCropDrawable(context,wallpaper) { drawable ->
                // 1. 渐隐占位图，渐显目标图片（交叉淡入淡出）
                startBackgroundTransition(drawable)
            }
        }
    }

    // 实际执行背景切换的动画逻辑
    private fun startBackgroundTransition(drawable: Drawable) {
        // 1. 占位图渐隐
        val guideFadeOutAnimator = AnimationUtils2.fadeOutAndHide(this.guideView)
        // 2. 遮罩/目标图交叉淡入淡出
        val maskingImageView = AnimationUtils2.crossFadeImage(this.imageView, drawable)

        // 3. 取消所有未完成的动画
        this.loadingAnimator?.cancel()
        this.maskingAnimator?.cancel()
        // 4. 隐藏遮罩层
        this.maskingView?.visibility = View.GONE

        if(this.guideView!!.visibility == View.VISIBLE) guideFadeOutAnimator.start()

        // 5. 开始图片交叉动画
        maskingImageView.startTransition(150)

    }

    // 释放动画资源
    fun releaseAnimators() {
        // Once the listener is cleared, a load that completes later still updates the stored
        // colors in applyColors but notifies nobody.
        updateListener=null // 解除回调引用
        // 取消并清空加载动画
        this.loadingAnimator?.cancel()
        this.loadingAnimator?.removeAllListeners()
        // 取消并清空遮罩动画
        this.maskingAnimator?.cancel()
        this.maskingAnimator?.removeAllListeners()
        // 置空引用
        this.loadingAnimator = null
        this.maskingAnimator = null
    }

    // 应用颜色到视图（文字、图标、背景等）
    private fun applyColors(
        textColor: Int,
        hintColor: Int,
        showGrid: Boolean,
        gridType: Int,
        iconTintList: ColorStateList,
        operationTintList: ColorStateList,
        operationBarBgColor: Int,
        iconRes: Int,
        changeLayoutBg: Boolean = false,
    ) {
        // 3. 保存颜色和配置到成员变量
        this.textColor = textColor
        this.hintColor = hintColor
        this.showGrid = showGrid
        this.gridType = gridType
        this.textTintList = iconTintList        // 文字 Tint
        this.iconTintList = operationTintList        // 图标 Tint
        this.bottomAppBarColor = operationBarBgColor // 底部操作栏背景色
        this.generateIcon = iconRes             // 生成按钮图标

        // 4. 通知监听器（更新UI）
        updateListener?.onColorsApplied(operationBarBgColor,textColor,hintColor,changeLayoutBg)

    }


    // 更新布局背景（显示/隐藏网格）
    fun updateLayoutBackground(noteLayout: View, gridLayout: GridAndDotsView) {
        // 1. 切换背景和网格显示
        Log.d("BackgroundHelper", "updateLayout: change layout bg: ${backgroundDrawable}")
        // Uses showGrid and gridType from the last applyColors, so it reflects a URL background
        // only after the load callback has run.
        AnimationUtils2.crossFadeBackgroundAndToggle(noteLayout, backgroundDrawable, gridLayout, showGrid, gridType)

    }

    // 应用图标 Tint（用于 ImageView）
    fun applyIconTint(vararg view: ImageView){
        // Applies the operation bar tint, not the edit-area tint.
        view.forEach { imageView ->
            imageView.imageTintList = iconTintList
        }
    }

    //应用图标列表
    fun applyTextTint(vararg view: View) {
        // A TextView takes the tint as its text color and an ImageView takes it as its image tint;
        // views of any other type are skipped.
        view.forEach { v ->
            when (v) {
                is TextView -> {
                    // 文字颜色
                    v.setTextColor(textTintList)
                }
                is ImageView -> {
                    // 图标颜色
                    v.imageTintList=textTintList
                }

            }
        }
    }

    // 构建 IconTintList（用于编辑区图标）
    private fun buildTint(pressRes: Int,unableRes: Int,normalRes: Int): ColorStateList {
        // ColorStateList uses the first matching spec, so pressed wins over disabled, and the
        // empty default must stay last.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed),//按下
            intArrayOf(-android.R.attr.state_enabled),//disenable
            intArrayOf() // 默认状态

        )
        val colors = intArrayOf(
            context.getColor(pressRes),
            context.getColor(unableRes),
            context.getColor(normalRes)
        )
        return ColorStateList(states, colors)
    }

    // 构建 Operation Bar Tint（选中状态使用主题色）
    private fun buildOperationTint(pressRes: Int,unableRes: Int,normalRes: Int): ColorStateList {
        // Selected comes after pressed and disabled, so a pressed selected item shows the press
        // color; the selected color comes from NoteUtils.getThemeColorResId.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_selected),
            intArrayOf()
        )
        val colors = intArrayOf(
            context.getColor(pressRes),
            context.getColor(unableRes),
            context.getColor(NoteUtils.getThemeColorResId(context)),
            context.getColor(normalRes)
        )
        return ColorStateList(states, colors)
    }

    // 创建编辑区图标颜色列表（根据背景亮暗模式）
    private fun createIconTintList(mode: Int): ColorStateList {
        // Mode 0 builds light colors, 1 dark, 2 sky, and any other value the default palette.
        return when (mode) {
            0 ->
                buildTint(ColorRes.acbar_icon_color_for_light_press, ColorRes.acbar_icon_color_for_light_unable,ColorRes.acbar_icon_color_for_light)
            1 ->
                buildTint(ColorRes.acbar_icon_color_for_dark_press, ColorRes.acbar_icon_color_for_dark_unable,ColorRes.acbar_icon_color_for_dark)

            2 ->
                buildTint(ColorRes.acbar_icon_color_for_sky_press, ColorRes.acbar_icon_color_for_sky_unable ,ColorRes.acbar_icon_color_for_sky)
            else ->
                buildTint(ColorRes.acbar_icon_color_press, ColorRes.acbar_icon_color_unable, ColorRes.acbar_icon_color)
        }
    }

    // 创建底部操作栏颜色列表（根据背景亮暗模式，选中状态颜色不同）
    private fun createOperationBarTintList(mode: Int):  ColorStateList{
        // Every caller in this class passes -1, so the operation bar always gets the default
        // palette.
        return when (mode){
            0 ->
                buildOperationTint(ColorRes.opbar_icon_color_for_light_press, ColorRes.opbar_icon_color_for_light_unable, ColorRes.opbar_icon_color_for_light)
            1 ->
                buildOperationTint(ColorRes.opbar_icon_color_for_dark_press, ColorRes.opbar_icon_color_for_dark_unable, ColorRes.opbar_icon_color_for_dark)
            else ->
                buildOperationTint(ColorRes.opbar_icon_color_press, ColorRes.opbar_icon_color_unable, ColorRes.opbar_icon_color)
        }
    }

    // 应用文字颜色到 View（EditText、TextView）
    fun applyTextColors(vararg view: View) {
        // RichTextEditor is checked first and gets both colors through its own setTextColors.
        // EditText and other TextViews get the text and hint colors, and other views are ignored.
        view.forEach { v ->
            when (v) {
                is RichTextEditor -> {
                    v.setTextColors(this.textColor, this.hintColor)
                }

                is EditText -> {
                    v.setHintTextColor(this.hintColor)
                    v.setTextColor(this.textColor)
                }

                is TextView -> {
                    v.setTextColor(this.textColor)
                    v.setHintTextColor(this.hintColor)
                }
            }
        }
    }

    // 应用提示色到 TextView
    fun applyTextDisplayColor(vararg view: View) {
        // Paints the text itself with the stored hint color.
        view.forEach { v ->
            if (v is TextView) {
                v.setTextColor(this.hintColor)
            }
        }
    }

    // 获取网格类型
    fun getGridType(): Int{
        // Returns the type from the last applyColors: 1 or 2 for the grid types, the background
        // type for 5 to 10, and 0 for default and loaded backgrounds.
        return gridType
    }

}
