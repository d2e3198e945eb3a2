/*
 * Looks up seven required child views of a frame layout root by id and keeps them in final fields.
 * bind checks each id in a fixed order and builds the binding only when all seven are found. The
 * first missing view stops the search, and its resource name goes into the thrown exception.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.resources2.ViewIds;

public final class CloudSyncTipsBinding {

    private final FrameLayout rootView;

    public final ImageView btnClose;

    public final Button btnIgnore;

    public final Button btnOpen;

    public final ConstraintLayout cloudTipsLayout;

    public final TextView cloudTitle;

    public final ConstraintLayout syncTipsLayout;

    public final TextView syncTitle;

    private CloudSyncTipsBinding(FrameLayout rootView, ImageView btnClose, Button btnIgnore,
            Button btnOpen, ConstraintLayout cloudTipsLayout, TextView cloudTitle,
            ConstraintLayout syncTipsLayout, TextView syncTitle) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnIgnore = btnIgnore;
        this.btnOpen = btnOpen;
        this.cloudTipsLayout = cloudTipsLayout;
        this.cloudTitle = cloudTitle;
        this.syncTipsLayout = syncTipsLayout;
        this.syncTitle = syncTitle;
    }

    /**
     * rootView must be a FrameLayout, or the final cast throws ClassCastException after all
     * lookups have succeeded.
     */
    public static CloudSyncTipsBinding bind(View rootView) {
        // id always holds the id being looked up, so when a check fails it still names the absent
        // view. For example, if btn_open is not found, the message carries btn_open's resource
        // name even when later views such as sync_title are also missing.
        int id = ViewIds.btn_close;
        ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
        if (btnClose != null) {
            id = ViewIds.btn_ignore;
            Button btnIgnore = ViewBindings.findChildViewById(rootView, id);
            if (btnIgnore != null) {
                id = ViewIds.btn_open;
                Button btnOpen = ViewBindings.findChildViewById(rootView, id);
                if (btnOpen != null) {
                    id = ViewIds.cloud_tips_layout;
                    ConstraintLayout cloudTipsLayout = ViewBindings.findChildViewById(rootView, id);
                    if (cloudTipsLayout != null) {
                        id = ViewIds.cloud_title;
                        TextView cloudTitle = ViewBindings.findChildViewById(rootView, id);
                        if (cloudTitle != null) {
                            id = ViewIds.sync_tips_layout;
                            ConstraintLayout syncTipsLayout = ViewBindings.findChildViewById(rootView, id);
                            if (syncTipsLayout != null) {
                                id = ViewIds.sync_title;
                                TextView syncTitle = ViewBindings.findChildViewById(rootView, id);
                                if (syncTitle != null) {
                                    return new CloudSyncTipsBinding((FrameLayout) rootView, btnClose, btnIgnore, btnOpen,
                                            cloudTipsLayout, cloudTitle, syncTipsLayout, syncTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package-qualified name for the message,
        // and throws Resources.NotFoundException if the id has no resource entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
