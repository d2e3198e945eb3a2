/*
 * Binds the views of one note-editing screen layout into typed final fields. inflate builds the
 * layout without attaching it, adds it to the parent only when asked, then hands it to bind. bind
 * looks up each required child by id in a fixed order and casts it to its expected class. It stops
 * at the first child that is not found, throwing an exception that carries that id's resource
 * name. Three children are wrapped by their own binding classes. Once built, the object only holds
 * references and does no further lookups.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.binding.ContentStyleBinding;
import app.binding.FootBarDeleteBinding;
import app.binding.NoteActionbarBinding2;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import com.transsion.notebook.scrollView.SmoothBottomLayout;
import com.transsion.notebook.widget.GridAndDotsView;
import com.transsion.notebook.widget.RichTextEditor;
import com.transsion.notebook.widget.ScrollViewWrapper;
import com.transsion.notebook.widget.TimeScrollConstraintLayout;
import com.transsion.notebook.widget.record.WaveLayout;

/**
 * The constructor is private and called only from bind after every lookup succeeds, so any
 * instance has all its fields non-null.
 */
public final class NoteEditBinding {
    /**
     * Backs getRoot; bind passes the same cast root to both this and rootLayout, so the two fields
     * always refer to one view.
     */
    private final TimeScrollConstraintLayout rootView;
    public final TimeScrollConstraintLayout rootLayout;
    /**
     * The ViewStub fields keep the stubs as found at bind time; once a stub is inflated it is
     * replaced in the hierarchy, and these references no longer point at visible content.
     */
    public final ViewStub aiCreationStyleViewStub;
    public final RelativeLayout allContentLayout;
    public final ImageView bgLayout;
    public final ConstraintLayout bottomFunPanel;
    public final SmoothBottomLayout bottomLayout;
    public final ConstraintLayout bottomPanelContainer;
    public final ViewStub bottomPanelViewStub;
    public final TextView createTime;
    public final ScrollViewWrapper dataContainer;
    public final TextView deleteWarning;
    /**
     * These three fields hold binding objects, not views; each was built by calling its class's
     * bind on the child found under the matching id.
     */
    public final NoteActionbarBinding2 editActionbar;
    public final FootBarDeleteBinding editDeleteNote;
    public final ContentStyleBinding editOperationBar;
    public final ViewStub foldContentStyleViewStub;
    public final GridAndDotsView gridLayout;
    public final ImageView lock;
    public final LinearLayout messageView;
    public final RichTextEditor noteContent;
    public final EditText noteTitle;
    public final ViewStub paintViewStub;
    public final ImageView remindTimeDelete;
    public final LinearLayout remindTimeLayout;
    public final TextView remindTimeText;
    public final LinearLayout shareLayout;
    public final WaveLayout stopRecordWave;
    public final ViewStub textStyleViewStub;
    public final TextView tvRebuildMarkdown;

    /**
     * The arguments follow the field order; the constructor only stores them and does no checks,
     * relying on bind to have rejected missing views.
     */
    private NoteEditBinding(TimeScrollConstraintLayout rootView, TimeScrollConstraintLayout rootLayout,
            ViewStub aiCreationStyleViewStub, RelativeLayout allContentLayout, ImageView bgLayout,
            ConstraintLayout bottomFunPanel, SmoothBottomLayout bottomLayout, ConstraintLayout bottomPanelContainer,
            ViewStub bottomPanelViewStub, TextView createTime, ScrollViewWrapper dataContainer, TextView deleteWarning,
            NoteActionbarBinding2 editActionbar, FootBarDeleteBinding editDeleteNote,
            ContentStyleBinding editOperationBar, ViewStub foldContentStyleViewStub, GridAndDotsView gridLayout,
            ImageView lock, LinearLayout messageView, RichTextEditor noteContent, EditText noteTitle,
            ViewStub paintViewStub, ImageView remindTimeDelete, LinearLayout remindTimeLayout,
            TextView remindTimeText, LinearLayout shareLayout, WaveLayout stopRecordWave,
            ViewStub textStyleViewStub, TextView tvRebuildMarkdown) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.aiCreationStyleViewStub = aiCreationStyleViewStub;
        this.allContentLayout = allContentLayout;
        this.bgLayout = bgLayout;
        this.bottomFunPanel = bottomFunPanel;
        this.bottomLayout = bottomLayout;
        this.bottomPanelContainer = bottomPanelContainer;
        this.bottomPanelViewStub = bottomPanelViewStub;
        this.createTime = createTime;
        this.dataContainer = dataContainer;
        this.deleteWarning = deleteWarning;
        this.editActionbar = editActionbar;
        this.editDeleteNote = editDeleteNote;
        this.editOperationBar = editOperationBar;
        this.foldContentStyleViewStub = foldContentStyleViewStub;
        this.gridLayout = gridLayout;
        this.lock = lock;
        this.messageView = messageView;
        this.noteContent = noteContent;
        this.noteTitle = noteTitle;
        this.paintViewStub = paintViewStub;
        this.remindTimeDelete = remindTimeDelete;
        this.remindTimeLayout = remindTimeLayout;
        this.remindTimeText = remindTimeText;
        this.shareLayout = shareLayout;
        this.stopRecordWave = stopRecordWave;
        this.textStyleViewStub = textStyleViewStub;
        this.tvRebuildMarkdown = tvRebuildMarkdown;
    }

    /**
     * rootView must be a TimeScrollConstraintLayout, or the cast throws ClassCastException before
     * any lookup is made.
     */
    public static NoteEditBinding bind(View rootView) {
        TimeScrollConstraintLayout rootLayout = (TimeScrollConstraintLayout) rootView;
        // id is declared outside the labelled block so that, after a break, it still holds the id
        // whose lookup failed; the code after the block turns it into a name.
        int id;
        // Each lookup first sets id, then breaks out of missingId if the view is absent. Reaching
        // the return at the end of the block means every required view was found. Example: if
        // bg_layout is missing, id holds ViewIds.bg_layout at the break, and the exception message
        // names that resource.
        missingId: {
            id = ViewIds.ai_creation_style_view_stub;
            // The lookup searches below rootView. A view that exists under this id but has another
            // class fails the cast with ClassCastException, not with the missing-view error.
            ViewStub aiCreationStyleViewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (aiCreationStyleViewStub == null) {
                break missingId;
            }

            id = ViewIds.all_content_layout;
            RelativeLayout allContentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (allContentLayout == null) {
                break missingId;
            }

            id = ViewIds.bg_layout;
            ImageView bgLayout = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (bgLayout == null) {
                break missingId;
            }

            id = ViewIds.bottom_fun_panel;
            ConstraintLayout bottomFunPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomFunPanel == null) {
                break missingId;
            }

            id = ViewIds.bottom_layout;
            // Custom view classes are cast directly, so the layout must declare these ids with
            // exactly these classes or subclasses of them.
            SmoothBottomLayout bottomLayout = (SmoothBottomLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = ViewIds.bottom_panel_container;
            ConstraintLayout bottomPanelContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomPanelContainer == null) {
                break missingId;
            }

            id = ViewIds.bottom_panel_view_stub;
            ViewStub bottomPanelViewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (bottomPanelViewStub == null) {
                break missingId;
            }

            id = ViewIds.create_time;
            TextView createTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (createTime == null) {
                break missingId;
            }

            id = ViewIds.data_container;
            ScrollViewWrapper dataContainer = (ScrollViewWrapper) ViewBindings.findChildViewById(rootView, id);
            if (dataContainer == null) {
                break missingId;
            }

            id = ViewIds.delete_warning;
            TextView deleteWarning = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (deleteWarning == null) {
                break missingId;
            }

            id = ViewIds.edit_actionbar;
            // Included layouts are fetched as plain View so that their own binding class can take
            // over. Anything NoteActionbarBinding2.bind throws propagates out of this method
            // before the later lookups run.
            View editActionbar = ViewBindings.findChildViewById(rootView, id);
            if (editActionbar == null) {
                break missingId;
            }
            NoteActionbarBinding2 editActionbarBinding = NoteActionbarBinding2.bind(editActionbar);

            id = ViewIds.edit_delete_note;
            View editDeleteNote = ViewBindings.findChildViewById(rootView, id);
            if (editDeleteNote == null) {
                break missingId;
            }
            // Same pattern as the action bar: the child view is found here, and
            // FootBarDeleteBinding.bind is applied to it immediately.
            FootBarDeleteBinding footBarDeleteBinding = FootBarDeleteBinding.bind(editDeleteNote);

            id = ViewIds.edit_operation_bar;
            View editOperationBar = ViewBindings.findChildViewById(rootView, id);
            if (editOperationBar == null) {
                break missingId;
            }
            ContentStyleBinding contentStyleBinding = ContentStyleBinding.bind(editOperationBar);

            id = ViewIds.fold_content_style_view_stub;
            // Like the other stubs, this must still be present as a ViewStub when bind runs;
            // binding after it has been inflated would fail this lookup.
            ViewStub foldContentStyleViewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (foldContentStyleViewStub == null) {
                break missingId;
            }

            id = ViewIds.grid_layout;
            GridAndDotsView gridLayout = (GridAndDotsView) ViewBindings.findChildViewById(rootView, id);
            if (gridLayout == null) {
                break missingId;
            }

            id = ViewIds.lock;
            ImageView lock = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (lock == null) {
                break missingId;
            }

            id = ViewIds.message_view;
            LinearLayout messageView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }

            id = ViewIds.note_content;
            // The editor and the title are required like every other child; neither has a fallback
            // if absent.
            RichTextEditor noteContent = (RichTextEditor) ViewBindings.findChildViewById(rootView, id);
            if (noteContent == null) {
                break missingId;
            }

            id = ViewIds.note_title;
            EditText noteTitle = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (noteTitle == null) {
                break missingId;
            }

            id = ViewIds.paint_view_stub;
            ViewStub paintViewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (paintViewStub == null) {
                break missingId;
            }

            id = ViewIds.remind_time_delete;
            ImageView remindTimeDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (remindTimeDelete == null) {
                break missingId;
            }

            id = ViewIds.remind_time_layout;
            LinearLayout remindTimeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (remindTimeLayout == null) {
                break missingId;
            }

            id = ViewIds.remind_time_text;
            TextView remindTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (remindTimeText == null) {
                break missingId;
            }

            id = ViewIds.share_layout;
            LinearLayout shareLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (shareLayout == null) {
                break missingId;
            }

            id = ViewIds.stop_record_wave;
            // The last custom-class lookup; after it, only the text style stub and the markdown
            // text view remain before construction.
            WaveLayout stopRecordWave = (WaveLayout) ViewBindings.findChildViewById(rootView, id);
            if (stopRecordWave == null) {
                break missingId;
            }

            id = ViewIds.text_style_view_stub;
            ViewStub textStyleViewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (textStyleViewStub == null) {
                break missingId;
            }

            id = ViewIds.tv_rebuild_markdown;
            TextView tvRebuildMarkdown = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRebuildMarkdown == null) {
                break missingId;
            }

            // rootLayout is passed twice, once as the root behind getRoot and once as the public
            // field. The argument order must match the constructor's parameter list. Several
            // parameters share a type, so a swap between them would still compile.
            return new NoteEditBinding(rootLayout, rootLayout, aiCreationStyleViewStub,
                    allContentLayout, bgLayout, bottomFunPanel, bottomLayout, bottomPanelContainer,
                    bottomPanelViewStub, createTime, dataContainer, deleteWarning, editActionbarBinding,
                    footBarDeleteBinding, contentStyleBinding, foldContentStyleViewStub, gridLayout,
                    lock, messageView, noteContent, noteTitle, paintViewStub, remindTimeDelete,
                    remindTimeLayout, remindTimeText, shareLayout, stopRecordWave, textStyleViewStub,
                    tvRebuildMarkdown);
        }
        // Reached only through a break. getResourceName gives the full name in package:type/entry
        // form. For an id that matches no resource it throws Resources.NotFoundException instead
        // of the exception below.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException, so callers catching a different type
        // will not see it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The layout is always inflated with attachToRoot false, so the returned view is the layout's
     * own root, which bind needs. It is added to parent by hand only when attachToParent is true,
     * and parent must then be non-null.
     */
    public static NoteEditBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.fragment_note_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so when attachToParent is true a missing view throws with root
        // already attached to parent.
        return bind(root);
    }

    /**
     * Returns the same object as the public rootLayout field.
     */
    public TimeScrollConstraintLayout getRoot() {
        return rootView;
    }
}
