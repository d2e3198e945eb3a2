/*
 * Builder collects settings into one Controller, and Builder.create() makes the dialog, which
 * links itself back into that Controller and calls create() at once, so onCreate builds the view
 * tree through Controller.build and sizes the window before the caller shows it. Buttons and list
 * taps call back through the Controller's dialog field and then call dismiss, which in turn
 * notifies the StatusListener. The three configuration entry points all lead to
 * updateConfiguration, which works out the window width again from the current display metrics. A
 * Builder keeps the same Controller, so calling its create() twice points the dialog field and
 * buttons at the newer dialog.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Prompt dialog of the OS widget library: a title, a message or a custom view or a single-choice
 * list, and up to three buttons, built by its Builder. It fills the screen width less its insets
 * on phones and keeps a fixed width on tablets, and tells a StatusListener when it shows, hides
 * and sees a new configuration. The layout is built in code from plain views.
 */
public class AdaptiveDialog extends AppCompatDialog {
    /** Callbacks for a dialog whose window is managed from outside, such as the input dialog. */
    public interface StatusListener {
        void onDialogShow();

        void onDialogHide();

        void onConfigurationChanged(Configuration newConfig);
    }

    private final Controller controller;
    private StatusListener statusListener;

    /**
     * Sets the back-reference that the click handlers built in Controller.build read when tapped,
     * both to pass the dialog to listeners and to dismiss it.
     */
    AdaptiveDialog(Context context, Controller controller) {
        super(context);
        this.controller = controller;
        controller.dialog = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dialog.create() runs this only on its first call, so here the views are built exactly
        // once per dialog, normally from Builder.create().
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, so this comes first; it
        // keeps a framework title from appearing above the title TextView that build adds.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(controller.build(getContext()));
        // Width is applied after the content is set, and applied again on every configuration
        // update.
        applyWindowWidth();
    }

    @Override
    public void show() {
        // The listener hears of the show only after super.show() has put the window up.
        super.show();
        if (statusListener != null) {
            statusListener.onDialogShow();
        }
    }

    @Override
    public void dismiss() {
        // Every button and each tap in a setAdapter list end here, so the listener hears of those
        // closes as well.
        super.dismiss();
        if (statusListener != null) {
            statusListener.onDialogHide();
        }
    }

    /**
     * Returns null before onCreate has built the buttons, for a button given no text, and for any
     * value other than the three DialogInterface button constants.
     */
    public Button getButton(int which) {
        return controller.getButton(which);
    }

    public Controller getController() {
        return controller;
    }

    public void setOnPromptDialogStatusChangedListener(StatusListener listener) {
        this.statusListener = listener;
    }

    /** Lays the dialog out again for a new screen size or orientation. */
    public void updateConfiguration(Configuration newConfig) {
        // Only the window size and gravity are worked out again; the views built in onCreate stay
        // as they are, so Builder settings are not applied anew.
        applyWindowWidth();
        if (statusListener != null) {
            statusListener.onConfigurationChanged(newConfig);
        }
    }

    /**
     * This method, applyConfiguration and dispatchConfigurationChanged are three names for the
     * same step, so any of them can be called from the host.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        updateConfiguration(newConfig);
    }

    public void applyConfiguration(Configuration newConfig) {
        updateConfiguration(newConfig);
    }

    public void dispatchConfigurationChanged(Configuration newConfig) {
        updateConfiguration(newConfig);
    }

    /** Builds the content now, so the window can be set up before show(). */
    public void prepare() {
        // A dialog from Builder.create() has already been created, so on such a dialog this does
        // not build anything again.
        create();
    }

    public void setDimAmount(float amount) {
        // Does nothing while the dialog has no window.
        Window window = getWindow();
        if (window != null) {
            window.setDimAmount(amount);
        }
    }

    private void applyWindowWidth() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // Order of choice: a positive dialogWidth wins; else a tablet gets the screen width capped
        // at 400 dp; else a phone gets the screen width less insets on both sides. Example: a 1080
        // px phone at density 3 with the default 16 dp insets gives 1080 - 2 * 48 = 984 px; a 1600
        // px tablet at density 2 gives min(1600, 800) = 800 px.
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int width = controller.dialogWidth > 0 ? controller.dialogWidth
                : controller.isTablet ? Math.min(screenWidth, dp(getContext(), 400))
                : screenWidth - 2 * controller.insets;
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        // Tablets show the dialog centred, phones pin it to the bottom edge.
        window.setGravity(controller.isTablet ? Gravity.CENTER : Gravity.BOTTOM);
    }

    /**
     * Converts dp to pixels with the context's density and rounds to the nearest pixel, e.g. 24 dp
     * at density 2.75 gives 66 px.
     */
    static int dp(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** Holds what the Builder sets and the views built from it. */
    public static class Controller {
        AdaptiveDialog dialog;
        /**
         * Decides both the width rule and the gravity in applyWindowWidth; set once by the Builder
         * constructor.
         */
        boolean isTablet;
        boolean inputDialog;
        /**
         * Pixels of side margin on phones, subtracted twice from the screen width.
         */
        int insets;
        /**
         * A negative value makes the top padding match the 24 dp used on the sides; zero or more
         * is taken as pixels.
         */
        int paddingTop = -1;
        /**
         * Zero or less lets applyWindowWidth choose the width from isTablet and insets.
         */
        int dialogWidth;
        CharSequence title;
        CharSequence message;
        View view;
        ListAdapter adapter;
        /**
         * -1 leaves every list item unchecked.
         */
        int checkedItem = -1;
        /**
         * True for a setAdapter list, where a tap closes the dialog; false for a single-choice
         * list, which stays open.
         */
        boolean dismissOnItemClick;
        DialogInterface.OnClickListener itemListener;
        /**
         * Slot 0 is positive, 1 negative, 2 neutral, the same mapping index() gives; a null text
         * means that button is not built.
         */
        final CharSequence[] buttonTexts = new CharSequence[3];
        final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];
        /**
         * Filled by build, so the entries stay null until the dialog has been created.
         */
        final Button[] buttons = new Button[3];

        public void setPromptDialogPaddingTop(int paddingTop) {
            this.paddingTop = paddingTop;
        }

        /** The button of DialogInterface.BUTTON_POSITIVE, _NEGATIVE or _NEUTRAL, once built. */
        public Button getButton(int which) {
            // Example: BUTTON_NEGATIVE maps to slot 1, so the negative button comes back; an
            // unknown value maps to -1 and gives null instead of an out-of-range read.
            int index = index(which);
            return index < 0 ? null : buttons[index];
        }

        private static int index(int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    return 0;
                case DialogInterface.BUTTON_NEGATIVE:
                    return 1;
                case DialogInterface.BUTTON_NEUTRAL:
                    return 2;
                default:
                    return -1;
            }
        }

        View build(Context context) {
            // Parts are stacked top to bottom as title, message, list, custom view and button bar,
            // and any part without content is left out. The sides get 24 dp of padding and the
            // bottom 8 dp.
            int padding = dp(context, 24);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, paddingTop >= 0 ? paddingTop : padding, padding, dp(context, 8));
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                titleView.setPadding(0, 0, 0, dp(context, 12));
                root.addView(titleView);
            }
            if (!TextUtils.isEmpty(message)) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                messageView.setPadding(0, 0, 0, dp(context, 12));
                root.addView(messageView);
            }
            if (adapter != null) {
                ListView list = new ListView(context);
                // A setAdapter list keeps no checked state since a tap closes it; a single-choice
                // list keeps the tapped row checked.
                list.setChoiceMode(dismissOnItemClick ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_SINGLE);
                list.setAdapter(adapter);
                if (checkedItem >= 0) {
                    list.setItemChecked(checkedItem, true);
                }
                // The listener receives the dialog and the tapped position; in single-choice mode
                // the dialog stays open, so closing it is left to the caller or a button.
                list.setOnItemClickListener((parent, itemView, position, id) -> {
                    if (itemListener != null) {
                        itemListener.onClick(dialog, position);
                    }
                    if (dismissOnItemClick) {
                        dialog.dismiss();
                    }
                });
                root.addView(list);
            }
            if (view != null) {
                // A view can have only one parent, so a view still attached to an earlier dialog's
                // layout is removed from it first; otherwise addView would throw.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                FrameLayout custom = new FrameLayout(context);
                custom.addView(view);
                root.addView(custom);
            }
            LinearLayout buttonBar = new LinearLayout(context);
            buttonBar.setGravity(Gravity.END);
            // Negative, neutral, positive from start to end.
            for (int index : new int[]{1, 2, 0}) {
                if (buttonTexts[index] == null) {
                    continue;
                }
                // Borderless style gives flat text buttons in the bar.
                Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
                button.setText(buttonTexts[index]);
                // Turns the slot back into the DialogInterface constant so the listener sees the
                // same value getButton accepts.
                final int which = index == 0 ? DialogInterface.BUTTON_POSITIVE
                        : index == 1 ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL;
                // Copied into a final local so each click handler keeps the listener that was set
                // when the views were built.
                final DialogInterface.OnClickListener listener = buttonListeners[index];
                button.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    // Every button closes the dialog after its listener runs, including a button
                    // given no listener.
                    dialog.dismiss();
                });
                buttons[index] = button;
                buttonBar.addView(button);
            }
            // With no button texts set, no empty bar is added.
            if (buttonBar.getChildCount() > 0) {
                root.addView(buttonBar);
            }
            return root;
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Public so callers can reach the Controller directly; changes made after create() do not
         * rebuild the views already built, though dialogWidth, isTablet and insets are read again
         * on each configuration update.
         */
        public final Controller controller = new Controller();
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnCancelListener cancelListener;

        public Builder(Context context) {
            this(context, false);
        }

        public Builder(Context context, boolean isTablet) {
            this.context = context;
            controller.isTablet = isTablet;
            // The phone margin defaults to 16 dp, turned into pixels now with this context's
            // density.
            controller.insets = dp(context, 16);
        }

        public Context getContext() {
            return context;
        }

        public Builder setTitle(CharSequence title) {
            controller.title = title;
            return this;
        }

        public Builder setTitle(int titleRes) {
            // Resource text is resolved now, with the Builder's context, not when the dialog is
            // built.
            return setTitle(context.getText(titleRes));
        }

        public Builder setTitleRes(int titleRes) {
            return setTitle(titleRes);
        }

        public Builder setMessage(CharSequence message) {
            controller.message = message;
            return this;
        }

        public Builder setMessage(int messageRes) {
            return setMessage(context.getText(messageRes));
        }

        public Builder setMessageRes(int messageRes) {
            return setMessage(messageRes);
        }

        public Builder setView(View view) {
            controller.view = view;
            return this;
        }

        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem,
                DialogInterface.OnClickListener listener) {
            // The strings are wrapped in an ArrayAdapter using the platform's single-choice row
            // layout.
            return setSingleChoiceItems(new ArrayAdapter<>(context,
                    android.R.layout.simple_list_item_single_choice, items), checkedItem, listener);
        }

        /** A plain list: a tap on an item reports it and closes the dialog. */
        public Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            setSingleChoiceItems(adapter, -1, listener);
            // Has to come after setSingleChoiceItems, which resets this flag to false.
            controller.dismissOnItemClick = true;
            return this;
        }

        public Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem,
                DialogInterface.OnClickListener listener) {
            // Reset here so that a later single-choice call undoes an earlier setAdapter.
            controller.dismissOnItemClick = false;
            controller.adapter = adapter;
            controller.checkedItem = checkedItem;
            controller.itemListener = listener;
            return this;
        }

        private Builder setButton(int index, CharSequence text, DialogInterface.OnClickListener listener) {
            // Passing null text removes that button again, since build skips null texts.
            controller.buttonTexts[index] = text;
            controller.buttonListeners[index] = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return setButton(0, text, listener);
        }

        /**
         * Resolved at once with the Builder's context.
         */
        public Builder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
            return setButton(0, context.getText(textRes), listener);
        }

        public Builder setPositiveButtonText(CharSequence text, DialogInterface.OnClickListener listener) {
            return setButton(0, text, listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return setButton(1, text, listener);
        }

        public Builder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
            return setButton(1, context.getText(textRes), listener);
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return setButton(2, text, listener);
        }

        public Builder setNeutralButton(int textRes, DialogInterface.OnClickListener listener) {
            return setButton(2, context.getText(textRes), listener);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /** Side margin of the dialog on phones. */
        public Builder setInsets(int insets) {
            controller.insets = insets;
            return this;
        }

        public Builder setPaddingTop(int paddingTop) {
            controller.paddingTop = paddingTop;
            return this;
        }

        public Builder setInputDialog(boolean inputDialog) {
            controller.inputDialog = inputDialog;
            return this;
        }

        public Builder setDialogWidth(int width) {
            // Taken as pixels; a positive value overrides both the tablet cap and the phone
            // insets.
            controller.dialogWidth = width;
            return this;
        }

        public AdaptiveDialog create() {
            AdaptiveDialog dialog = new AdaptiveDialog(context, controller);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // Listeners are set only when given, so otherwise the dialog keeps its own defaults.
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }
            // Creating here runs onCreate now, so getButton and the window setup work right after
            // create() without a show().
            dialog.create();
            return dialog;
        }

        public AdaptiveDialog show() {
            AdaptiveDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
