/*
 * Base frame for a lock entry screen: it inflates a given layout, wires its tip, description,
 * image, timing text, two buttons and forget-password link, and counts failed confirms in
 * verifyFailCount. Subclasses report outcomes through onConfirmFail and onConfirmSucceed, and
 * supply updateState and the two click handlers. The lockout time lives in the app's private
 * SharedPreferences, which initViews, isInCountdown and startCountDown all read, so a lockout
 * outlasts this view. Calls must run as init, then setLayout, then onShown, and a listener must be
 * set before the forget-password link is clicked.
 */
package com.transsion.notebook.widget.wellevex;

import static app.wellevex.SecurityConstants.KEY_VERIFY_WRONG_TIME;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.lock.EncryptManager;
import app.wellevex.PatternListener;
import app.wellevex.PatternLog;
import app.resources.ColorRes;
import app.resources2.IntegerIds;
import app.resources2.StringRes;
import app.resources2.ViewIds;

import com.transsion.notebook.application.LazyInitializer;
import com.transsion.widgetslib.util.DensityUtils2;

import java.util.List;

/**
 * Lockout rule: the fifth and each later failed confirm stores the current time under
 * KEY_VERIFY_WRONG_TIME, and input is blocked for 30 000 ms from that time.
 */
public abstract class BaseWelleVexView extends FrameLayout implements SharedPreferences.OnSharedPreferenceChangeListener {

    protected final static String TAG = "BaseWelleVexView";
    protected Context context;
    protected LockState state = LockState.INTRODUCTION;

    protected TextView tipText;
    protected TextView descText;
    protected ImageView appImage;
    protected View forgetPasswordView;
    protected TextView timingText;
    protected Button clearButton;
    protected Button nextButton;
    protected LinearLayout bottomLayout;
    protected boolean lockCheck;
    protected boolean lockReset;
    protected boolean checkedLockAnswer;
    public SharedPreferences prefs;

    protected int[] dimensions;
    private PatternListener listener;
    private CountDownTimer countDownTimer;
    /**
     * Failed confirms so far; at 5 or more the forget-password link is hidden. It is saved and
     * restored with the instance state and reset to 0 on success or when the countdown ends.
     */
    protected int verifyFailCount = 0;
    protected int layoutResId;
    public List entries = null;

    public void resetVerifyFailCount() {
        verifyFailCount = 0;
    }

    /**
     * Order matters: the count is raised first so that updateState, the visibility check and the
     * lockout test all see the new value. The listener is told to clear the entry before the tip
     * text may be replaced.
     */
    protected void onConfirmFail() {

        verifyFailCount++;
        PatternLog.logDebug(TAG, "confirmFail: " + verifyFailCount);
        updateState(LockState.CONFIRM_WRONG);
        if (listener != null) {
            listener.onPatternCleared();
        }
        updateForgetPasswordVisibility();
        // The fifth failure and every later one rewrite the stored time, so each extra failure
        // restarts the 30 s window from that moment.
        if (verifyFailCount >= 5) {
            prefs.edit().putLong(KEY_VERIFY_WRONG_TIME,
                    System.currentTimeMillis()).apply();
            showTip(getResources().getString(StringRes.five_wrong_entries));
        }
    }

    /**
     * Hands the entered text to the listener, if one is set, then resets the count to 0; the
     * stored lockout time is not touched here.
     */
    protected void onConfirmSucceed(String entered) {
        PatternLog.logDebug(TAG, "confirmSucceed: ");

        if (listener != null) {
            listener.onPatternEntered(entered);
        }

        resetVerifyFailCount();
    }

    /**
     * The link is offered in check mode, or in reset mode only while the lock answer has not been
     * checked; otherwise this returns false.
     */
    protected boolean shouldShowForgetPassword(){
        boolean should = false;
        if (lockCheck) {
            should = true;
        } else if (lockReset && !checkedLockAnswer) {
            should = true;
        }
        return should;
    }
    /**
     * Needs initViews to have run, since it reads bottomLayout, appImage and clearButton. Margins
     * shrink only on a non-pad device in multi-window mode. Button widths are 125 dp only on a pad
     * in multi-window, and 150 dp otherwise; they are set only while the clear button is visible.
     */
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        PatternLog.logDebug(TAG, "handleMultiWindowModeChanged: isInMultiWindowMode=" + isInMultiWindowMode);
        FrameLayout.LayoutParams btnLayoutParam = (LayoutParams) bottomLayout.getLayoutParams();
        LinearLayout.LayoutParams imgLayoutParam = (LinearLayout.LayoutParams) appImage.getLayoutParams();
        boolean isPad = DensityUtils2.isPad(context);
        if (isPad == false) {
            if (isInMultiWindowMode) {
                imgLayoutParam.topMargin = DensityUtils2.dp2px(this.getContext(), this.getResources().getInteger(IntegerIds.lock_logo_top_margin_small));
                btnLayoutParam.topMargin = DensityUtils2.dp2px(this.getContext(), 10);
                appImage.setLayoutParams(imgLayoutParam);
                bottomLayout.setLayoutParams(btnLayoutParam);
            }
        }

        if (clearButton.getVisibility() == View.VISIBLE) {
            if (!isInMultiWindowMode || isPad == false) {
                setButtonWidths(150, 150);
            } else {
                setButtonWidths(125, 125);
            }
        }
    }

    /**
     * Needs a listener set through setListener, since listener is used without a null check.
     */
    private void onForgetPasswordClick(View v) {
        listener.onViewAttached(v);
    }

    abstract void onNextClick(View v);

    abstract void onClearClick(View v);

    /**
     * Only the three-argument constructor runs init; with the other two, init must be called
     * before setLayout, because initViews reads lockCheck and prefs.
     */
    public BaseWelleVexView(Context context) {
        super(context);
    }

    public BaseWelleVexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWelleVexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The context must be an Activity, since its launch intent supplies the three mode flags; each
     * flag defaults to false. The preferences file is named after the package and opened in
     * private mode.
     */
    public void init(Context context) {

        this.context = context;
        Intent intent = ((Activity) context).getIntent();
        lockCheck = intent.getBooleanExtra("isLockCheck", false);
        lockReset = intent.getBooleanExtra("isLockReset", false);
        checkedLockAnswer = intent.getBooleanExtra("isCheckedLockAnswer", false);
        prefs = context.getApplicationContext().getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Every looked-up id must exist in the inflated layout, or the later casts and listener calls
     * fail. The listener is registered last, after the views are ready.
     */
    public void initViews(){
        tipText = findViewById(ViewIds.unlock_tip);
        descText = findViewById(ViewIds.unlock_desc);
        appImage = findViewById(ViewIds.lock_app_img);
        forgetPasswordView = findViewById(ViewIds.forget_password);
        timingText = findViewById(ViewIds.text_timing);
        clearButton = findViewById(ViewIds.btn_clear);
        nextButton = findViewById(ViewIds.btn_next);
        bottomLayout = findViewById(ViewIds.confirm_bottom_layout);

        clearButton.setOnClickListener(this::onClearClick);
        nextButton.setOnClickListener(this::onNextClick);
        tipText.setVisibility(VISIBLE);
        descText.setVisibility(lockCheck ? GONE : VISIBLE);
        bottomLayout.setVisibility(INVISIBLE);
        if (lockCheck) {
            // When checking, the count starts from the EncryptManager error count instead of 0, so
            // a count of 5 or more hides the forget-password link at once while the lockout runs.
            verifyFailCount = EncryptManager.getInstance().getErrorCount();
        }
        if (!lockCheck) {
            LinearLayout.LayoutParams imgLayoutParam = (LinearLayout.LayoutParams) appImage.getLayoutParams();
            imgLayoutParam.topMargin = DensityUtils2.dp2px(this.getContext(), 30);
            appImage.setLayoutParams(imgLayoutParam);
        }

        if (shouldShowForgetPassword()) {
            // Example: an error count of 6 with a failure stored 10 s ago hides the link; the same
            // count with no stored time, or with a time more than 30 s old, shows it.
            setForgetPasswordVisible(verifyFailCount < 5 || !isInCountdown());
        }

        forgetPasswordView.setOnClickListener(this::onForgetPasswordClick);
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Example: stored time T, checked at T + 10 000, gives a gap of 20 000 and returns true; at T
     * + 30 000 the gap is 0 and it returns false. A stored 0 always means no lockout.
     */
    protected boolean isInCountdown() {
        long wrongTime = prefs.getLong(KEY_VERIFY_WRONG_TIME, 0);
        long gapTime = (30000 + wrongTime) - System.currentTimeMillis();
        PatternLog.logDebugString(TAG, "gapTime", gapTime / 1000 + "");
        if (wrongTime == 0 || gapTime <= 0) {
            PatternLog.logDebug(TAG, "unlock countdown");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Cancels only the timer from the latest startCountDown call, because each call overwrites
     * countDownTimer.
     */
    protected void cancelCountDown(){
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void setNeedToConfirmState() {
        updateState(LockState.NEED_TO_CONFIRM);
    }

    /**
     * Widths are given in dp and converted to pixels. At a font scale of 1.45 or more, both labels
     * drop to 13 sp so they fit the fixed widths.
     */
    public void setButtonWidths(int clearWh, int nextWh) {
        LinearLayout.LayoutParams clearButtonLayoutParam = (LinearLayout.LayoutParams) clearButton.getLayoutParams();
        LinearLayout.LayoutParams nextButtonLayoutParam = (LinearLayout.LayoutParams) nextButton.getLayoutParams();
        clearButtonLayoutParam.width = DensityUtils2.dp2px(this.getContext(), clearWh);
        nextButtonLayoutParam.width = DensityUtils2.dp2px(this.getContext(), nextWh);
        clearButton.setLayoutParams(clearButtonLayoutParam);
        nextButton.setLayoutParams(nextButtonLayoutParam);
        if (this.getResources().getConfiguration().fontScale >= 1.45) {
            clearButton.setTextSize(13.0f);
            nextButton.setTextSize(13.0f);
        }
    }

    /**
     * Expects the Bundle built by onSaveInstanceState. The count is restored before the link's
     * visibility is worked out again from it.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        Parcelable superData = bundle.getParcelable("super_data");
        verifyFailCount = bundle.getInt("verifyFailCount", 0);
        super.onRestoreInstanceState(superData);
        updateForgetPasswordVisibility();
    }

    @Override
    protected android.os.Parcelable onSaveInstanceState() {
        Parcelable superData = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable("super_data", superData);
        bundle.putInt("verifyFailCount", verifyFailCount);
        return bundle;
    }

    /**
     * Acts only when the link may be shown at all; it is visible while the count is under 5 and
     * hidden at 5 or more. Otherwise the current visibility is left as it is.
     */
    public void updateForgetPasswordVisibility() {
        if (shouldShowForgetPassword()) {
            boolean verifyFailCountOverwrited = verifyFailCount >= 5;
            if (verifyFailCountOverwrited == false)
                setForgetPasswordVisible(true);
            else
                setForgetPasswordVisible(false);
        }
    }

    protected void startCountDown(){
        PatternLog.logDebug(TAG, "tryToShowCountDown");
        if (!isInCountdown()) {
            return;
        }
        long wrongTime = prefs.getLong(KEY_VERIFY_WRONG_TIME, 0);
        // Example: stored T, called at T + 5 000, gives a 25 000 ms timer. No timer is started
        // when nothing is stored or the lockout has already ended.
        long mLeftTime = (30000 + wrongTime) - System.currentTimeMillis();
        // Ticks once per second, updating the timing text with the time remaining.
        countDownTimer = new CountDownTimer(mLeftTime, 1000) {

            // Ends the lockout by clearing the stored time to 0, which isInCountdown treats as no
            // lockout, and resetting the count so the next failure starts again from 1.
            @Override
            public void onFinish() {
                timingText.setVisibility(View.GONE);
                setForgetPasswordVisible(shouldShowForgetPassword());
                verifyFailCount = 0;
                prefs.edit().putLong(KEY_VERIFY_WRONG_TIME, 0).apply();

            }

            // The link is hidden again on each tick, so it stays hidden even if other code showed
            // it during the lockout.
            @Override
            public void onTick(long millisUntilFinished) {
                setForgetPasswordVisible(false);
                timingText.setVisibility(View.VISIBLE);
                setLockTimingCount(millisUntilFinished);
            }
        };
        countDownTimer.start();
    }

    public void showTip(String text) {
        tipText.setTextColor(context.getResources().getColor(ColorRes.os_text_primary_color,null));
        tipText.setText(text);
    }

    /**
     * Records the show event, then starts a countdown only if a lockout is still running.
     */
    public void onShown() {
        LazyInitializer.instance.getAnalytics().trackNoteLockDisShow();
        startCountDown();
    }

    /**
     * The null guard lets this run before initViews has found the link.
     */
    public void setForgetPasswordVisible(boolean visiable) {
        PatternLog.logDebug(TAG, "setForgetPasswordVisible: " + visiable);
        if (forgetPasswordView == null) {
            return;
        }
        forgetPasswordView.setVisibility(visiable ? VISIBLE : GONE);
    }

    /**
     * Inflates the layout into this frame, then wires the views; the layout must hold every id
     * that initViews looks up.
     */
    public void setLayout(int layoutResId) {
        this.layoutResId = layoutResId;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(this.layoutResId, this);
        initViews();
    }

    public void setListener(PatternListener listener) {
        this.listener = listener;
    }

    /**
     * Shows whole seconds rounded up: 24 500 ms gives 24 + 1 = 25, and 999 ms gives 1.
     */
    public void setLockTimingCount(long count) {
        this.timingText.setText(context.getString(StringRes.confirm_max_attempt_summary, (count / 1000 + 1)));
    }

    public void setLockTimingVisible(int visibility) {
        timingText.setVisibility(visibility);
    }

    /**
     * True applies the small top margin and the standard logo size; false applies the xhide margin
     * and size. Both read integer resources in dp.
     */
    public void setXHideLayoutParams(boolean ishide) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) appImage.getLayoutParams();
        if (ishide) {
            layoutParams.topMargin = DensityUtils2.dp2px(this.getContext(), this.getResources().getInteger(IntegerIds.lock_logo_top_margin_small));
            layoutParams.width = DensityUtils2.dp2px(this.getContext(), this.getResources().getInteger(IntegerIds.lock_logo_view_size));
            layoutParams.height = DensityUtils2.dp2px(this.getContext(), this.getResources().getInteger(IntegerIds.lock_logo_view_size));

        } else {
            layoutParams.topMargin = DensityUtils2.dp2px(this.getContext(), this.getResources().getInteger(IntegerIds.lock_logo_top_margin_xhide));
            layoutParams.width = DensityUtils2.dp2px(this.getContext(), this.getResources().getInteger(IntegerIds.lock_logo_view_size_xhide));
            layoutParams.height = DensityUtils2.dp2px(this.getContext(), this.getResources().getInteger(IntegerIds.lock_logo_view_size_xhide));
        }

        appImage.setLayoutParams(layoutParams);
    }

    public void setmLockAppImg(int id) {
        this.appImage.setImageResource(id);
    }

    abstract void updateState(LockState state);

    /**
     * Each state carries a status number and whether entry is enabled; FIRST_CHOICE_VALID is the
     * only state with entry disabled.
     */
    enum LockState {
        INTRODUCTION(0, true),

        CHOICE_TOO_SHORT(1, true),

        FIRST_CHOICE_VALID(2, false),

        NEED_TO_CONFIRM(3, true),

        NEED_TO_CHECK(4, true),

        CONFIRM_WRONG(5, true),

        CHOICE_CONFIRMED(6, true),

        /**
         * RECONFIRM shares status 3 with NEED_TO_CONFIRM, so the status number alone does not tell
         * the two apart.
         */
        RECONFIRM(3, true);

        LockState(int status, boolean patternEnabled) {
            mStatus = status;
            mPatternEnabled = patternEnabled;
        }

        final int mStatus;
        final boolean mPatternEnabled;
    }
}
