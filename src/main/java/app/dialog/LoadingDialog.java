/*
 * Builds a non-cancelable AdaptiveDialog that shows a loading view and a message. The message is
 * stored by the setters and copied into a freshly inflated layout each time create() runs, so it
 * must be set first. The dismiss listener releases the loading view that belongs to that same
 * layout.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.resources.StyleResources;

import com.transsion.widgetslib.view.OSLoadingView;

public class LoadingDialog {
    private String message;
    private AdaptiveDialog.Builder builder;
    private Context context;
    /**
     * Defaults to false, so create() installs the releasing dismiss listener unless this is set.
     */
    private boolean dismissHookDisabled;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public LoadingDialog(Context context) {
       this(context, false);
    }

    public LoadingDialog(Context context, boolean isTablet) {
        this.context = context;
        this.builder = new AdaptiveDialog.Builder(context, isTablet);
        // Neither outside touches nor back presses close the dialog through the builder's cancel
        // settings.
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(false);
    }

    /**
     * Each call inflates a new layout and creates a new dialog.
     */
    public AdaptiveDialog create() {
        View v = LayoutInflater.from(context).inflate(LayoutRes.os_dialog_loading_bottom, null);
        TextView messageTv = v.findViewById(ResourceIds.messageTv);
        // If no message was set this passes null, which TextView shows as empty text.
        messageTv.setText(this.message);
        final OSLoadingView dialogLoadingView = v.findViewById(ResourceIds.osLoading);
        builder.setView(v);
        AdaptiveDialog dialog = builder.create();

        Window window = dialog.getWindow();
        window.setWindowAnimations(StyleResources.OsInputDialogAnimStyle);
        if (!this.dismissHookDisabled) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                  public void onDismiss(DialogInterface dialogInterface) {
                           // The captured view is the one inflated in this same create() call.
                           if (dialogLoadingView != null) {
                                 dialogLoadingView.release();
                             }
                         }
            });
        }
        // SOFT_INPUT_STATE_UNSPECIFIED is 0, so the adjust mode is SOFT_INPUT_ADJUST_UNSPECIFIED too.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        return dialog;
    }

    public LoadingDialog setMessageRes(int resId) {
        // Resolves through the constructor's context rather than the builder's.
        return setMessage(this.context.getResources().getString(resId));
    }

    public LoadingDialog setMessage(String message) {
        this.message = message;
        return this;
    }


}
