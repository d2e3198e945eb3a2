package com.transsion.notebook.views.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class BaseDialogFragment extends DialogFragment {

    /**
     * Shows only when both C1() and v1() are false; any exception is logged and followed by
     * callDismiss instead of being thrown.
     */
    @Override
    public void F3(FragmentManager manager, String tag) {
        try {
            if(!C1() && !v1()){
                super.F3(manager, tag);
            }
        } catch (Exception e) {
            Log.w("BaseDialogFragment", "show -2 err: "+ e.getMessage());
            callDismiss();
        }
    }

    /**
     * Logs and swallows any exception from r3().
     */
    public void callDismiss(){
        try {
            r3();
        }catch (Exception e){
            Log.w("BaseDialogFragment", "<callDismiss> err: "+ e.getMessage());
        }
    }

    public void showNow(FragmentManager manager) {
        try {
            if(!C1() && !v1()){
                // The tag is the runtime subclass's simple name, not a fixed string.
                super.G3(manager,BaseDialogFragment.this.getClass().getSimpleName());
            }
        } catch (Exception e) {
            Log.w("BaseDialogFragment", "showNow err: "+ e.getMessage());
            callDismiss();
        }
    }

    @Override
    public void M1(Bundle savedInstanceState) {
        super.M1(savedInstanceState);
        // Receives true only on a fresh creation and false when restoring from saved state.
        C3(savedInstanceState == null);
    }
}
