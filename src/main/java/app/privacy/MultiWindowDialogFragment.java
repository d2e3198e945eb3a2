package app.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

/**
 * Basic dialog fragment
 * <p>
 * The dialog is created with the information whether the activity is in
 * multi-window mode.
 * Moreover, {@link #show(FragmentManager, String)} replaces a fragment with the
 * same tag and commits immediately, in other words, it is synchronous.
 */
public abstract class MultiWindowDialogFragment extends DialogFragment {

    protected Dialog dialog;

    protected abstract Dialog createDialog(boolean isInMultiWindowMode);

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        // With no attached activity the dialog is built as not in multi-window mode; dialog holds
        // the last one built.
        Activity activity = getActivity();
        if (activity != null) {
            dialog = createDialog(activity.isInMultiWindowMode());
        }else{
            dialog = createDialog(false);
        }
        return dialog;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void show(final FragmentManager manager, final String tag) {
        try {
            final Fragment oldFragment = manager.findFragmentByTag(tag);
            final FragmentTransaction transaction = manager.beginTransaction();
            if (oldFragment != null) {
                transaction.remove(oldFragment);
            }
            transaction.add(MultiWindowDialogFragment.this, tag);
            if (!manager.isDestroyed()) {
                transaction.commitNowAllowingStateLoss();
            }
        } catch (final IllegalStateException e) { }
    }
}
