/*
 * Binds the lock view and tip text once the view exists, applies tablet density, and applies the
 * com.xui.xhide package's logo and size-based layout, re-applying density and layout on
 * configuration change. The drawn pattern is written as a string under "PaintPath/" on save and
 * read back in onViewStateRestored, which runs after onViewCreated has set lockView. Each
 * forwarded callback reaches the activity through requireActivity(), so it has to arrive while the
 * fragment is attached.
 */
package com.transsion.notebook.module.encrypt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.wellevex.PatternListener;
import app.wellevex.PatternLog;
import app.wellevex.PatternUtils;
import app.resources2.DrawableRes;
import app.resources2.ViewIds;

import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.utils.NoteUtils;
import com.transsion.notebook.widget.wellevex.BaseWelleVexView;
import com.transsion.widgetslib.util.DensityUtil;

/**
 * Base for lock fragments. It routes the lock view's callbacks to WelleVexActivity and keeps
 * the drawn pattern across recreation.
 */
public abstract class WelleVexBaseFragment extends Fragment {
    private static final String TAG = "WelleVexBaseFragment";

    /**
     * Bound in onViewCreated and null before that, which the null checks guard against.
     */
    public BaseWelleVexView lockView;

    protected TextView tipView;

    /**
     * Maps the view's three callbacks: an entered pattern to onPasswordEntered, a cleared pattern
     * to onCancelled, and onViewAttached to an analytics click followed by onForgotPassword.
     */
    private PatternListener listener = new PatternListener() {
        @Override
        public void onPatternEntered(String paint) {
            WelleVexBaseFragment.this.onPasswordEntered(paint);
        }

        @Override
        public void onPatternCleared() {
            WelleVexBaseFragment.this.onCancelled();
        }

        @Override
        public void onViewAttached(View v) {
            LazyInitializer.instance.getAnalytics().trackNoteLockDecoFpClick();
            WelleVexBaseFragment.this.onForgotPassword(v);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PatternLog.logDebug(TAG, "onDestroy: ");
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (lockView != null) {
            lockView.onMultiWindowModeChanged(isInMultiWindowMode);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PatternLog.logDebug(TAG, "onPause: ");
    }

    @Override
    public void onResume() {
        PatternLog.logDebug(TAG, "onResume: ");
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skipped when nothing was drawn, so no key is written and onViewStateRestored leaves
        // entries as they are.
        if (lockView != null && lockView.entries != null) {
            outState.putString("PaintPath/", PatternUtils.patternToString(lockView.entries));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        PatternLog.logDebug(TAG, "onStart: ");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated: ");
        super.onViewCreated(view, savedInstanceState);
        // getActivity() is checked first so requireContext() cannot throw while the fragment is
        // detached.
        if (NoteUtils.IS_TABLET && getActivity() != null) {
            DensityUtil.setCustomDensity(requireContext());
        }
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        lockView = view.findViewById(ViewIds.layout_lock_view);
        tipView = view.findViewById(ViewIds.unlock_tip);
        // Without this registration no pattern or cancel reaches the activity.
        lockView.setListener(this.listener);
        // xHide
        String pkg = requireContext().getPackageName();
        // Only the com.xui.xhide package changes the logo and layout: a SMALL screen gets the
        // small layout, and every other bucket gets the regular one.
        if ("com.xui.xhide".equals(pkg)) {
            lockView.setmLockAppImg(DrawableRes.ic_logo_xhide);
            switch (screenSize) {
                case Configuration.SCREENLAYOUT_SIZE_SMALL:
                    lockView.setXHideLayoutParams(true);
                    break;
                case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                case Configuration.SCREENLAYOUT_SIZE_LARGE:
                case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                default:
                    lockView.setXHideLayoutParams(false);
                    break;
            }
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after onViewCreated, so lockView is already bound; a pattern saved before rotation,
        // for example, is put back into the new view's entries.
        if (lockView != null && savedInstanceState != null &&
                savedInstanceState.containsKey("PaintPath/")) {
            lockView.entries =
                    PatternUtils.stringToPattern(savedInstanceState.getString("PaintPath/"));
        }
    }

    public void onCancelled() {
        // Events are forwarded only when the host is WelleVexActivity; otherwise they are
        // dropped.
        if (requireActivity() instanceof WelleVexActivity) {
            ((WelleVexActivity) requireActivity()).onPatternCancelled();
        }
    }

    /**
     * The pattern goes to onPasswordSet, which decides whether to save it, pass a check or start
     * the secret setup.
     */
    public void onPasswordEntered(String paint) {
        if (requireActivity() instanceof WelleVexActivity) {
            ((WelleVexActivity) requireActivity()).onPasswordSet(paint);
        }
    }

    /**
     * 配置更变接收
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PatternLog.logDebug(TAG, "onConfigurationChanged");
        if (NoteUtils.IS_TABLET && getActivity() != null) {
            DensityUtil.setCustomDensity(requireContext());
        }
        int screenSize = newConfig.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (lockView != null) {
            // Passes the activity's current multi-window state, because a configuration change can
            // come with a switch into or out of multi-window.
            lockView.onMultiWindowModeChanged(requireActivity().isInMultiWindowMode());
        }
        // xHide
        if (requireContext().getPackageName().equals("com.xui.xhide")) {
            switch (screenSize) {
                case Configuration.SCREENLAYOUT_SIZE_SMALL:
                    lockView.setXHideLayoutParams(true);
                    break;
                case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                case Configuration.SCREENLAYOUT_SIZE_LARGE:
                default:
                    lockView.setXHideLayoutParams(false);
                    break;
            }
        }
    }

    /**
     * Called by WelleVexActivity when the secret setup is cancelled, so the user can confirm
     * the pattern again.
     */
    public void restoreLockView() {
        if (lockView != null) {
            lockView.setNeedToConfirmState();
        }
    }

    /**
     * The host starts SecretVerifyActivity as request 1.
     */
    public void onForgotPassword(View view) {
        if (requireActivity() instanceof WelleVexActivity) {
            ((WelleVexActivity) requireActivity()).setForgetPassword(view);
        }
    }
}
