/*
 * Builds Dialogs through a fluent builder. build creates a WeakListenerDialog with the builder's
 * theme and then applies, in order, version-dependent gravity, content, outside-touch cancelling,
 * full width, explicit gravity and overlay window type, so later steps can override earlier ones.
 * Dismiss and cancel listeners set on a built dialog are held only through weak references, so
 * callers must keep their own strong reference or the callback is silently skipped once the
 * listener is collected.
 */
package com.transsion.transsion_gdpr;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

import app.privacy.R;
import app.privacy.VersionUtils;

abstract class PrivacyDialogs {

    /**
     * The stored context is used both to create the dialog and to read the current orientation in
     * build.
     */
    public static DialogBuilder builder(Context context) {
        DialogBuilder builder = new DialogBuilder();
        builder.context =context;
        return builder;
    }

    // Builder to construct the dialog with fluent API.
    public static class DialogBuilder {
        private Context context;
        private boolean overlay;
        private Integer gravity = null;
        private Integer layoutResId = null;
        private Integer theme = R.style.host_dialog;
        private boolean fullWidthEnabled = false;
        /**
         * Null means build leaves the dialog's own outside-touch setting untouched; passing null
         * to the setter restores that.
         */
        private Boolean cancelableOnTouchOutside = null;

        private View customView = null;



        public DialogBuilder setCancelableOnTouchOutside(Boolean cancelable) {
            this.cancelableOnTouchOutside = cancelable;
            return this;
        }


        public DialogBuilder setCustomView(View view) {
            this.customView = view;
            return this;
        }



        public DialogBuilder setFullWidth() {
            fullWidthEnabled = true;
            return this;
        }

        // Apply gravity to the dialog window.
        private void applyGravity(Dialog dialog, int gravity) {
            dialog.getWindow().setGravity(gravity);
        }

        // Apply full-width layout by adjusting window attributes.
        private void applyFullWidth(Dialog dialog) {
            Window window = dialog.getWindow();
            // Clearing the decor padding lets the MATCH_PARENT width reach the window edges, and
            // setAttributes is needed for the changed params to take effect.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

        public Dialog build() {
            Dialog dialog = new WeakListenerDialog(context, theme);
            // With the new dialog style, landscape centers the window and portrait pins it to the
            // bottom.
            if(VersionUtils.isNewDialogStyle()){
                if(context.getResources().getConfiguration().orientation ==Configuration.ORIENTATION_LANDSCAPE){
                    dialog.getWindow().setGravity(Gravity.CENTER);
                }else {
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                }
            }

            // A layout resource takes precedence over customView; when both are null no content is
            // set.
            if (layoutResId != null) {
                dialog.setContentView(layoutResId);
            } else  if(customView!=null){
                dialog.setContentView(customView);

            }


            if (cancelableOnTouchOutside != null) {
                dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
            }

            // Apply full width only when enabled and the new dialog style is off.
            if ( fullWidthEnabled&&!VersionUtils.isNewDialogStyle()) {
                applyFullWidth(dialog);
            }
            // Applied after the orientation-based gravity, so an explicit gravity always overrides
            // it.
            if (gravity != null) {
                applyGravity(dialog, gravity);
            }

            if (overlay) {
                // The overlay window type lets the dialog show without an activity window, which
                // on Android needs the draw-over-other-apps permission.
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            }
            return dialog;
        }


    }
    /**
     * Every listener passed in, null included, is wrapped; a wrapped null behaves as no listener
     * because the weak reference yields null.
     */
    private static class WeakListenerDialog extends Dialog {

        public WeakListenerDialog(Context contextArg, int themeIdArg) {
            super(contextArg, themeIdArg);
        }

        @Override
        public void setOnDismissListener(OnDismissListener listener) {
            // Wrap the provided listener in a WeakDismissListener.
            super.setOnDismissListener(new WeakDismissListener(listener));
        }

        @Override
        public void setOnCancelListener(OnCancelListener listener) {
            // Wrap the provided listener in a WeakCancelListener.
            super.setOnCancelListener(new WeakCancelListener(listener));
        }
    }
    private static class WeakCancelListener implements DialogInterface.OnCancelListener {

        private final WeakReference<DialogInterface.OnCancelListener> listenerRef;

        public WeakCancelListener(DialogInterface.OnCancelListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onCancel(DialogInterface dialog) {

            // get returns null once the listener has been garbage collected, and the callback is
            // then skipped without error.
            DialogInterface.OnCancelListener listener = listenerRef.get();
            if (listener != null) {
                listener.onCancel(dialog);
            }
        }
    }
    private static class WeakDismissListener implements DialogInterface.OnDismissListener {

        private final WeakReference<DialogInterface.OnDismissListener> listenerRef;

        WeakDismissListener(DialogInterface.OnDismissListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Same rule as for cancel: a collected dismiss listener is skipped, so an anonymous
            // listener with no other reference may never run.
            DialogInterface.OnDismissListener listener = listenerRef.get();
            if (listener != null) {
                listener.onDismiss(dialog);
            }
        }

    }

}
