/*
 * Shows toasts from any thread by posting the work to the main looper, and reuses one Toast object
 * across calls so that a new message replaces the current toast's text instead of stacking. Before
 * a reused toast is shown again, reflection swaps the handler inside its mTN field for a
 * SafeHandler, which catches and prints exceptions thrown while its messages are dispatched. Every
 * read and write of lastToast happens inside a posted runnable, so it runs on the main thread
 * only.
 */
package app.bootstrap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import app.util.Utils2;

import java.lang.reflect.Field;

public abstract class ToastUtils {
    private static Handler mainHandler;
    /**
     * Created on the first show and kept afterwards; later calls only change its text and
     * duration.
     */
    private static Toast lastToast;
    private static Field tnField;
    private static Field handlerField;

    static {
        ToastUtils.mainHandler = new Handler(Looper.getMainLooper());
        ToastUtils.lastToast = null;
        try {
            // If either field is not found, the exception is printed and the field stays null;
            // wrapToastHandler then throws inside its own try and catches it, so toasts still
            // show, just unwrapped.
            ToastUtils.tnField = Toast.class.getDeclaredField("mTN");
            ToastUtils.tnField.setAccessible(true);
            ToastUtils.handlerField = ToastUtils.tnField.getType().getDeclaredField("mHandler");
            ToastUtils.handlerField.setAccessible(true);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static void wrapToastHandler(final Toast toast) {
        try {
            final Object value = ToastUtils.tnField.get(toast);
            final Handler handler = (Handler)ToastUtils.handlerField.get(value);
            // The instanceof test keeps repeated reuse from wrapping an already wrapped handler
            // inside another SafeHandler.
            if (handler != null && !(handler instanceof SafeHandler)) {
                // This runs inside a posted runnable, so the no-argument Handler constructor binds
                // the SafeHandler to the main looper.
                ToastUtils.handlerField.set(value, new SafeHandler(handler));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void showLongToast(final int resId) {
        // The context is read on the calling thread before the post, and is used only when no
        // toast exists yet.
        final Context context = Utils2.getContext();
        // A resId of 0 or below is dropped before anything is posted.
        if (resId <= 0) {
            return;
        }
        ToastUtils.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ToastUtils.lastToast != null) {
                    ToastUtils.lastToast.setText(resId);
                    ToastUtils.lastToast.setDuration(Toast.LENGTH_LONG);
                    // Wrapping happens only on this reuse path, after the new text and duration
                    // are set and before show.
                    wrapToastHandler(ToastUtils.lastToast);
                }
                else {
                    // The application context is used so that the long-lived toast does not hold
                    // an activity.
                    ToastUtils.lastToast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_LONG);
                }
                ToastUtils.lastToast.show();
            }
        });
    }

    public static void showShortMessage(final String message) {
        final Context context = Utils2.getContext();
        // Null and empty messages are dropped before anything is posted.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        ToastUtils.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ToastUtils.lastToast != null) {
                    ToastUtils.lastToast.setText(message);
                    ToastUtils.lastToast.setDuration(Toast.LENGTH_SHORT);
                    wrapToastHandler(ToastUtils.lastToast);
                }
                else {
                    ToastUtils.lastToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
                }
                ToastUtils.lastToast.show();
            }
        });
    }

    public static void showShortToast(final int resId) {
        final Context context = Utils2.getContext();
        if (resId <= 0) {
            return;
        }
        ToastUtils.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ToastUtils.lastToast != null) {
                    ToastUtils.lastToast.setText(resId);
                    ToastUtils.lastToast.setDuration(Toast.LENGTH_SHORT);
                    wrapToastHandler(ToastUtils.lastToast);
                }
                else {
                    ToastUtils.lastToast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
                }
                ToastUtils.lastToast.show();
            }
        });
    }

    private static class SafeHandler extends Handler
    {
        private Handler target;

        SafeHandler(final Handler target) {
            this.target = target;
        }

        /**
         * Runs the normal dispatch, which calls the message's callback or else handleMessage
         * below, and prints any Exception instead of rethrowing it; Errors still propagate.
         */
        public void dispatchMessage(final Message message) {
            try {
                super.dispatchMessage(message);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public void handleMessage(final Message message) {
            // Forwards to the original handler's handleMessage, not its dispatchMessage, so any
            // Callback set on the original handler is skipped.
            this.target.handleMessage(message);
        }
    }
}
