package com.transsion.notebook.widget.text;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.text.util.LinkifyCompat;

import com.onegravity.rteditor.EnhancedMovementMethod;
import com.onegravity.rteditor.RTEditText;
import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.module.database.NoteAnalytics;
import com.transsion.notebook.utils.CloudControlUtils;
import com.transsion.notebook.utils.DialogUtils;
import com.transsion.notebook.utils.LogUtils2;
import com.transsion.notebook.utils.NoteUtils;
import com.transsion.notebook.utils.TouchUtils;
import com.transsion.notebook.widget.CheckboxEditText;
import com.transsion.notebook.widget.ContentEditText;
import com.transsion.notebook.widget.RichTextEditor;
import com.transsion.notebook.widget.neweditor.NewEditorExtKt;
import text.links.LinkClickMovement;
import app.dialog.AdaptiveDialog;
import app.resources2.ArrayIds;
import app.resources2.AttrIds;
import app.resources2.StringRes;
import app.bootstrap.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public abstract class NoteLinkUtils {
    /**
     * Matches an optional "+" with 1 to 4 digits and one optional separator, then a digit followed
     * by six or more digits, each of which may be preceded by "-", space or "."; so "555-1234"
     * matches while "555-123" does not.
     */
    private static Pattern phonePattern = Pattern.compile("(?:\\+?\\d{1,4}[- .]?)?\\d(?:[- .]?\\d){6,}");
    private static Pattern urlPattern = Pattern.compile("((?:[hH][tT]{2}[pP][sS]?://|[wW]{3}\\.|[wW][aA][pP]\\.|[fF][tT][pP]\\.|[fF][iI][lL][eE]\\.)[A-Za-z0-9]+(?:[A-Za-z0-9-]{0,61}[A-Za-z0-9])?\\.[A-Za-z]{2,}(?:[-A-Za-z0-9+&@#/%?=~_|!:,.;]*[-A-Za-z0-9+&@#/%=~_|])?)", Pattern.CASE_INSENSITIVE);
    /**
     * Set when a phone link is tapped and reset to null by the dialog's own dismiss listener, so
     * it is non-null only while that dialog exists.
     */
    private static AdaptiveDialog phoneDialog = null;
    /**
     * Set true after every linking pass in updateLinks, applyLinkStyle and applyCheckboxLinkStyle;
     * this class never sets it back to false.
     */
    private static boolean linksApplied = false;
    /**
     * Reflects only the most recent collectLinks call: true when it found at least one URLSpan.
     */
    private static boolean hasLinks = false;
    /**
     * Theme attribute that resolveLinkColor reads to color link text.
     */
    private static final int themeColor = AttrIds.theme_color;

    /**
     * Raised before any per-type handling when a tapped URL has the phone, email or url prefix;
     * this class only ever sets it to true.
     */
    public static boolean linkClicked = false;

    /**
     * Package-private accessors so other classes in this package can read or replace the shared
     * dialog.
     */
    static AdaptiveDialog getPhoneDialog() {
        return phoneDialog;
    }

    static void setPhoneDialog(AdaptiveDialog phoneDialog) {
        NoteLinkUtils.phoneDialog = phoneDialog;
    }

    /**
     * Does nothing when no dialog exists or it is already hidden.
     */
    public static void dismissPhoneDialog() {
        if (phoneDialog != null && phoneDialog.isShowing()) {
            phoneDialog.dismiss();
        }
    }

    /**
     * With the new editor it scans the one editable text; otherwise it walks CheckboxEditText
     * children from last to first, so the list comes out in reverse child order and each start and
     * end is relative to its own child's text, meaning two children can yield equal LinkInfo
     * strings. A null editor gives an empty list and clears hasLinks.
     */
    public static List<LinkInfo> collectLinks(RichTextEditor editor) {
        List<LinkInfo> infoList = new ArrayList<>();
        if (editor != null) {
            if (editor.getUseNewEditor()) {
                com.onegravity.rteditor.RTEditText newEditText = NewEditorExtKt.getNewEditorText(editor);
                if (newEditText != null) {
                    Editable editable = newEditText.getEditableText();
                    for (URLSpan urlSpan : newEditText.getEditableText().getSpans(0, editable.length(), URLSpan.class)) {
                        LinkInfo linkInfo = new LinkInfo(urlSpan.getURL(),
                                editable.getSpanStart(urlSpan), editable.getSpanEnd(urlSpan));
                        infoList.add(linkInfo);
                    }
                }
            } else {
                for (int pos = editor.getChildCount() - 1; pos >= 0; pos--) {
                    View v = editor.getChildAt(pos);
                    if (v instanceof CheckboxEditText) {
                        AppCompatEditText editText = ((CheckboxEditText) v).getContentEditText();
                        // The copy keeps the spans, so they can be queried without touching the
                        // field's own text.
                        SpannableString spannable = new SpannableString(editText.getText());
                        for (URLSpan urlSpan : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
                            LinkInfo linkInfo = new LinkInfo(urlSpan.getURL(),
                                    spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan));
                            infoList.add(linkInfo);
                        }
                    }
                }
            }
        }
        hasLinks = !infoList.isEmpty();
        return infoList;
    }

    public static int[] countLinkTypes(List<LinkInfo> infoList) {
        List<String> links = new ArrayList<>();

        int phoneCount = 0;
        int urlCount = 0;
        for (LinkInfo linkInfo : infoList) {
            if (!links.contains(linkInfo.toString())) {
                links.add(linkInfo.toString());
                if (linkInfo.url.startsWith("content://com.transsion.notebook/phone#")) {
                    phoneCount++;
                } else if (linkInfo.url.startsWith("content://com.transsion.notebook/url#")) {
                    urlCount++;
                }
            }
        }
        return new int[]{phoneCount, urlCount};
    }

    /**
     * The returned movement method captures ctx and uses it for the phone dialog and for openUrl.
     */
    public static LinkClickMovement createLinkClickListener(RichTextEditor editor, Context ctx) {
        return new LinkClickMovement() {
            @Override
            public void onUrlClick(TextView textView, String url) {
                LogUtils2.d("textViewLinkHandler", "=onLinkClick: ==" + url + "===textview===" + textView.getText());

                boolean isPhone = url.startsWith("content://com.transsion.notebook/phone#");
                boolean isEmail = url.startsWith("content://com.transsion.notebook/email#");
                boolean isUrl = url.startsWith("content://com.transsion.notebook/url#");

                // This flag is raised before the repeat-click guard, so even an ignored quick
                // second tap marks a link as clicked.
                if (isPhone || isEmail || isUrl) {
                    linkClicked = true;
                }

                if (isPhone) {
                    final String[] data = url.split("phone#");
                    LazyInitializer.instance.getAnalytics().trackPhoneNumberBox();
                    // The box is tracked before this 300 ms guard, so a quick second tap is still
                    // counted but opens no second dialog.
                    if (TouchUtils.isRepeatedClickWithin(300)) {
                        return;
                    }
                    final Context context = ctx;
                    // Cases 0 to 4 depend on the item order of the dialog_list_phone_oprate array;
                    // reordering that array needs matching changes here.
                    phoneDialog = DialogUtils.createSingleChoiceDialog(context, ArrayIds.dialog_list_phone_oprate,
                            (dialog, which) -> {
                                switch (which) {
                                    case 0: { // make call
                                        LazyInitializer.instance.getAnalytics().trackMakeCall();
                                        NoteUtils.callNumber(context, data[1]);
                                        break;
                                    }
                                    case 1: { // send sms
                                        LazyInitializer.instance.getAnalytics().trackSendSms();
                                        NoteUtils.sendSms(context, data[1]);
                                        break;
                                    }
                                    case 2: { // add to contact
                                        LazyInitializer.instance.getAnalytics().trackNewContact();
                                        NoteUtils.addNewContact(context, data[1]);
                                        break;
                                    }
                                    case 3: { // add existing contact
                                        LazyInitializer.instance.getAnalytics().trackExistingContacts();
                                        NoteUtils.addToExistingContact(context, data[1]);
                                        break;
                                    }
                                    case 4: { // copy number
                                        LazyInitializer.instance.getAnalytics().trackCopyNumber();
                                        NoteUtils.copyToClipboard(context, data[1]);
                                        ToastUtils.showShortToast(StringRes.note_copy_number_tint);
                                        break;
                                    }
                                }
                            });
                    phoneDialog.show();
                    // Clearing the shared field on dismiss keeps dismissPhoneDialog from acting on
                    // a closed dialog.
                    phoneDialog.setOnDismissListener(dialog -> phoneDialog = null);
                } else if (isEmail) {

                } else if (isUrl) {
                    LazyInitializer.instance.getAnalytics().trackClickWebsite();
                    final String[] data = url.split("url#");
                    openUrl(ctx, data[1]);
                }
            }

            @Override
            public void onCustomSpanClick(TextView widget) {
                // Custom spans, which are not URLSpans, open the link held in
                // CloudControlUtils.FansLinkConfig after the base handling runs.
                super.onCustomSpanClick(widget);
                LazyInitializer.instance.getAnalytics().trackNoteGuideDetailJoinClick();
                openUrl(widget.getContext(), CloudControlUtils.FansLinkConfig.whatsAppLink);
            }
        };
    }

    /**
     * Treats both lists as sets of LinkInfo strings and is true only when every entry on each side
     * occurs on the other; order and repeats are ignored, but a link whose range moved by one
     * character counts as different. Either list null gives true; if either list is empty, a flag
     * is never set true and the result is false.
     */
    public static boolean sameLinks(List<LinkInfo> oldLinks, List<LinkInfo> newLinks) {
        if (oldLinks == null || newLinks == null) {
            return true;
        }
        // Each loop stops at its first unmatched entry with its flag false, so a flag ends true
        // only when every entry matched.
        boolean contains = false;
        for (LinkInfo newInfo : newLinks) {
            contains = false;
            for (LinkInfo oldInfo : oldLinks) {
                if (TextUtils.equals(newInfo.toString(), oldInfo.toString())) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                break;
            }
        }
        boolean reverseContains = false;
        for (LinkInfo oldLink : oldLinks) {
            reverseContains = false;
            for (LinkInfo newLink : newLinks) {
                if (TextUtils.equals(oldLink.toString(), newLink.toString())) {
                    reverseContains = true;
                    break;
                }
            }
            if (!reverseContains) {
                break;
            }
        }
        return contains && reverseContains;
    }

    /**
     * Same decoding and phone dialog as onUrlClick in createLinkClickListener, but the context
     * comes from the tapped RTEditText and analytics go through NoteAnalytics.getInstance().
     */
    public static void handleLinkClick(RTEditText mTextView, String url) {
        LogUtils2.d("textViewLinkHandler", "=onLinkClick: ==" + url + "===textview===" + mTextView.getText());
        boolean isPhone = url.startsWith("content://com.transsion.notebook/phone#");
        boolean isEmail = url.startsWith("content://com.transsion.notebook/email#");
        boolean isUrl = url.startsWith("content://com.transsion.notebook/url#");
        boolean linking = isPhone || isEmail || isUrl;
        final Context context = mTextView.getContext();
        if (linking) {
            linkClicked = true;
        }
        if (isPhone) {
            // data[1] is the text after "phone#", e.g. "5551234".
            final String[] data = url.split("phone#");
            NoteAnalytics.getInstance().trackPhoneNumberBox();
            // Tracking happens before this guard, so repeated taps within 300 ms are counted but
            // open no new dialog.
            if (TouchUtils.isRepeatedClickWithin(300)) {
                return;
            }
            phoneDialog = DialogUtils.createSingleChoiceDialog(context, ArrayIds.dialog_list_phone_oprate, (dialog, which) -> {
                switch (which) {
                    case 0: { // make call
                        NoteAnalytics.getInstance().trackMakeCall();
                        NoteUtils.callNumber(context, data[1]);
                        break;
                    }
                    case 1: { // send sms
                        NoteAnalytics.getInstance().trackSendSms();
                        NoteUtils.sendSms(context, data[1]);
                        break;
                    }
                    case 2: { // add to contact
                        NoteAnalytics.getInstance().trackNewContact();
                        NoteUtils.addNewContact(context, data[1]);
                        break;
                    }
                    case 3: { // add existing contact
                        NoteAnalytics.getInstance().trackExistingContacts();
                        NoteUtils.addToExistingContact(context, data[1]);
                        break;
                    }
                    case 4: { // copy number
                        NoteAnalytics.getInstance().trackCopyNumber();
                        NoteUtils.copyToClipboard(context, data[1]);
                        ToastUtils.showShortToast(StringRes.note_copy_number_tint);
                        break;
                    }
                }
            });
            phoneDialog.show();
            phoneDialog.setOnDismissListener(dialog -> phoneDialog = null);
        } else if (isEmail) {
        } else if (isUrl) {
            NoteAnalytics.getInstance().trackClickWebsite();
            // data[1] is the address after "url#", passed on without a scheme check.
            final String[] data = url.split("url#");
            openUrl(context, data[1]);
        }
    }

    public static void openUrl(Context ctx, String link) {
        int pos = link.indexOf("://");
        if (pos == -1) {
            link = "http://" + link;
        } else {
            String pre = link.substring(0, pos).toLowerCase();
            link = pre + link.substring(pos);
        }

        final PackageManager pm = ctx.getPackageManager();
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        final Uri uri = Uri.parse("http://");
        intent.setData(uri);
        final List<ResolveInfo> intentActivityList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (intentActivityList == null || intentActivityList.size() == 0) {
            openInBrowser(ctx, link);
            return;
        }
        ResolveInfo info = intentActivityList.get(0);
        // The first entry compares equal to itself and is never removed, so the list keeps the
        // handlers tied with it in priority and isDefault.
        intentActivityList.removeIf(
                item -> isDifferentResolver(info, item));
        // An empty or unmatched resolvePackageName sends the link to the system's generic view
        // handler instead.
        if (intentActivityList.size() == 0 || TextUtils.isEmpty(intentActivityList.get(0).resolvePackageName) || !intentActivityList.get(0).resolvePackageName.contains("chrome")) {
            openInBrowser(ctx, link);
            return;
        }
        try {
            final Intent intentKefu = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intentKefu.setClassName("com.android.chrome", "com.google.android.apps.chrome.Main");
            // NEW_TASK is needed because ctx may be a non-Activity context.
            intentKefu.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intentKefu);
        } catch (android.content.ActivityNotFoundException anf) {
            openInBrowser(ctx, link);
        }
    }

    /**
     * updateWithoutCheck true skips all relinking and only sets linksApplied. Otherwise every
     * URLSpan is removed before the patterns run again, so text that no longer matches loses its
     * link. A RuntimeException is logged, and in the checkbox path the loop goes on with the next
     * child.
     */
    public static void updateLinks(RichTextEditor editor, boolean updateWithoutCheck) {
        if (editor != null) {
            if (editor.getUseNewEditor()) {
                RTEditText newEditText = NewEditorExtKt.getNewEditorText(editor);
                if (!updateWithoutCheck && newEditText != null) {
                    try {
                        Editable editable = newEditText.getEditableText();
                        URLSpan[] spans = editable.getSpans(0, editable.length(), URLSpan.class);
                        for (URLSpan span : spans) {
                            editable.removeSpan(span);
                        }
                        // Text-change handling is paused while spans are added, and the finally
                        // restores it even if linking throws.
                        newEditText.ignoreTextChanges();
                        try {
                            applyLinkStyle(newEditText, editor, editor.getContext());
                        } finally {
                            newEditText.registerTextChanges();
                        }
                    } catch (RuntimeException e) {
                        Log.e("NoteLinkUtils", "SetSpan error,source = " + newEditText.getText() + ", exception: "
                                + e.getMessage());
                    }

                }
            } else {
                for (int pos = editor.getChildCount() - 1; pos >= 0; pos--) {
                    View v = editor.getChildAt(pos);
                    if (v instanceof CheckboxEditText) {
                        CheckboxEditText checkboxEditText = (CheckboxEditText) v;
                        ContentEditText editText = checkboxEditText.getContentEditText();
                        if (!updateWithoutCheck) {
                            try {
                                SpannableString spannable = new SpannableString(editText.getText());
                                URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
                                for (URLSpan span : spans) {
                                    spannable.removeSpan(span);
                                }
                                // The stripped copy replaces the field's text first;
                                // applyCheckboxLinkStyle then adds spans to that new text.
                                editText.setText(spannable);
                                applyCheckboxLinkStyle(checkboxEditText, editor, editor.getContext());
                            } catch (RuntimeException e) {
                                Log.e("NoteLinkUtils", "SetSpan error,source = " + editText.getText() + ", exception: "
                                        + e.getMessage());
                            }

                        }
                    }
                }
            }
        }
        // Set even when the editor is null or updateWithoutCheck skipped all work.
        linksApplied = true;
    }

    /**
     * Acts only on the new editor: link text takes the current text color so links look plain.
     * EnhancedMovementMethod.INSTANCE is one shared object, so disabling its link clicks here
     * holds for every view using it until applyLinkStyle enables them again.
     */
    public static void disableLinkClicks(RichTextEditor editor) {
        if (editor != null && editor.getUseNewEditor()) {
            RTEditText editText = NewEditorExtKt.getNewEditorText(editor);
            if (editText == null) {
                return;
            }
            editText.setLinkTextColor(editText.getCurrentTextColor());
            editText.setLinksClickable(false);
            EnhancedMovementMethod movementMethod = EnhancedMovementMethod.INSTANCE;
            movementMethod.setLinkClickEnabled(false);
            editText.setMovementMethod(movementMethod);
        }
    }

    public static void applyLinkStyle(RTEditText editText, RichTextEditor targetHolder, Context context) {
        LinkifyCompat.addLinks(editText,
                phonePattern, "content://com.transsion.notebook/phone#");
        LinkifyCompat.addLinks(editText,
                urlPattern, "content://com.transsion.notebook/url#");
        editText.setLinkTextColor(resolveLinkColor(context));
        editText.setLinksClickable(true);
        EnhancedMovementMethod movementMethod = EnhancedMovementMethod.INSTANCE;
        // Re-enables clicks on the shared movement method that disableLinkClicks may have turned
        // off.
        movementMethod.setLinkClickEnabled(true);
        editText.setMovementMethod(movementMethod);
        linksApplied = true;
    }

    /**
     * Same linking as applyLinkStyle, but each call installs a new LinkClickMovement from
     * createLinkClickListener, so taps reach its onUrlClick.
     */
    public static void applyCheckboxLinkStyle(CheckboxEditText checkboxEditText, RichTextEditor targetHolder, Context context) {
        TextView editText = checkboxEditText.getContentEditText();
        LinkifyCompat.addLinks(editText,
                phonePattern, "content://com.transsion.notebook/phone#");
        LinkifyCompat.addLinks(editText,
                urlPattern, "content://com.transsion.notebook/url#");
        editText.setLinkTextColor(resolveLinkColor(context));
        editText.setLinksClickable(true);
        editText.setMovementMethod(createLinkClickListener(targetHolder, context));
        linksApplied = true;
    }

    /**
     * Open BROWSER application to show the link of uri .
     */
    private static void openInBrowser(Context context, String uriStr) {
        // Any exception from starting the activity, such as no handler for the URI, is printed and
        // reported with the no_browser_toast message.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uriStr));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortToast(StringRes.no_browser_toast);
        }
    }

    /**
     * True when either priority or isDefault differs; only resolvers equal in both count as the
     * same rank.
     */
    private static boolean isDifferentResolver(ResolveInfo a, ResolveInfo b) {
        return a.priority != b.priority || a.isDefault != b.isDefault;
    }

    /**
     * Reads themeColor from the context's theme, falling back to the literal when the attribute
     * holds no color; the finally recycles the TypedArray even if getColor throws.
     */
    private static int resolveLinkColor(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{themeColor});
        try {
            return a.getColor(0, 0xFF00FF00);
        } finally {
            a.recycle();
        }
    }

    /** A link found in the text: its target and where it stands. */
    public static class LinkInfo {
        /**
         * LinkInfo has no equals, so countLinkTypes and sameLinks compare the toString form
         * instead.
         */
        public final String url;
        public final int start;
        public final int end;

        public LinkInfo(String url, int start, int end) {
            this.url = url;
            this.start = start;
            this.end = end;
        }

        @Override
        public String toString() {
            return url + "[" + start + "," + end + "]";
        }
    }
}
