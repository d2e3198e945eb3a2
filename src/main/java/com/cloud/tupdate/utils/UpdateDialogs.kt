/*
 * Builds and shows two dialogs from inflated layouts: a rating prompt filled from AppScoreContent
 * and an upgrade prompt filled from UpdateEntity. Each text takes the supplied string when it is
 * not blank and a bundled string resource otherwise. The accent color, and for upgrades the
 * checkbox drawable, depends on whether UpdateUtils.getOsType2 matches DensityUtils2.OS_TYPES[1].
 * Button clicks dismiss the dialog or hand off to UpdateUtils and notify the listener interfaces.
 * Neither dialog is shown for a finishing Activity, and the upgrade dialog also checks
 * manager.updateListener first and records an exposure event once shown.
 */
package com.cloud.tupdate.utils

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.CheckBox
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cloud.tupdate.bean.AppScoreContent
import com.cloud.tupdate.bean.UpdateEntity
import com.cloud.tupdate.net.utils.LogUtil
import com.cloud.tupdate.view.MaxHeightScrollView
import com.transsion.widgetslib.util.DensityUtils2
import androidx.appcompat.content.res.AppCompatResources as ContextDrawables
import app.bootstrap.DisplayUtils
import app.drawable.ColorRes
import app.drawable.DrawableIds
import res.Layouts
import app.drawable.ResourceIds
import app.drawable.Strings
import app.drawable.UpdateManager
import com.cloud.tupdate.utils.UpdateEventTracker as Analytics
import com.cloud.tupdate.utils.UpdateSdkLogger as SdkLogger
import app.dialog.AdaptiveDialog

/**
 * 更新弹窗展示工具类。
 * — 负责根据 [com.cloud.tupdate.bean.UpdateEntity] 数据构建并显示"应用打分引导"和"版本更新引导"两种对话框。
 * — 对话框的视觉样式依据当前 OS 类型加载对应的文字色和图标。
 * — 用户交互结果通过对应的监听接口返回给调用方（"确认"、"取消"、"忽略版本"状态变化）。
 */
abstract class UpdateDialogs {

    /** 应用打分引导弹窗中按钮点击的回调接口 */
    interface ScoreDialogListener {
        /**
         * Runs after the negative button has tried to dismiss the dialog.
         */
        fun onNegative()
        /**
         * Runs after the positive button has tried to dismiss the dialog; the dialog itself takes
         * no other action.
         */
        fun onPositive()
    }

    /** 版本更新引导弹窗中用户操作事件的回调接口 */
    interface UpgradeDialogListener {
        /** "忽略" Checkbox 被选中或取消时触发 */
        fun onIgnoreChanged(isChecked: Boolean)
        /** 用户点击"立即更新"时触发 */
        fun onUpdate()
        /** 用户点击"取消更新"时触发 */
        fun onCancel()
    }

    /**
     * Both entry points are reached through the companion, so no instance of the abstract class is
     * needed.
     */
    companion object {
        /** 显示应用打分引导对话框 */
        fun showScoreDialog(
            context: Context,
            appScoreContent: AppScoreContent?,
            manager: UpdateManager,
            listener: ScoreDialogListener?
        ) {
            // Inflated with no parent; every lookup and setter below uses safe calls, so a view
            // missing from the layout is skipped instead of failing.
            val root: View? = View.inflate(context, Layouts.tupdate_score_dialog, null)

            val scoreTitle: TextView? = root?.findViewById(ResourceIds.tv_score_title)
            val scoreContentTv: TextView? = root?.findViewById(ResourceIds.tv_score_content)
            // With a title, the title is shown and the content uses update_color_CC000000; a null
            // or blank title removes the title from layout and the content uses
            // update_color_000000.
            if (!appScoreContent?.scoreTitle.isNullOrBlank()) {
                scoreTitle?.visibility = View.VISIBLE
                scoreTitle?.text = appScoreContent?.scoreTitle
                scoreContentTv?.setTextColor(ContextCompat.getColor(context, ColorRes.update_color_CC000000))
            } else {
                scoreTitle?.visibility = View.GONE
                scoreContentTv?.setTextColor(ContextCompat.getColor(context, ColorRes.update_color_000000))
            }
            scoreTitle?.paint?.isFakeBoldText = true
            if (!appScoreContent?.scoreContent.isNullOrBlank()) {
                scoreContentTv?.text = appScoreContent?.scoreContent
            } else {
                scoreContentTv?.text = context.getString(Strings.text_update_score_content)
            }
            val negativeButton: Button? = root?.findViewById(ResourceIds.btn_negative)
            val positiveButton: Button? = root?.findViewById(ResourceIds.btn_positive)
            val positiveText = if (!appScoreContent?.scoreButton.isNullOrBlank())
                appScoreContent?.scoreButton
            else
                context.getString(Strings.text_update_score_button)
            positiveButton?.text = positiveText
            // Null, empty or whitespace-only cancel text falls back here, like the blank checks
            // elsewhere.
            val negativeText = if (!appScoreContent?.cancelScoreButton.isNullOrBlank())
                appScoreContent?.cancelScoreButton
            else
                context.getString(Strings.text_update_cancel)
            negativeButton?.text = negativeText

            // Compared ignoring case; any OS type that does not match, including a missing one,
            // gets the update_color_0A69FE accent.
            if (DensityUtils2.OS_TYPES[1].equals(UpdateUtils.getOsType2(), true)) {
                positiveButton?.setTextColor(context.getColor(ColorRes.update_color_14C764))
            } else {
                positiveButton?.setTextColor(context.getColor(ColorRes.update_color_0A69FE))
            }
            // manager.reset is called before showing, from the show listener and from the dismiss
            // listener, so every way of closing the dialog resets it, whether or not a button is
            // pressed.
            val dialog = AdaptiveDialog.Builder(context)
                .setView(root)
                .setOnDismissListener {
                    manager.reset()
                }
                .create()
            dialog.setOnShowListener {
                manager.reset()
            }
            // Any exception from dismiss is only logged, so onNegative still runs.
            negativeButton?.setOnClickListener {
                try {
                    dialog.dismiss()
                } catch (e: Exception) {
                    LogUtil.d(e)
                }
                listener?.onNegative()
            }
            positiveButton?.setOnClickListener {
                try {
                    dialog.dismiss()
                } catch (e: Exception) {
                    LogUtil.d(e)
                }
                listener?.onPositive()
            }
            // reset runs before the finishing check, so it happens even when the dialog is not
            // shown; a non-Activity context has no finishing state and is shown directly.
            try {
                manager.reset()
                if (context is Activity) {
                    if (!context.isFinishing) {
                        dialog.show()
                    }
                } else {
                    dialog.show()
                }
            } catch (e: Exception) {
                LogUtil.d(e)
            }
        }

        /** 显示版本更新引导对话框 */
        fun showUpgradeDialog(
            context: Context,
            updateEntity: UpdateEntity,
            manager: UpdateManager,
            listener: UpgradeDialogListener?,
            showCurrentVersion: Boolean
        ) {
            // 内容区域是否超出滚动视图高度（可滚动）
            var mChange = false
            // updateContent may be null; every read below uses safe calls, so a null value falls
            // back to resource strings and the non-forced button layout.
            val updateContent = updateEntity.updateContent
            val root: View? = View.inflate(context, Layouts.tupdate_layout_upgrade_dialog, null)
            val updateTitleTv: TextView? = root?.findViewById(ResourceIds.updateTitleTv)
            val updateVersionTv: TextView? = root?.findViewById(ResourceIds.updateVersionTv)
            val updateContentTv: TextView? = root?.findViewById(ResourceIds.updateContentTv)
            val cancelButton: Button? = root?.findViewById(ResourceIds.updateNegativeBtn)
            val updateButton: Button? = root?.findViewById(ResourceIds.updatePositiveBtn)
            var ignoreUpdateContainerView: View? = null
            // Each optional view is looked up in its own try block, so an exception for one leaves
            // only that view null and the rest of the dialog still builds.
            try {
                ignoreUpdateContainerView = root?.findViewById(ResourceIds.ll_ignore)
            } catch (e: Exception) {
                LogUtil.d(e)
            }

            var ignoreCheckbox: CheckBox? = null
            try {
                ignoreCheckbox = root?.findViewById(ResourceIds.updateIgnoreCb)
            } catch (e: Exception) {
                LogUtil.d(e)
            }
            var currentVersionTv: TextView? = null
            try {
                currentVersionTv = root?.findViewById(ResourceIds.currentVersionTv)
            } catch (e: Exception) {
                LogUtil.d(e)
            }
            var contentScrollViewTop: View? = null
            try {
                contentScrollViewTop = root?.findViewById(ResourceIds.contentScrollViewTop)
            } catch (e: Exception) {
                LogUtil.d(e)
            }
            var divider: View? = null
            try {
                divider = root?.findViewById(ResourceIds.updateBottomDivider)
            } catch (e: Exception) {
                LogUtil.d(e)
            }
            var contentSv: ScrollView? = null
            try {
                contentSv = root?.findViewById(ResourceIds.contentScrollView)
            } catch (e: Exception) {
                LogUtil.d(e)
            }
            var ignoreUpdateTipsTv: TextView? = null
            try {
                ignoreUpdateTipsTv = root?.findViewById(ResourceIds.ignoreUpdateTips)
            } catch (e: Exception) {
                // This lookup alone logs its failure through SdkLogger with the full stack trace.
                SdkLogger.getInstance().logError(Log.getStackTraceString(e))
            }

            contentSv?.setVerticalScrollBarEnabled(false)
            // Caps the text area at a share of the screen's pixel height: 20% when px2dp gives
            // under 650, 35% otherwise. Example: a 2400 px screen for which px2dp gives 800 gets
            // 2400 × 0.35 = 840 px; a 1280 px screen for which it gives 640 gets 1280 × 0.2 = 256
            // px.
            if (contentSv is MaxHeightScrollView) {
                val portionScreen = if (DisplayUtils.px2dp(
                        context.resources.displayMetrics.heightPixels
                    ) < 650
                ) {
                    0.2
                } else {
                    0.35
                }
                val maxHeight = (context.resources.displayMetrics.heightPixels * portionScreen).toInt()
                (contentSv as MaxHeightScrollView).setMaxHeight(maxHeight)
                (contentSv as MaxHeightScrollView).setListener(object :
                        MaxHeightScrollView.onScrollOverListener {
                        // Ignored until the pre-draw check has found overflowing content; after
                        // that, the top view shows only when top is true and bottom is false, and
                        // hides for every other combination.
                        override fun scrollOver(top: Boolean, bottom: Boolean) {
                            if (!mChange) {
                                return
                            }
                            if (top && !bottom) {
                                contentScrollViewTop?.visibility = View.VISIBLE
                            } else {
                                contentScrollViewTop?.visibility = View.GONE
                            }
                        }

                    })
            }
            // Runs on the first pre-draw, when the child already has its laid-out height. If the
            // child is taller than the scroll view, mChange is set and the scrollbar is turned on;
            // for example, a 900 px child in an 840 px view sets it. The listener removes itself
            // even when there is no child, and returning true lets that frame draw.
            contentSv?.viewTreeObserver?.addOnPreDrawListener(object :
                    ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        try {
                            val scrollView = contentSv!!.getChildAt(0)
                            if (scrollView != null) {
                                val childHeight = scrollView.height
                                mChange = contentSv!!.height < childHeight
                                if (mChange) {
                                    contentSv!!.setVerticalScrollBarEnabled(true)
                                }
                            }
                            contentSv!!.viewTreeObserver?.removeOnPreDrawListener(this)
                        } catch (e: Exception) {
                            LogUtil.d(e)
                        }
                        return true
                    }

                })

            // Tapping the whole row flips the checkbox, with a null state counted as unchecked.
            // The flip fires the change listener below, so row taps and direct checkbox taps both
            // reach onIgnoreChanged.
            ignoreUpdateContainerView?.setOnClickListener { v ->
                ignoreCheckbox?.isChecked = !(ignoreCheckbox?.isChecked ?: false)
            }

            ignoreCheckbox?.setOnCheckedChangeListener { buttonView, isChecked ->
                listener?.onIgnoreChanged(isChecked)
            }

            updateTitleTv?.paint?.isFakeBoldText = true
            if (!updateContent?.updateTitle.isNullOrBlank()) {
                updateTitleTv?.text = updateContent?.updateTitle
            } else {
                updateTitleTv?.text = context.getString(Strings.text_update_dialog_title)
            }
            // This uses an empty check, so a whitespace-only version still shows the row; the
            // version is substituted into the format string from text_update_version.
            if (!updateContent?.updateVersion.isNullOrEmpty()) {
                updateVersionTv?.visibility = View.VISIBLE
                if (updateVersionTv != null) {
                    val versionStr = context.getString(Strings.text_update_version)
                    val version = String.format(versionStr, updateContent?.updateVersion)
                    updateVersionTv.text = version
                }
            } else {
                updateVersionTv?.visibility = View.GONE
            }
            // The current version is the installed app's version name from UpdateUtils,
            // substituted into text_update_current_version.
            if (showCurrentVersion) {
                currentVersionTv?.visibility = View.VISIBLE
                if (currentVersionTv != null) {
                    val str = String.format(
                        context.getString(
                            Strings.text_update_current_version
                        ), UpdateUtils.getAppVersionName(context)
                    )
                    currentVersionTv.text = str
                }
            } else {
                currentVersionTv?.visibility = View.GONE
            }
            if (!updateContent?.updateContent.isNullOrBlank()) {
                updateContentTv?.text = updateContent?.updateContent
            } else {
                updateContentTv?.text = context.getString(Strings.text_update_content)
            }
            if (!updateContent?.ignoreUpdateTips.isNullOrBlank()) {
                ignoreUpdateTipsTv?.text = updateContent?.ignoreUpdateTips
            } else {
                ignoreUpdateTipsTv?.text = context.getString(Strings.text_update_ignore)
            }

            val positiveText = if (!updateContent?.updateButton.isNullOrBlank()) {
                updateContent?.updateButton
            } else {
                context.getString(Strings.text_update_button)
            }
            updateButton?.text = positiveText
            // Same OS type test as the rating dialog; here it also picks the matching checkbox
            // drawable.
            if (DensityUtils2.OS_TYPES[1].equals(UpdateUtils.getOsType2(), true)) {
                updateButton?.setTextColor(context.getColor(ColorRes.update_color_14C764))
                ignoreCheckbox?.setButtonDrawable(
                    ContextDrawables.getDrawable(
                        context,
                        DrawableIds.update_checkbox_button_xos
                    )
                )
            } else {
                updateButton?.setTextColor(context.getColor(ColorRes.update_color_0A69FE))
                ignoreCheckbox?.setButtonDrawable(
                    ContextDrawables.getDrawable(
                        context,
                        DrawableIds.update_checkbox_button
                    )
                )
            }

            val cancelText = if (!updateContent?.cancelUpdateButton.isNullOrBlank()) {
                updateContent?.cancelUpdateButton
            } else {
                context.getString(Strings.text_update_cancel)
            }
            cancelButton?.text = cancelText
            // force != false treats a null force as forced, so cancel, the ignore row and the
            // divider are hidden, leaving only the update button. The optional controls appear
            // only when updateContent is null or force is false, and even then isHideIgnoreVersion
            // can hide the ignore row.
            if (updateContent != null && updateContent.force != false) {
                cancelButton?.visibility = View.GONE
                ignoreUpdateContainerView?.visibility = View.GONE
                divider?.visibility = View.GONE
            } else {
                if (manager.isHideIgnoreVersion) {
                    ignoreUpdateContainerView?.visibility = View.GONE
                } else {
                    ignoreUpdateContainerView?.visibility = View.VISIBLE
                }
                cancelButton?.visibility = View.VISIBLE
                divider?.visibility = View.VISIBLE
            }

            // Here a null force or null content counts as not forced, so only an explicit true
            // turns off canceling by an outside touch.
            val force = updateContent?.force ?: false
            val dialog = AdaptiveDialog.Builder(context)
                .setView(root)
                .setCancelable(false)
                .setCanceledOnTouchOutside(!force)
                .setOnDismissListener { manager.updateListener?.onDismiss() }
                .create()
            // onShow and onDismiss are forwarded to manager.updateListener when it is present,
            // whereas the rating dialog resets the manager instead.
            dialog.setOnShowListener { manager.updateListener?.onShow() }
            // The update button does not dismiss here: onUpdate runs first, and then the content,
            // manager and dialog go to UpdateUtils.handleUpdateUrl.
            updateButton?.setOnClickListener { v ->
                listener?.onUpdate()
                UpdateUtils.handleUpdateUrl(updateContent, manager, dialog)
            }
            // Dismisses before onCancel, and a failed dismiss is only logged.
            cancelButton?.setOnClickListener { v ->
                try {
                    dialog.dismiss()
                } catch (e: Exception) {
                    LogUtil.d(e)
                }
                listener?.onCancel()
            }
            try {
                SdkLogger.getInstance().d("update", "showCurrentVersion = " + showCurrentVersion + ",  isHideIgnoreVersion = " + manager.isHideIgnoreVersion + ", position = " + manager.updateMode)

                // A present listener that reports isEnabled false stops here, after the dialog is
                // fully built, so nothing is shown and no exposure is reported; a null listener
                // does not block showing.
                val v = manager.updateListener
                if (v != null && !v.isEnabled()) {
                    return
                }

                // A finishing Activity gets neither the dialog nor the exposure event.
                if (context is Activity) {
                    if (!context.isFinishing) {
                        dialog.show()
                        Analytics.reportUpgradeExposure("upgrade", updateEntity)
                    }
                } else {
                    dialog.show()
                    // Reported only after show() actually ran.
                    Analytics.reportUpgradeExposure("upgrade", updateEntity)
                }
            } catch (e: Exception) {
                // If show throws, the exposure call after it is skipped and the exception is only
                // logged.
                LogUtil.d(e)
            }

        }
    }
}
