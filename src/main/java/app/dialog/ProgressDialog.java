/*
 * Builds a non-cancelable AdaptiveDialog with a progress bar, optional percent text and an
 * optional scrolling message. The constructor sets builder insets and padding and inflates the
 * view once. setProgress and setSecondaryProgress clamp to maxProgress, and setProgress also
 * formats a percentage whose sign placement depends on language and layout direction. buildDialog
 * creates the dialog, and show() builds it and shows it in one step.
 */
package app.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.resources.DimenRes;
import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.transsion.widgetslib.util.DensityUtils2;

import java.util.Locale;

/**
 * ProgressDialog 类
 * 用于显示一个带有进度条的对话框，可以设置进度、消息和其他属性
 */
public class ProgressDialog {

    // 进度条视图
    private ProgressBar progressBar;
    // 进度百分比文本视图
    private TextView percentText;
    // 消息文本视图
    private TextView messageText;
    // 引用上下文
    private Context context;

    /**
     * Receives the cancel flags, insets, padding and content view before buildDialog calls
     * create().
     */
    private AdaptiveDialog.Builder builder;
    // 视图容器
    private LinearLayout llIntro;
    // 视图对象
    private View view;
    // 最大进度值
    private int maxProgress = 100;
    // 是否显示百分比文本
    private boolean percentVisible = false;
    // 消息是否启用
    private boolean messageEnabled;
    // 是否为说明区域应用顶部内边距
    private boolean introPaddingApplied = false;

    /**
     * 构造函数
     *
     * @param context  上下文
     */
    public ProgressDialog(Context context) {
        this(context, false);
    }

    public ProgressDialog(Context context, boolean isTablet) {
        builder = new AdaptiveDialog.Builder(context, isTablet);
        this.context = builder.getContext();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // These dimensions come from the constructor's context, while later views use the
        // builder's context.
        builder.setInsets(context.getResources().getDimensionPixelOffset(DimenRes.os_progress_dialog_no_btn_insets));
        builder.controller.setPromptDialogPaddingTop(context.getResources()
                .getDimensionPixelOffset(DimenRes.os_progress_dialog_no_btn_insets_top));

        // The view is always null at this point in the constructor, so initViews runs once here.
        if (this.view == null) {
            initViews();
        }
    }

    /**
     * 调整进度文本的内边距
     * 如果消息文本可见且内边距已应用，则调整内边距
     */
    private void adjustIntroPadding() {
        // 只有当消息文本可见且允许应用内边距时，才进行调整
        if (messageText.getVisibility() == View.VISIBLE && introPaddingApplied) {
            llIntro.setPadding(0, (int) context.getResources().getDimension(DimenRes.os_progress_intro_padding_top),
                    0, 0);
        }
    }


    // 初始化UI
    private void initViews() {
        view = LayoutInflater.from(context).inflate(LayoutRes.os_dialog_progress,null);

        progressBar = view.findViewById(ResourceIds.dialog_progress_bar);
        percentText = view.findViewById(ResourceIds.dialog_progress_tv);
        messageText = view.findViewById(ResourceIds.text_progress_message);

        // On small-height screens, the bar margins and the builder's top padding are replaced with
        // the values of the _sh and padding-top dimensions.
        if (DensityUtils2.isSmallHeight(context)) {
            ViewGroup.LayoutParams layoutParams = progressBar.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                // Changing the existing params object is enough because the view is not attached
                // yet.
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                // 通过resources的getDimensionPixelOffset方法，可以快捷获取到对应尺寸的资源值
                marginParams.topMargin = context.getResources()
                        .getDimensionPixelOffset(DimenRes.os_dialog_progress_bar_margin_top_sh);
                marginParams.bottomMargin = context.getResources()
                        .getDimensionPixelOffset(DimenRes.os_dialog_progress_bar_margin_bottom_sh);

            }
            builder.setPaddingTop(context.getResources().getDimensionPixelOffset(DimenRes.os_dialog_progress_padding_top));
        }

        // Lets a long message scroll inside its TextView.
        messageText.setMovementMethod(ScrollingMovementMethod.getInstance());
        llIntro = view.findViewById(ResourceIds.ll_intro);

        if (percentVisible) {
            percentText.setVisibility(View.VISIBLE);
        }
        builder.setView(view);
    }

    /**
     * 创建对话框
     *
     * @return 返回一个配置好的对话框实例
     */
    public AdaptiveDialog buildDialog() {
        //根据百分比可见性标志设置文本可见性
        if (percentVisible) {
            percentText.setVisibility(View.VISIBLE);
        }

        // 调用Builder的create()方法来构建并返回一个配置好的对话框实例
        AdaptiveDialog dialog = builder.create();
        Window window = dialog.getWindow();
        //设置输入模式为未指定
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        //返回构建好的对话框实例
        return dialog;
    }

    /**
     * 设置对话框是否可以通过取消键或点击外部区域取消
     *
     * @param cancelable 是否可取消
     * @return ProgressDialog 实例，支持链式调用
     */
    public ProgressDialog setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    /**
     * 设置对话框是否可以通过触摸外部区域取消
     *
     * @param cancel 是否可取消
     * @return ProgressDialog 实例，支持链式调用
     */
    public ProgressDialog setCanceledOnTouchOutside(boolean cancel) {
        builder.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 设置当前进度
     *
     * @param progress 当前进度
     * @return ProgressDialog 实例，支持链式调用
     */
    public ProgressDialog setProgress(int progress) {
        if (view == null) {
            initViews();
        }

        // Values above maxProgress are clamped; values below zero pass through unchanged.
        progressBar.setProgress(Math.min(progress, maxProgress));
        String language = context.getResources().getConfiguration().locale.getLanguage();
        // Example: 37 of 100 gives floor(0.37 * 100) = 37, 150 is clamped to 100 and gives 100,
        // and 1 of 3 gives 33.
        int percent = (int) (Math.floor((float) Math.min(progress, maxProgress) / maxProgress * 100f));
        // The language comes from the configuration locale, while the digits use
        // Locale.getDefault(). Turkish and Arabic always force left-to-right and put the sign
        // first ("%37") only in RTL. Other languages force left-to-right only in RTL, with the
        // same sign placement.
        if ("tr".equals(language) || "ar".equals(language)) {
            // TR / AR language
            percentText.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            if (DensityUtils2.isRtl()) {
                percentText.setText(String.format(Locale.getDefault(), "%%%d", percent));
            } else {
                percentText.setText(String.format(Locale.getDefault(), "%d%%", percent));
            }
        } else {
            if (DensityUtils2.isRtl()) {
                percentText.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                percentText.setText(String.format(Locale.getDefault(), "%%%d", percent));
            } else {
                percentText.setText(String.format(Locale.getDefault(), "%d%%", percent));
            }
        }
        return this;
    }

    /**
     * 设置提示信息
     *
     * @param message 消息文本
     * @return ProgressDialog 实例，支持链式调用
     */
    public ProgressDialog setMessage(CharSequence message) {
        if (messageText != null) {
            messageText.setVisibility(View.VISIBLE);
            CharSequence measuredText = message;
            // Wrapping calls toString on the message, so formatting spans are dropped in this
            // branch.
            if (!messageEnabled) {
                measuredText = DensityUtils2.wrapText(measuredText.toString());
            }
            messageText.setText(measuredText);
        }
        // Runs after the message is made visible, so the intro padding can apply on the first
        // message.
        adjustIntroPadding();
        return this;
    }

    /**
     * 设置次要进度
     *
     * @param secondaryProgress 次要进度
     * @return ProgressDialog 实例，支持链式调用
     */
    public ProgressDialog setSecondaryProgress(int secondaryProgress) {
        if (view == null) {
            initViews();
        }
        progressBar.setSecondaryProgress(Math.min(secondaryProgress, maxProgress));
        return this;
    }

    /**
     * 显示对话框
     *
     * @return 对话框实例，用于进一步的交互和控制
     */
    public AdaptiveDialog show() {
        // Each call creates and shows a new dialog from the builder.
        AdaptiveDialog dialog = buildDialog();
        dialog.show();
        return dialog;
    }

}
