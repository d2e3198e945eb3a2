/*
 * Supplies EventBus with a prebuilt table of subscriber methods, so it can find handlers without
 * scanning classes. A static initializer runs once when the class loads. It builds one
 * SimpleSubscriberInfo per subscriber class and stores each through putIndex in a shared map keyed
 * by that class. EventBus then calls getSubscriberInfo for a class being registered. Every listed
 * method name must exist in its class with exactly one parameter of the given event type, or
 * registration fails.
 */
package app.resources2;

import model.FolderBean;

import com.transsion.notebook.NotesList;
import com.transsion.notebook.drag.DragStartedEvent;
import com.transsion.notebook.edit.FoldEditFragment;
import com.transsion.notebook.edit.NoteEditFragment;
import com.transsion.notebook.envent.FolderTabUpdateEvent;
//import com.transsion.notebook.excerpt.GlobalExcerptViewModel;
import com.transsion.notebook.folder.MaskViewManager;
import com.transsion.notebook.module.sync.data.SyncPageHandleOverEvent;
import com.transsion.notebook.photoedit.PhotoEditActivity;
import com.transsion.notebook.sketchimage.SketchToImageCanvasActivity;
import com.transsion.notebook.views.activity.FoldEmbeddingActivity;
import com.transsion.notebook.views.activity.FolderManagerActivity;
import com.transsion.notebook.views.activity.NewBuildFolderSheetDialogActivity;
import com.transsion.notebook.views.activity.NoteFinderActivity;
import com.transsion.notebook.views.activity.NoteSettingActivity;
import com.transsion.notebook.views.activity.SharePreviewActivity;
import com.transsion.notebook.views.activity.UpdateTodoActivity;
import com.transsion.notebook.views.fragment.BaseFragment;
import com.transsion.notebook.views.fragment.NotesFragment;
import com.transsion.notebook.views.fragment.TodoFragment;

import events.AddWidgetTypeEvent;
import events.AiCanvasSaveEvent;
import events.CloseTodoDialogEvent;
import events.DataUpdateEvent;
import events.EditEndAnimationEvent;
import events.EditRequest;
import events.FocusToRightPageEvent;
import events.FolderChangedEvent;
import events.FolderFocusUpdateEvent;
import events.FolderSheetRefreshEvent;
import events.FolderStartEvent;
import events.InsertExcerptEvent;
import events.MaskEvent;
import events.NoteDeletedEvent;
import events.NoteGroupUpdateEvent;
import events.NoteNewDataEvent;
import events.PlaybackStopEvent;
import events.RefreshEvent;
import events.StartEditDialogEvent;
import events.StopRecordEvent;
import events.UnreadCountEvent;
import events.WindowStateEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import recorder.AudioFocusLossEvent;
import recorder.RecordStatusEvent;

/** Index of EventBus subscriber methods, keyed by subscriber class. */
public class NotesSubscriberIndex implements SubscriberInfoIndex {
  /**
   * Raw map from subscriber Class to its SubscriberInfo. It is written only inside the static
   * initializer and only read afterwards, and class initialization completes before any caller can
   * reach getSubscriberInfo.
   */
  private static final Map SUBSCRIBER_INDEX;

  static {
    SUBSCRIBER_INDEX = new HashMap();

    // In the five-argument entry, 0 keeps the default priority and true makes onBitmapUpdate
    // sticky. The three-argument entries default to priority 0 and are not sticky.
    putIndex(new SimpleSubscriberInfo(NoteEditFragment.class, true,
            new SubscriberMethodInfo[] {
                    new SubscriberMethodInfo("onNewFolderSuccess", FolderChangedEvent.class, ThreadMode.MAIN),
                    new SubscriberMethodInfo("onAiCanvasSave", AiCanvasSaveEvent.class, ThreadMode.MAIN),
                    new SubscriberMethodInfo("insertExcerpt", InsertExcerptEvent.class, ThreadMode.MAIN),
                    new SubscriberMethodInfo("onBitmapUpdate", EditRequest.class, ThreadMode.MAIN, 0, true),
                    new SubscriberMethodInfo("onBitmapEditEndUpdateAnimate", EditEndAnimationEvent.class, ThreadMode.MAIN),
                    new SubscriberMethodInfo("onDragTextEvent", DragStartedEvent.class,ThreadMode.MAIN),
                    new SubscriberMethodInfo("onAudioFocusLossEvent", AudioFocusLossEvent.class, ThreadMode.MAIN),
                    new SubscriberMethodInfo("onRecordStatusChange", RecordStatusEvent.class,ThreadMode.MAIN),
                    new SubscriberMethodInfo("onAddWigetTypeEvent", AddWidgetTypeEvent.class,ThreadMode.MAIN)
            }));

    // MaskEvent goes to onSearchStatusChange here and in MaskViewManager, FoldEmbeddingActivity,
    // NotesList and NoteFinderActivity. Every registered instance of these classes gets its own
    // call for each event posted.
    putIndex(new SimpleSubscriberInfo(NoteSettingActivity.class, true,
            new SubscriberMethodInfo[] {
                    new SubscriberMethodInfo("onFoldTabChange", FolderTabUpdateEvent.class, ThreadMode.MAIN),
                    new SubscriberMethodInfo("onSearchStatusChange", MaskEvent.class, ThreadMode.MAIN)
            }));

    // With no ThreadMode given, this entry uses ThreadMode.POSTING. onDataUpdate therefore runs on
    // whichever thread posts the DataUpdateEvent, which may not be the main thread.
    putIndex(new SimpleSubscriberInfo(BaseFragment.class, true,
            new SubscriberMethodInfo[] {
                    new SubscriberMethodInfo("onDataUpdate", DataUpdateEvent.class)
            }));

    putIndex(new SimpleSubscriberInfo(UpdateTodoActivity.class, true,
            new SubscriberMethodInfo[] {
                    new SubscriberMethodInfo("closeDeskTodoDlg", CloseTodoDialogEvent.class, ThreadMode.MAIN)
            }));

    // Priority 99 puts this handler ahead of lower-priority subscribers of the same event. When a
    // PhotoEditActivity and a NoteEditFragment are both registered, onEditEndAnimation runs before
    // onBitmapEditEndUpdateAnimate, which keeps priority 0.
    putIndex(new SimpleSubscriberInfo(PhotoEditActivity.class, true,
            new SubscriberMethodInfo[] {
                    new SubscriberMethodInfo("onEditEndAnimation", EditEndAnimationEvent.class, ThreadMode.MAIN, 99, false)
            }));

    putIndex(new SimpleSubscriberInfo(MaskViewManager.class, true,
            new SubscriberMethodInfo[] {
                    new SubscriberMethodInfo("onSearchStatusChange", MaskEvent.class, ThreadMode.MAIN)
            }));

    putIndex(new SimpleSubscriberInfo(NotesFragment.class, true,
            new SubscriberMethodInfo[] {
                    new SubscriberMethodInfo("onSyncPageChange", SyncPageHandleOverEvent.class, ThreadMode.MAIN),
                    new SubscriberMethodInfo("onNoteNewData", NoteNewDataEvent.class, ThreadMode.MAIN),
                    new SubscriberMethodInfo("onNewFolderChanged", FolderBean.class, ThreadMode.MAIN),
                    new SubscriberMethodInfo("onRefresh", RefreshEvent.class, ThreadMode.MAIN),
                    new SubscriberMethodInfo("onNewFolderSuccess", FolderChangedEvent.class, ThreadMode.MAIN),
                    new SubscriberMethodInfo("onNoteDeleted", NoteDeletedEvent.class, ThreadMode.MAIN),
                    new SubscriberMethodInfo("onFolderStart", FolderStartEvent.class, ThreadMode.MAIN)
            }));

    // Sticky: a WindowStateEvent sent with postSticky before registration is delivered right after
    // register.
    // GlobalExcerptViewModel waits in src/pending; this entry comes back with it.
//    putIndex(new SimpleSubscriberInfo(GlobalExcerptViewModel.class, true,
//            new SubscriberMethodInfo[] {
//                    new SubscriberMethodInfo("getWindowState", WindowStateEvent.class, ThreadMode.MAIN, 0, true),
//            }));

    putIndex(new SimpleSubscriberInfo(FoldEmbeddingActivity.class, true,
            new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onFoldTabChange", FolderTabUpdateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onSearchStatusChange", MaskEvent.class, ThreadMode.MAIN),
                    new SubscriberMethodInfo("onFocusToRightPageEvent", FocusToRightPageEvent.class, ThreadMode.MAIN)
            }));

    // InsertExcerptEvent reaches insertExcerpt here and in NoteEditFragment. Both are on the main
    // thread with equal priority, so this table does not decide which of them runs first.
    putIndex(new SimpleSubscriberInfo(FoldEditFragment.class, true,
            new SubscriberMethodInfo[] {
                    new SubscriberMethodInfo("onNoteUpdate", PlaybackStopEvent.class, ThreadMode.MAIN),
                    new SubscriberMethodInfo("onNoteGroupUpdate", NoteGroupUpdateEvent.class, ThreadMode.MAIN),
                    new SubscriberMethodInfo("onStopRecord", StopRecordEvent.class, ThreadMode.MAIN),
                    new SubscriberMethodInfo("onFolderFocusUpdate", FolderFocusUpdateEvent.class, ThreadMode.MAIN),
                    new SubscriberMethodInfo("insertExcerpt", InsertExcerptEvent.class, ThreadMode.MAIN)
            }));

    // Only this onRefresh is sticky for FolderChangedEvent, so a FolderChangedEvent posted with
    // postSticky before registration reaches this activity. NotesFragment and NoteEditFragment get
    // that event type only when it is posted while they are registered.
    putIndex(new SimpleSubscriberInfo(FolderManagerActivity.class, true,
            new SubscriberMethodInfo[] {
                    new SubscriberMethodInfo("onRefresh", FolderChangedEvent.class, ThreadMode.MAIN, 0, true),
            }));

    putIndex(new SimpleSubscriberInfo(SharePreviewActivity.class, true,
            new SubscriberMethodInfo[] {
                    new SubscriberMethodInfo("onFoldTabChange", FolderTabUpdateEvent.class, ThreadMode.MAIN),
            }));

    // FolderFocusUpdateEvent reaches onFolderFocusUpdate here and in FoldEditFragment.
    // UnreadCountEvent and StartEditDialogEvent have NotesList as their only subscriber in this
    // table.
    putIndex(new SimpleSubscriberInfo(NotesList.class, true,
            new SubscriberMethodInfo[] {
                    new SubscriberMethodInfo("updateFootBarRedPoint", UnreadCountEvent.class, ThreadMode.MAIN),
                    new SubscriberMethodInfo("onSearchStatusChange", MaskEvent.class, ThreadMode.MAIN),
                    new SubscriberMethodInfo("onStartEditDialogForLeft", StartEditDialogEvent.class, ThreadMode.MAIN),
                    new SubscriberMethodInfo("onFolderFocusUpdate", FolderFocusUpdateEvent.class, ThreadMode.MAIN)
            }));

    putIndex(new SimpleSubscriberInfo(NoteFinderActivity.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFoldTabChange", FolderTabUpdateEvent.class, ThreadMode.MAIN),
                    new SubscriberMethodInfo("onSearchStatusChange", MaskEvent.class, ThreadMode.MAIN)
            }));

    // onReceiveCommand subscribes to java.lang.String, so every String posted on the bus, whatever
    // its text, reaches this method on the main thread.
    putIndex(new SimpleSubscriberInfo(TodoFragment.class, true,
            new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onFolderStart", FolderStartEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onReceiveCommand", String.class, ThreadMode.MAIN)
            }));

    // AiCanvasSaveEvent also goes to NoteEditFragment, where the handler is named onAiCanvasSave,
    // so each entry carries its own class's method name.
    putIndex(new SimpleSubscriberInfo(SketchToImageCanvasActivity.class, true,
            new SubscriberMethodInfo[] {
                    new SubscriberMethodInfo("onAiCanvasSaveEvent", AiCanvasSaveEvent.class, ThreadMode.MAIN)
            }));
    // This onRefresh is sticky like FolderManagerActivity's, but each entry is tied to its own
    // event type, FolderSheetRefreshEvent here and FolderChangedEvent there.
    putIndex(new SimpleSubscriberInfo(NewBuildFolderSheetDialogActivity.class, true,
            new SubscriberMethodInfo[] {
                    new SubscriberMethodInfo("onRefresh", FolderSheetRefreshEvent.class, ThreadMode.MAIN, 0, true),
            }));
  }

  /**
   * Keys each entry by getSubscriberClass(). HashMap.put replaces any earlier entry for the same
   * class, so a class listed twice would keep only its last method array.
   */
  private static void putIndex(SubscriberInfo info) {
    SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
  }

  @Override
  public SubscriberInfo getSubscriberInfo(Class clazz) {
    // The lookup matches the exact class only, so a subclass that is not listed itself gets null
    // even when its superclass has an entry.
    SubscriberInfo info = (SubscriberInfo) SUBSCRIBER_INDEX.get(clazz);
    if (info != null) {
      return info;
    } else {
      // Null tells EventBus this index has no methods for the class, and EventBus then looks for
      // annotated subscriber methods by reflection.
      return null;
    }
  }
}
