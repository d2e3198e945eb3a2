package com.transsion.notebook.views.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class BaseDialogFragment extends DialogFragment {

    /**
     * Shows only when the fragment is neither state-saved nor added; any exception is logged and followed by
     * callDismiss instead of being thrown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            if(!isStateSaved() && !isAdded()){
                super.show(manager, tag);
            }
        } catch (Exception e) {
            Log.w("BaseDialogFragment", "show -2 err: "+ e.getMessage());
            callDismiss();
        }
    }

    /**
     * Logs and swallows any exception from dismiss().
     */
    public void callDismiss(){
        try {
            dismiss();
        }catch (Exception e){
            Log.w("BaseDialogFragment", "<callDismiss> err: "+ e.getMessage());
        }
    }

    public void showNow(FragmentManager manager) {
        try {
            if(!isStateSaved() && !isAdded()){
                // The tag is the runtime subclass's simple name, not a fixed string.
                super.showNow(manager,BaseDialogFragment.this.getClass().getSimpleName());
            }
        } catch (Exception e) {
            Log.w("BaseDialogFragment", "showNow err: "+ e.getMessage());
            callDismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Receives true only on a fresh creation and false when restoring from saved state.
        setShowsDialog(savedInstanceState == null);
    }
}
