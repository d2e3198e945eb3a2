/*
 * Pattern-drawing fragment: it inflates fragment_lock_pattern, whose layout_lock_view must be a
 * LayoutLockPatternView because both hide handling and view setup cast lockView to that type.
 */
package com.transsion.notebook.module.encrypt.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.wellevex.PatternLog;
import app.resources2.LayoutIds;

import com.transsion.notebook.widget.wellevex.LayoutLockPatternView;

public class WelleVexPatternFragment extends WelleVexBaseFragment {
    private static final String TAG2 = "WelleVexPatternFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_lock_pattern, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        PatternLog.logDebugBoolean(TAG2, "onHiddenChanged", hidden);
        // The switchPsw flag is cleared before the reset, so each set flag causes only one reset.
        if (!hidden && getArguments() != null && getArguments().getBoolean("switchPsw", false)) {
            // reset
            getArguments().putBoolean("switchPsw", false);
            ((LayoutLockPatternView) lockView).resetStage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PatternLog.logDebug(TAG2, "onResume");
    }

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
        // super runs first because it binds lockView, which the cast on the next line needs.
        super.onViewCreated(view, savedInstanceState);
        PatternLog.logDebug(TAG2, "onViewCreated");
        ((LayoutLockPatternView) lockView).onShown();
    }
}
