/*
 * Lock-pattern screen that serves two jobs: recording a new pattern (draw, Next, redraw to
 * confirm), and checking a drawn pattern against the stored password. setupPatternView installs a
 * listener whose onPatternDetected picks the job from state, lockCheck and the forget-password
 * view, while updateState drives the texts, buttons, input and display mode for each LockState.
 * The fields pattern (last drawing), entries (first drawing or the copy being verified) and state
 * are shared between the listener, the Next/Clear handlers and handlePatternSuccess. Pending
 * clears of the grid go through one runnable posted on patternView, and a countdown kept in shared
 * preferences disables input while it runs.
 */
package com.transsion.notebook.widget.wellevex;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.utils.NoteUtils;
import com.transsion.notebook.utils.ScreenUtils;
import com.transsion.widgetslib.util.DensityUtils2;

import app.lock.EncryptManager;
import app.lock.PageManager;
import app.wellevex.PatternLog;
import app.wellevex.PatternUtils;
import app.wellevex.SecurityConstants;
import app.resources.ColorRes;
import app.resources2.IntegerIds;
import app.resources2.LayoutIds;
import app.resources2.StringRes;
import app.resources2.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class LayoutLockPatternView extends BaseWelleVexView {
    private static final String TAG3;
    /**
     * Built once in the static block and used by vibrateFeedback only when NoteUtils.IS_VIB3 is
     * set; otherwise a plain waveform array is played.
     */
    private static final VibrationEffect UNLOCK_VIBRATION;
    /**
     * Last list reported by onPatternDetected; onNextClick reads its size and copies it into
     * entries.
     */
    private List pattern = null;
    private WelleVexPatternView patternView;
    private Vibrator vibrator;
    /**
     * String resource shown through showTip on entering NEED_TO_CONFIRM, only when positive, so
     * the default 0 shows no tip.
     */
    private int needToUnlockResId;

    /**
     * Clears the grid; the schedule methods post it on patternView after cancelling any earlier
     * copy, and a new stroke or a clear removes it, so a delayed clear never wipes a fresh
     * drawing.
     */
    private final Runnable clearPatternRunnable;

    /**
     * Each constructor builds the same runnable; it reads patternView only when run, so it can
     * exist before setupPatternView assigns the view.
     */
    public LayoutLockPatternView(Context context) {
        super(context, null, 0);
        this.clearPatternRunnable =
                new Runnable() {
                    @Override
                    public void run() {
                        LayoutLockPatternView.this.patternView.clearPattern();
                    }
                };
    }

    public LayoutLockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.clearPatternRunnable =
                new Runnable() {
                    @Override
                    public void run() {
                        LayoutLockPatternView.this.patternView.clearPattern();
                    }
                };
    }

    public LayoutLockPatternView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.clearPatternRunnable =
                new Runnable() {
                    @Override
                    public void run() {
                        LayoutLockPatternView.this.patternView.clearPattern();
                    }
                };
    }

    static {
        TAG3 = "LayoutLockPatternView";
        UNLOCK_VIBRATION = VibrationEffect.createOneShot(2023913006L, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    /**
     * Runs when checkPassword returns non-zero: queues a clear one second later, lets the base
     * class react through onConfirmFail, then vibrates.
     */
    private void handlePatternFailure() {
        scheduleClearPattern();
        onConfirmFail();
        vibrateFeedback();
    }

    /**
     * Serializes entries, not pattern, so callers must fill entries first: the check path copies
     * the drawing into it, and onNextClick requires it to be non-null.
     */
    private void handlePatternSuccess() {
        Log.d(TAG3, "handlePatternSuccess:");
        String patternStr = PatternUtils.patternToString(this.entries);
        this.patternView.clearPattern();
        this.patternView.setDisplayMode(WelleVexPatternView.DisplayMode.Correct);
        // With the forget-password view showing in reset mode and the answer not yet checked,
        // success restarts recording at INTRODUCTION instead of confirming; otherwise
        // onConfirmSucceed receives the string and analytics logs 1 when checkedLockAnswer is set,
        // 2 when lockReset is set, nothing when neither is.
        if (isForgetPasswordVisible() && !this.checkedLockAnswer) {
            setForgetPasswordVisible(false);
            resetStage();
            LazyInitializer.instance.getAnalytics().trackNoteLockSetShow(2);
        } else {
            onConfirmSucceed(patternStr);
            if (this.checkedLockAnswer) {
                LazyInitializer.instance
                        .getAnalytics()
                        .trackNoteLockSetFinishClick(1);
            } else if (this.lockReset) {
                LazyInitializer.instance
                        .getAnalytics()
                        .trackNoteLockSetFinishClick(2);
            }
        }
    }

    /**
     * Must run before anything calls updateState, which dereferences patternView.
     */
    private void setupPatternView() {
        this.patternView =
                (WelleVexPatternView) findViewById(ViewIds.unlock_pattern);
        this.patternView.setOnPatternListener(
                new WelleVexPatternView.OnPatternListener() {
                    @Override
                    public void onPatternCleared() {
                        Log.d(LayoutLockPatternView.TAG3, "onPatternCleared:");
                        LayoutLockPatternView.this.patternView.removeCallbacks(
                                LayoutLockPatternView.this.clearPatternRunnable);
                    }

                    @Override
                    public void onPatternCellAdded(List pattern) {
                        Log.d(LayoutLockPatternView.TAG3, "onPatternCellAdded:");
                    }

                    @Override
                    public void onPatternStart() {
                        // A new stroke cancels a pending clear and leaves the error states, so the
                        // next detection is judged by the right stage: CONFIRM_WRONG returns to
                        // NEED_TO_CHECK in check mode or NEED_TO_CONFIRM otherwise, and
                        // CHOICE_TOO_SHORT returns to INTRODUCTION.
                        Log.d(LayoutLockPatternView.TAG3, "onPatternStart: " + LayoutLockPatternView.this.state);
                        LayoutLockPatternView.this.patternView.removeCallbacks(
                                LayoutLockPatternView.this.clearPatternRunnable);
                        LayoutLockPatternView.this.descText.setText(
                                StringRes.lockpattern_in_draw);
                        LayoutLockPatternView.this.descText.setVisibility(View.VISIBLE);
                        if (LayoutLockPatternView.this.state == LockState.CONFIRM_WRONG) {
                            LayoutLockPatternView.this.updateState(
                                    LayoutLockPatternView.this.lockCheck
                                            ? LockState.NEED_TO_CHECK : LockState.NEED_TO_CONFIRM);
                        }

                        if (LayoutLockPatternView.this.state == LockState.CHOICE_TOO_SHORT) {
                            LayoutLockPatternView.this.updateState(LockState.INTRODUCTION);
                        }
                    }

                    @Override
                    public void onPatternDetected(List pattern) {
                        Log.d(LayoutLockPatternView.TAG3, "updateStage:" + LayoutLockPatternView.this.state);
                        LayoutLockPatternView.this.pattern = pattern;
                        String patternStr;
                        // Recording runs only when state is not NEED_TO_CHECK, lockCheck is false
                        // and the forget-password view is not showing in reset mode; every other
                        // case is treated as verifying an existing password.
                        if (LayoutLockPatternView.this.state != LockState.NEED_TO_CHECK && !LayoutLockPatternView.this.lockCheck && !LayoutLockPatternView.this.isForgetPasswordVisible()) {
                            if (LayoutLockPatternView.this.state == LockState.INTRODUCTION || LayoutLockPatternView.this.state == LockState.CHOICE_TOO_SHORT) {
                                // Four cells is the minimum: a 3-cell drawing moves to
                                // CHOICE_TOO_SHORT, while 4 or more shows the buttons and freezes
                                // input until Next or Clear is pressed.
                                if (LayoutLockPatternView.this.pattern.size() < 4) {
                                    LayoutLockPatternView.this.updateState(LockState.CHOICE_TOO_SHORT);
                                } else {
                                    LayoutLockPatternView.this.bottomLayout.setVisibility(View.VISIBLE);
                                    LayoutLockPatternView.this.descText.setVisibility(View.INVISIBLE);
                                    LayoutLockPatternView.this.clearButton.setEnabled(true);
                                    LayoutLockPatternView.this.nextButton.setEnabled(true);
                                    LayoutLockPatternView.this.patternView.disableInput();
                                }
                            } else if (LayoutLockPatternView.this.state == LockState.NEED_TO_CONFIRM || LayoutLockPatternView.this.state == LockState.CONFIRM_WRONG) {
                                // List equality is order-sensitive, so the same cells drawn in
                                // another order count as a mismatch and move to CONFIRM_WRONG.
                                if (LayoutLockPatternView.this.pattern.equals(LayoutLockPatternView.this.entries)) {
                                    LayoutLockPatternView.this.clearButton.setEnabled(true);
                                    LayoutLockPatternView.this.nextButton.setEnabled(true);
                                    LayoutLockPatternView.this.descText.setVisibility(View.INVISIBLE);
                                    LayoutLockPatternView.this.patternView.disableInput();
                                    // The bottom buttons appear here only in plain setup, not in
                                    // check, reset or answered-question modes.
                                    if (!LayoutLockPatternView.this.lockCheck && !LayoutLockPatternView.this.lockReset && !LayoutLockPatternView.this.checkedLockAnswer) {
                                        LayoutLockPatternView.this.bottomLayout.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    LayoutLockPatternView.this.updateState(LockState.CONFIRM_WRONG);
                                }
                            }
                        } else {
                            // Verify the drawn pattern against the stored password
                            patternStr = PatternUtils.patternToString(LayoutLockPatternView.this.pattern);
                            // Copied so handlePatternSuccess can serialize it; checkPassword
                            // returning 0 means a match, and any other value is handled as a
                            // failure.
                            LayoutLockPatternView.this.entries = new ArrayList(LayoutLockPatternView.this.pattern);
                            int result = EncryptManager.getInstance().checkPassword(patternStr);
                            if (result == 0) {
                                LayoutLockPatternView.this.descText.setVisibility(View.INVISIBLE);
                                LayoutLockPatternView.this.handlePatternSuccess();
                            } else {
                                LayoutLockPatternView.this.handlePatternFailure();
                            }
                        }
                    }
                });
        // Haptics follow the system haptic_feedback_enabled setting, off when it is absent;
        // stealth mode hides the drawn track when the track-pattern preference is off.
        this.patternView.setTactileFeedbackEnabled(
                Settings.System.getInt(this.context.getContentResolver(), "haptic_feedback_enabled", 0) != 0);
        this.patternView.setInStealthMode(!isTrackPatternEnabled(this.context));
    }

    /**
     * Reads key_track_pattern_switch from the default shared preferences, true when the key has
     * never been written.
     */
    public static boolean isTrackPatternEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("key_track_pattern_switch", true);
    }

    /**
     * Needs forgetPasswordView to be inflated, since it is read whenever lockReset is true.
     */
    private boolean isForgetPasswordVisible() {
        // The view only counts in reset mode.
        return this.lockReset && this.forgetPasswordView.getVisibility() == View.VISIBLE;
    }

    private void vibrateFeedback() {
        if (this.vibrator == null) {
            // The system vibrator is fetched lazily once and cached; a missing service or hardware
            // skips feedback silently.
            this.vibrator = (Vibrator) NotePadApplication.getApplication().getSystemService("vibrator");
        }

        if (this.vibrator != null && this.vibrator.hasVibrator()) {
            if (!NoteUtils.IS_VIB3) {
                // Alternating off/on timings in milliseconds (50 off, 50 on, 100 off, 50 on); -1
                // plays the waveform once without repeating.
                this.vibrator.vibrate(new long[]{50L, 50L, 100L, 50L}, -1);
            } else {
                this.vibrator.vibrate(UNLOCK_VIBRATION);
            }
        }

    }

    /**
     * Removing first keeps at most one clear pending, so repeated failures restart the one-second
     * delay rather than stacking clears.
     */
    private void scheduleClearPattern() {
        this.patternView.removeCallbacks(this.clearPatternRunnable);
        this.patternView.postDelayed(this.clearPatternRunnable, 1000L);
    }

    /**
     * A delay of 0 still posts, so the clear runs on a later pass of the message loop, after the
     * current state change finishes.
     */
    private void scheduleClearPatternAfter(long delayMillis) {
        this.patternView.removeCallbacks(this.clearPatternRunnable);
        this.patternView.postDelayed(this.clearPatternRunnable, delayMillis);
    }

    /**
     * Enabling resets the stage to NEED_TO_CHECK or INTRODUCTION like initViews; disabling only
     * blocks input and dims the grid to 40% opacity without touching state.
     */
    private void setLockPatternEnable(boolean enable) {
        if (enable) {
            this.patternView.enableInput();
            this.patternView.setAlpha(1.0F);
            updateState(shouldShowForgetPassword() ? LockState.NEED_TO_CHECK : LockState.INTRODUCTION);
        } else {
            this.patternView.disableInput();
            this.patternView.setAlpha(0.4F);
        }

    }

    private void setNeedToUnlockResource(int neededResId) {
        this.needToUnlockResId = neededResId;
    }

    /**
     * True when the app window is more than 20 dp narrower than the real screen; e.g. if 20 dp
     * converts to 60 px, a 1000 px window on a 1080 px screen gives 1000 < 1020, so narrow.
     * Missing resources or any exception give false.
     */
    public boolean isScreenTooNarrow() {
        if (this.context != null && this.context.getResources() != null) {
            DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
            if (displayMetrics != null) {
                try {
                    int screenWidth = displayMetrics.widthPixels;
                    int realScreenWidth = ScreenUtils.getRealScreenWidth(this.context);
                    if (screenWidth < realScreenWidth - ScreenUtils.dpToPixel(this.context, 20.0F)) {
                        return true;
                    }
                } catch (Exception ignored) {
                }
            }
        }

        return false;
    }

    /**
     * Dropping entries discards the first drawing, so recording starts over from scratch.
     */
    public void resetStage() {
        this.entries = null;
        updateState(LockState.INTRODUCTION);
    }

    /**
     * Overrides one message in dimensions, indexed like LockState.mStatus; init replaces the whole
     * array, so overrides must come after init and the index must be within its 7 entries.
     */
    public void setStageMessage(int index, int resourceId) {
        this.dimensions[index] = resourceId;
    }

    /**
     * Empty hook that updateState calls on entering CONFIRM_WRONG.
     */
    public void onConfirmWrong() {
    }

    public void unregisterPreferenceListener() {
        if (this.prefs != null) {
            this.prefs.unregisterOnSharedPreferenceChangeListener(this);
        }
        // The countdown is cancelled even when no preferences object was ever set.
        cancelCountDown();
    }

    @Override
    void onClearClick(View v) {
        this.patternView.clearPattern();
        updateState(LockState.INTRODUCTION);
    }

    @Override
    void onNextClick(View v) {
        // Next in INTRODUCTION or CHOICE_TOO_SHORT takes the first drawing; in the confirm states
        // with entries set it finishes, skipping updateLockState(0) when the forget-password view
        // shows in reset mode before the answer is checked. Other states ignore the click.
        if (this.state != LockState.INTRODUCTION && this.state != LockState.CHOICE_TOO_SHORT) {
            if ((this.state == LockState.NEED_TO_CONFIRM || this.state == LockState.CONFIRM_WRONG) && this.entries != null) {
                if (!isForgetPasswordVisible() || this.checkedLockAnswer) {
                    PageManager.getInstance().updateLockState(0);
                }
                handlePatternSuccess();
            }
        } else if (this.pattern.size() < 4) {
            updateState(LockState.CHOICE_TOO_SHORT);
        } else {
            // A copy, so entries does not share the list object kept in pattern.
            this.entries = new ArrayList(this.pattern);
            updateState(LockState.NEED_TO_CONFIRM);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean inMultiWindowMode) {
        int orientation = this.getResources().getConfiguration().orientation;
        PatternLog.logDebug(TAG3, "handleMultiWindowModeChanged isInMultiWindowMode = " + inMultiWindowMode + " | orientation = " + orientation);
        super.onMultiWindowModeChanged(inMultiWindowMode);
        LinearLayout.LayoutParams layoutParamsSub = (LinearLayout.LayoutParams) this.patternView.getLayoutParams();
        LinearLayout.LayoutParams layoutParamsSub1 = (LinearLayout.LayoutParams) this.appImage.getLayoutParams();
        // Forget-password visibility is saved and restored. Narrow multi-window on an outer screen
        // hides it unless in check or reset mode.
        int visibility = this.forgetPasswordView.getVisibility();
        // Base sizes depend only on lockCheck; setting them also undoes any small-window values
        // from an earlier call.
        layoutParamsSub1.topMargin = DensityUtils2.dp2px(this.getContext(), this.lockCheck ? this.getResources().getInteger(IntegerIds.lock_logo_top_margin_normal_check) : this.getResources().getInteger(IntegerIds.lock_logo_top_margin_normal_nocheck));
        layoutParamsSub.topMargin = DensityUtils2.dp2px(this.getContext(), this.lockCheck ? this.getResources().getInteger(IntegerIds.pattern_view_top_margin_normal_check) : this.getResources().getInteger(IntegerIds.pattern_view_top_margin_normal_nocheck));
        layoutParamsSub.width = DensityUtils2.dp2px(this.getContext(), this.getResources().getInteger(IntegerIds.pattern_view_size_normal));
        this.forgetPasswordView.setVisibility(visibility);
        // Multi-window on a screen that is not the inner one uses the small sizes.
        if (inMultiWindowMode && !DensityUtils2.isInnerScreen(this.context)) {
            PatternLog.logDebug(TAG3, "small");
            layoutParamsSub1.topMargin = DensityUtils2.dp2px(this.getContext(), this.getResources().getInteger(IntegerIds.lock_logo_top_margin_small));

            layoutParamsSub.topMargin = DensityUtils2.dp2px(this.getContext(), this.getResources().getInteger(IntegerIds.pattern_view_top_margin_small));

            layoutParamsSub.width = DensityUtils2.dp2px(this.getContext(), this.getResources().getInteger(IntegerIds.pattern_view_size_small));
            this.forgetPasswordView.setVisibility(this.lockCheck || this.lockReset ? visibility : View.GONE);
        }

        if (DensityUtils2.isInnerScreen(this.context) && !DensityUtils2.isTablet(
                this.context)) {
            layoutParamsSub.topMargin = DensityUtils2.dp2px(this.getContext(), this.getResources().getInteger(IntegerIds.pattern_view_top_margin_normal_nocheck_inner));

            // 2 is Configuration.ORIENTATION_LANDSCAPE, so only landscape widens the grid on an
            // inner screen.
            if (orientation == 2) {
                layoutParamsSub.width = DensityUtils2.dp2px(this.getContext(), this.getResources().getInteger(IntegerIds.pattern_view_size_inner_landscape));
            }
        }

        // A split window wider than 1000 on a non-tablet inner screen gets its own grid width,
        // replacing the landscape width set just above.
        if (inMultiWindowMode && !DensityUtils2.isTablet(this.context) && DensityUtils2.isInnerScreen(
                this.context) && PatternUtils.getScreenWidth(this.context) > 1000) {
            PatternLog.logDebug(TAG3, "handleMultiWindowModeChanged Inner_Landscape_split_Screen");
            layoutParamsSub.width = DensityUtils2.dp2px(this.getContext(), this.getResources().getInteger(IntegerIds.pattern_view_size_inner_split));
        }

        if (!this.lockCheck && DensityUtils2.isTablet(this.context)) {
            layoutParamsSub.topMargin = DensityUtils2.dp2px(this.getContext(), this.getResources().getInteger(IntegerIds.pattern_view_top_margin_normal_nocheck_inner));

            if (PatternUtils.getScreenWidth(this.context) > 1200) {
                layoutParamsSub.width = DensityUtils2.dp2px(this.getContext(), this.getResources().getInteger(IntegerIds.pattern_view_size_inner_landscape));
            }
        }

        // Non-foldable devices outside check mode always end with a zero top margin, whatever the
        // blocks above chose.
        if (!this.lockCheck && !NoteUtils.IS_FOLDABLE_SCREEN) {
            PatternLog.logDebug(TAG3, "handleMultiWindowModeChanged: non folding mobile, Adaptive spacing");
            layoutParamsSub.topMargin = DensityUtils2.dp2px(this.getContext(), 0);
        }
        // Only this branch reapplies the grid's params with setLayoutParams; elsewhere the fetched
        // params object is changed in place.
        if (NoteUtils.isLandscape(this.context) && (!NoteUtils.IS_FOLDABLE_SCREEN || !DensityUtils2.isInnerScreen(this.context))) {
            boolean narrow = this.isScreenTooNarrow();
            if (narrow) {
                layoutParamsSub1.topMargin = 0;
                layoutParamsSub.bottomMargin = DensityUtils2.dp2px(this.context, this.getResources().getInteger(IntegerIds.lock_logo_landscape_thunback_paddingbottom));
                this.patternView.setLayoutParams(layoutParamsSub);
            }
        }

        // The logo's params are reapplied on every call, so its top margin always takes effect.
        this.appImage.setLayoutParams(layoutParamsSub1);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Order matters: updateState reads dimensions[m.mStatus], so each index must match the
        // LockState that uses it.
        this.dimensions = new int[]{StringRes.lockpattern_recording_intro_header, StringRes.lockpattern_recording_incorrect_too_short, StringRes.lockpattern_pattern_entered_header, StringRes.lockpattern_need_to_confirm, StringRes.lockpattern_pwd_check, StringRes.lockpattern_pattern_unlock_wrong, StringRes.lockpattern_pattern_confirmed_header};
        if (this.lockCheck && PatternUtils.sEnable) {
            // In check mode, when PatternUtils.sEnable is set, the check prompt at index 4 is
            // replaced.
            this.setStageMessage(4, StringRes.fingerprint_verify_sec_pattern_msg);
        }
        this.setLayout(LayoutIds.layout_choose_lock_pattern);
    }

    @Override
    public void initViews() {
        this.setupPatternView();
        super.initViews();
        this.updateState(shouldShowForgetPassword() ? LockState.NEED_TO_CHECK : LockState.INTRODUCTION);
        LinearLayout.LayoutParams layoutParamsSub = (LinearLayout.LayoutParams) this.patternView.getLayoutParams();
        if (!this.lockCheck) {
            layoutParamsSub.topMargin = DensityUtils2.dp2px(this.getContext(), this.getResources().getInteger(IntegerIds.pattern_view_top_margin_normal_nocheck));

        }

        if (DensityUtils2.isInnerScreen(this.context)) {
            layoutParamsSub.topMargin = DensityUtils2.dp2px(this.getContext(), this.getResources().getInteger(IntegerIds.pattern_view_top_margin_normal_nocheck_inner));

        }

        if (!this.lockCheck && !NoteUtils.IS_FOLDABLE_SCREEN) {
            PatternLog.logDebug(TAG3, "non folding mobile, Adaptive spacing");
            layoutParamsSub.topMargin = DensityUtils2.dp2px(this.getContext(), 0);
        }

        // Applies the multi-window sizes once at start, overriding the margins just set when its
        // rules apply.
        this.onMultiWindowModeChanged((((Activity) this.context).isInMultiWindowMode()));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching removes the preference listener and cancels any countdown, so no callback
        // reaches a view that is off the window.
        this.unregisterPreferenceListener();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (SecurityConstants.KEY_VERIFY_WRONG_TIME.equals(key)) {
            long nextTime = sharedPreferences.getLong(SecurityConstants.KEY_VERIFY_WRONG_TIME, 0L);
            PatternLog.logDebugString(TAG3, "onSharedPreferenceChanged KEY_VERIFY_WRONG_TIME", nextTime + "");
            if (nextTime == 0L) {
                this.setLockPatternEnable(true);
            } else {
                this.onShown();
            }
        }
    }

    @Override
    public void onShown() {
        // Nothing happens outside forget-password mode, and the base onShown runs only while
        // counting down.
        if (this.shouldShowForgetPassword()) {
            if (this.isInCountdown()) {
                super.onShown();
                this.setLockPatternEnable(false);
            } else {
                this.setLockPatternEnable(true);
            }
        }
    }

    @Override
    void updateState(LockState m) {
        this.state = m;
        PatternLog.logDebug(TAG3, "updateStage: stage=" + m);
        this.tipText.setTextColor(getResources().getColor(ColorRes.os_text_primary_color, null));
        // Each LockState carries its own input flag; some cases below enable input again after
        // this.
        if (m.mPatternEnabled) {
            this.patternView.enableInput();
        } else {
            this.patternView.disableInput();
        }
        if (m == LockState.CHOICE_TOO_SHORT) {
            // The format argument 4 matches the minimum cell count checked in onPatternDetected
            // and onNextClick.
            this.descText.setText(this.getResources().getString(this.dimensions[m.mStatus], new Object[]{4}));
        } else if (m == LockState.CONFIRM_WRONG) {
            this.descText.setText(this.dimensions[m.mStatus]);
            this.descText.setVisibility(VISIBLE);
        } else if (m == LockState.NEED_TO_CHECK && this.lockReset && !this.checkedLockAnswer) {
            // Reset mode without a checked answer always shows the plain check prompt, ignoring
            // any override stored at index 4.
            this.tipText.setText(StringRes.lockpattern_pwd_check);
        } else {
            this.tipText.setText(this.dimensions[m.mStatus]);
        }

        // Every stage starts in Correct mode; the two error cases switch to Wrong below and clear
        // after one second.
        this.patternView.setDisplayMode(WelleVexPatternView.DisplayMode.Correct);
        switch (m) {
            case INTRODUCTION:
                this.nextButton.setText(StringRes.next);
                this.clearButton.setEnabled(false);
                this.clearButton.setVisibility(VISIBLE);
                this.descText.setText(StringRes.lockpattern_recording_incorrect_desc);
                this.descText.setVisibility(VISIBLE);
                this.nextButton.setEnabled(false);
                this.setButtonWidths(150, 150);
                this.patternView.enableInput();
                // Entering INTRODUCTION clears any leftover drawing right away.
                this.scheduleClearPatternAfter(0L);
                break;
            case CHOICE_TOO_SHORT:
                this.patternView.setDisplayMode(WelleVexPatternView.DisplayMode.Wrong);
                this.scheduleClearPattern();
                break;
            case CONFIRM_WRONG:
                this.onConfirmWrong();
                this.patternView.setDisplayMode(WelleVexPatternView.DisplayMode.Wrong);
                this.scheduleClearPattern();
                break;
            case CHOICE_CONFIRMED:
            // CHOICE_CONFIRMED and NEED_TO_CHECK share the verify description and an immediate
            // clear.
            case NEED_TO_CHECK:
                this.descText.setText(StringRes.lockpattern_verify_des);
                this.descText.setVisibility(VISIBLE);
                this.scheduleClearPatternAfter(0L);
                break;
            case NEED_TO_CONFIRM:
                int resId = needToUnlockResId;
                if (resId > 0) {
                    this.showTip(this.context.getString(resId));
                }
                this.scheduleClearPatternAfter(0L);
                // Plain setup labels the button Next; reset or answered modes label it done, since
                // confirming finishes there.
                this.nextButton.setText(!this.lockReset && !this.checkedLockAnswer ? StringRes.next : StringRes.lockpattern_doned);
                this.clearButton.setEnabled(false);
                this.clearButton.setVisibility(GONE);
                this.setButtonWidths(150, 216);
                this.nextButton.setEnabled(false);
            default:
        }
    }
}
