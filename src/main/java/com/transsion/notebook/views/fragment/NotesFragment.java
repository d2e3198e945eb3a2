/*
 * Runs the main notes list: the presenter loads notes and calls onNotesLoaded, which groups them
 * by date (except in grid style and folder type 3) and pushes them into NoteListAdapter2 through
 * updateListWithAnimation, choosing between a quiet skip, a full rebind or a payload rebind. Taps
 * open the editor, either as a separate NoteEditActivity or as a tab beside the list when the
 * window is split, and this side pane is kept pointed at a live note by handleNoteRemoved and
 * restoreNoteSelection. Long presses enter select mode, where the checked ids live in the
 * presenter and drive the pin, move, lock, unlock, recover and delete buttons. Folder type 4 sits
 * behind WelleVexActivity, whose four request codes are handled in onActivityResult. EventBus
 * subscribers switch folders, create folders and record new notes, and every presenter call casts
 * to the NotePresenter built by createPresenter.
 */
package com.transsion.notebook.views.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import todo.dialog.CategoryDialog;

import androidx.core.util.Consumer;

import com.onegravity.rteditor.utils.BitmapCacheHelper;
import com.transsion.notebook.adapter.AbstractNoteAdapter;
import com.transsion.notebook.adapter.CategoryListManager;
import com.transsion.notebook.adapter.NoteListAdapter2;
import com.transsion.notebook.application.AppFlag;
import com.transsion.notebook.application.GlobalLifecycle;
import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.appsearch.AppSearchManager;
import com.transsion.notebook.beans.note.BaseContentEntry;
import com.transsion.notebook.beans.note.NoteContentEntry;
import com.transsion.notebook.beans.note.PicEntry;
import com.transsion.notebook.edit.NoteEditActivity;
import com.transsion.notebook.folder.FolderDisplayMode;
import com.transsion.notebook.folder.FolderState;
import com.transsion.notebook.folder.WindowInfo;
import com.transsion.notebook.folder.WindowStateManager;
import com.transsion.notebook.module.database.NoteAnalytics;
import com.transsion.notebook.module.database.beans.NoteBean;
import com.transsion.notebook.module.encrypt.activity.WelleVexActivity;
import com.transsion.notebook.module.sync.data.SyncPageHandleOverEvent;
import com.transsion.notebook.module.thread.ThreadPoolManager;
import com.transsion.notebook.note.FloatRange;
import com.transsion.notebook.note.BaseNoteViewHolder;
import com.transsion.notebook.presenter.NotePresenter;
import com.transsion.notebook.receiver.TimeChangeReceiver;
import com.transsion.notebook.utils.AnimationUtils2;
import com.transsion.notebook.utils.DeleteSoundPlayer;
import com.transsion.notebook.utils.LogUtils2;
import com.transsion.notebook.utils.MemoryUtils;
import com.transsion.notebook.utils.NoteGroupingKt;
import com.transsion.notebook.utils.NoteUtils;
import com.transsion.notebook.utils.PreferenceUtils;
import com.transsion.notebook.utils.ScreenUtils;
import com.transsion.notebook.utils.StringUtils2;
import com.transsion.notebook.utils.TouchUtils;
import com.transsion.notebook.utils.WindowModeUtilsKt;
import com.transsion.notebook.views.activity.FoldEmbeddingActivity;
import com.transsion.notebook.views.activity.FolderManagerActivity;
import com.transsion.notebook.views.activity.NewBuildFolderSheetDialogActivity;
import com.transsion.notebook.views.activity.NoteSettingActivity;
import com.transsion.notebook.widget.ActionBarGuidePopup;
import com.transsion.notebook.widget.FolderManagerView;
import com.transsion.notebook.widget.RecyclerPopupWindow;
import com.transsion.notebook.widget.manager.LinearLayoutManagerWrapper;
import com.transsion.notebook.widget.manager.StaggeredGridLayoutManagerWrapper;
import com.transsion.notebook.xpopup.util.KeyboardUtils;
import com.transsion.transsion_gdpr.PrivacyPolicy;
import com.transsion.widgetslib.util.DensityUtils2;
import com.transsion.widgetslib.view.BadgeView;
import com.transsion.widgetslib.view.swipmenu.OSSwipeMenuLayout;

import app.dialog.AdaptiveDialog;

import events.FolderStartEvent;
import events.MaskEvent;
import events.FolderChangedEvent;
import events.NoteDeletedEvent;
import events.NoteNewDataEvent;
import events.PlaybackStopEvent;
import events.RefreshEvent;

import feature.flags.FeatureFlags;

import model.FolderBean;
import model.FolderManager;
import model.NoteEvent;

import app.guide.GuideCards;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.lock.EncryptManager;
import app.lock.PageManager;

import app.creation.IconItem;
import app.creation.RecycleItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import player.PlaybackControl;

import app.resources2.ArrayIds;
import resources.DimenRes;
import app.resources2.DrawableRes;
import app.resources2.LayoutIds;
import app.resources2.StringRes;
import app.resources2.ViewIds;

import app.bootstrap.ToastUtils;

import app.resources.ColorRes;

public class NotesFragment extends NotesFragmentHiltBase implements PlaybackControl {
  private static final String TAG = "NotesFragment";


  /**
   * Shown only outside select and search mode, through onSelectModeChanged.
   */
  private ImageView settingButton;
  private ImageView listStyleButton;

  /**
   * Built once in createAdapter and handed back to the base class from there; every list update
   * goes through this instance.
   */
  private NoteListAdapter2 notesAdapter;
  private FolderManagerView folderManagerView;
  /**
   * Taken from the presenter's note cache in onCreate and holds the current folder. Type 3 is the
   * folder where notes are recovered or deleted forever, and type 4 is the folder opened only
   * through the lock screen.
   */
  private FolderManager folderInfo;
  private AdaptiveDialog categoryDialog;
  /**
   * Holds the expanded and collapsed title widths from computeTitleMaxWidth;
   * onCollapseProgressChanged interpolates between them.
   */
  private FloatRange titleWidthHelper;

  private CategoryDialog bottomSheetView;
  private ActionBarGuidePopup guidePopup;
  private BadgeView settingBadge;

  /**
   * 0 is the small list, 1 the card list and 2 the grid, matching both the popup rows and the
   * icons set in updateListStyleIcon.
   */
  private int listStyle = 0;
  /**
   * Sent to WelleVexActivity as "unlock_from" and to analytics: 0 when a folder entry asks for
   * unlock, 1 when a locked note is tapped, 3 when the page resumes or is re-entered while still
   * locked.
   */
  private int unlockFrom = -1;
  /**
   * The note last tapped in normal mode; onActivityResult code 0 opens it once the unlock
   * succeeds.
   */
  private int selectedNoteId = -1;

  /**
   * Scratch flag for updateTopNoteStateInternal; it is reset there after each non-empty count so
   * it never carries over.
   */
  private boolean hasTopSelected = false;

  /**
   * True from onNotesLoaded (when the adapter exists) until the end of updateListWithAnimation;
   * onSwipeRefresh forces notifyDataSetChanged only when it is false.
   */
  private boolean adapterReady = false;
  /**
   * True between onResume and onStop, and cleared early when the editor or a new note is started,
   * so updateListWithAnimation can skip list changes made while the list is covered.
   */
  private boolean fragmentVisible = false;
  /**
   * Set by the first list load that is shown. NotesList opens a note from a link only after it.
   */
  private boolean dataLoaded = false;

  /**
   * Note id waiting to be moved from a swipe menu; onNewFolderSuccess moves it into a newly
   * created folder and resets it to -1.
   */
  private int pendingFolderId = -1;
  private TimeChangeReceiver timeChangeReceiver;
  /**
   * Reapplied as the adapter's selected id when search mode ends.
   */
  private int lastEditNoteId = 0;
  /**
   * Sent as "create_from_type" with each new-note intent in notifyPageChanged.
   */
  private int createFromType = 0;
  /**
   * Set to the selection count after a move; while it is not -1, the next list update rebinds even
   * an unchanged list and then resets it.
   */
  private int pendingScrollId = -1;
  /**
   * Set while the editor is open; a list update then rebinds rows whose data did not change.
   */
  private boolean needPayloadRefresh = false;
  /**
   * Alpha of the mask colour laid over the navigation bar, while searching and otherwise.
   */
  private static final int searchNavBarAlpha = 0x66;
  private static final int normalNavBarAlpha = 0x99;
  /**
   * Start of the current visit; onPause and onStop report the elapsed whole seconds with the list
   * style.
   */
  private long resumeTime = 0L;
  /**
   * Set when a guide popup is dismissed by pausing in multi-window mode, so showListGuide shows it
   * again even though the preference says it was seen.
   */
  private boolean showListGuide = false;
  /**
   * Set on leaving search so the next update does not take the shrink branch of
   * updateListWithAnimation; cleared at the end of that update.
   */
  private boolean forceRefresh = false;
  /**
   * When set and the adapter already has rows, the next update rebinds with payload 1 instead of a
   * full rebind; cleared after every update.
   */
  public boolean needsRefresh = false;
  /**
   * Lets onResume skip the list-shown analytics on the very first resume.
   */
  private boolean firstResume = true;
  /**
   * Note id to open once the fragment is resumed; showDeleteGuideNote stores it and onResume
   * consumes it.
   */
  private int pendingSelectId = -1;

  /**
   * Checked note ids that survive a state save; handed to the presenter when select mode starts
   * and emptied when it ends.
   */
  private ArrayList<Integer> selectedIds = new ArrayList<>();

  /**
   * IconItem rows for the style popup; indices 0, 1 and 2 must match the listStyle values, since
   * updateListStyleChecks casts them by index.
   */
  private List listStyleOptions = new ArrayList<>();

  private TextView warningText;

  private ImageView groupPullIcon;

  private boolean gridMode = false;

  private Intent folderIntent;

  /**
   * Set when a folder is created from source 1; updateEmptyView then rebinds the list with payload
   * 7 the next time folder type 2 is shown.
   */
  private boolean folderNeedsRefresh = false;

  /**
   * One dialog shared by the lock button, the folder password check and onRefresh; each path
   * checks it is not already showing before building another.
   */
  private AdaptiveDialog lockDialog;

  /**
   * Inflated once in bindViews and reused as the custom view of every move dialog.
   */
  private View newBuildLayout;
  /**
   * Select-bar buttons; their visibility per folder type is set in refreshActionModeLongClick and
   * their enabled state in setViewsEnabled.
   */
  private View topNoteItem;
  private View moveNoteItem;
  private View lockNoteItem;
  private View unlockNoteItem;
  private View recoverNoteItem;

  private RecyclerPopupWindow listStylePopup;

  /**
   * Lock flag of the last tapped note; sent as "note_encrypt" when a note of folder type 4 is
   * opened from search.
   */
  private boolean isEncrypted = false;
  /**
   * When the last unlock returned; onResume does not ask for the password again within 200 ms of
   * it.
   */
  private long lastActivityTime = 0L;

  private NoteListStyleViewModel viewModel;

  /**
   * True when a layout-manager switch may be started; updateListStyleIcon clears it while a switch
   * is scheduled and updateLayoutManagerInternal sets it again, so repeated style updates schedule
   * at most one switch at a time.
   */
  private boolean layoutPending = true;

  /**
   * Swipe-menu actions of a row; the method names do not match what each one does, so read the
   * bodies.
   */
  NoteListAdapter2.NoteActionListener itemListener = new NoteListAdapter2.NoteActionListener() {
    @Override
    public void onNoteOpened(RecycleItem item) {
      int id;
      if (null != item) {
        id = item.getId();
        // Moves the side pane off this note before the row changes.
        handleNoteRemoved(id);
      } else {
        id = -1;
      }
      // A note already flagged deleted is removed outright; any other note is handed to
      // updateNote. The delete sound plays in both cases.
      if (item.isDeleted()) {
        if (presenter != null) {
          ((NotePresenter) presenter).removeNotesAsync(List.of(id));
        }
      } else {
        if (presenter != null) {
          ((NotePresenter) presenter).updateNote(item);
        }
      }
      DeleteSoundPlayer.INSTANCE.playDeleteSound();

      // In select mode the select bar's counts and buttons must follow the changed list.
      if (currentMode == FragmentMode.SELECT) {
        refreshActionMode();
      }
    }

    @Override
    public void onNoteDeleted(RecycleItem item) {
      OSSwipeMenuLayout.closeMenus();
      // Flips the note type between 0 and 1: type 0 becomes (0 + 1) % 2 = 1 and type 1 becomes 2 %
      // 2 = 0, and the result is the new pin state given to setTopNotes.
      int type = (item.getType() + 1) % 2;
      ((NotePresenter) presenter).setTopNotes(List.of(item.getId()), type);
      NoteAnalytics.getInstance()
          .trackTopOrDownNoteSimple(type,
              folderInfo.getCurrentFolderType(),
              3);
    }

    @Override
    public void onNoteMoved(int index) {
      // Despite its name, index is a note id: it is stored for a later folder creation and passed
      // as noteIdToMove.
      pendingFolderId = index;
      // The keyboard is hidden so the move dialog is not covered.
      KeyboardUtils.hideSoftInput(searchBar.getEditText());
      // track the move action
      NoteAnalytics.getInstance().trackEditFolderDown(3);
      showMoveDialog(index, 3);
    }

    @Override
    public void onNoteRestored(int index) {
      // Here too index is a note id, passed both to the recover call and to handleNoteRemoved.
      OSSwipeMenuLayout.closeMenus();
      ((NotePresenter) presenter).recoverNotesAsync(List.of(index));
      handleNoteRemoved(index);
    }

    @Override
    public void onNoteConfirm(RecycleItem item, Consumer callback) {
      NoteAnalytics.getInstance().trackNoteDelClick(3);
      if (item.isDeleted()) {
        showDeleteForeverDialog(callback);
      } else {
        showDeleteDialogBuilder(callback);
      }
    }
  };

  /**
   * Row tap: in normal mode it opens the note (or the lock screen for a locked note); in select
   * mode it toggles the row's check.
   */
  private final View.OnClickListener itemClickListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Taps during an animation or while the list is hidden are ignored.
          if (!isAnimating() && recyclerView.getVisibility() == View.VISIBLE) {
            BaseNoteViewHolder holder = (BaseNoteViewHolder) v.getTag();
            // Turns the holder's adapter position into an index into getItems(); a negative result
            // is rejected by the bounds check below.
            int index = notesAdapter.toDataPosition(holder.getAdapterPosition());
            LogUtils2.i(TAG, "OnItemClick .......... " + index);
            if (currentMode != FragmentMode.SELECT) {
              // mask activity ItemClick
              EventBus.getDefault()
                  .post(new MaskEvent(getPageType(), 2));
            }
            // The bounds check guards against a holder whose position no longer fits the current
            // list.
            if (index >= 0
                && index < notesAdapter.getItems().size()
                && !isAnimating()) {
              searchBar.getEditText().clearFocus();
              if (!notesAdapter.isSelectionMode()) {
                LazyInitializer.instance.getAnalytics().trackNoteNotesDetailClick(
                    folderInfo.getCurrentFolderType());
                final RecycleItem item =
                    notesAdapter.getItems().get(index);
                selectedNoteId = item.getId();
                isEncrypted = item.isEncrypted();
                final boolean isInMultiWindowMode =
                    WindowModeUtilsKt.isActivityMultiWindowed(getActivity());
                final boolean isSingleFold = !isInMultiWindowMode;
                // the note already shown beside the list and locked notes are not opened again
                if ((!isInMultiWindowMode
                    || item.getId() != notesAdapter.getSelectedId())
                    && (!item.isEncrypted() || !PageManager.getInstance().isLocked())) {
                  // Pictures are decoded on a pool thread while the editor starts.
                  preloadNotesInBackground(item);
                  openNoteAndHideKeyboard(item.getId(), isSingleFold);
                }
                // A locked note goes to the lock screen with request code 0; onActivityResult then
                // opens selectedNoteId.
                if (item.isEncrypted() && PageManager.getInstance().isLocked()) {
                  unlockFrom = 1;
                  startWelleVex(true, false);
                }
              } else if (index < notesAdapter.getTotalCount()) {
                final RecycleItem item =
                    notesAdapter.getItems().get(index);
                // Item, checkbox and presenter must agree, since the presenter's selected ids
                // drive every bulk action of the select bar.
                item.setSelected(!item.isSelected());
                holder.getCheckBox().setChecked(item.isSelected());

                ((NotePresenter) presenter).setNoteSelected(item.getId(), item.isSelected());

                refreshActionMode();
                updateTopNoteStateInternal();
              }
            }
          }
        }
      };

  /**
   * Long press is ignored in search. Outside select mode it enters select mode with the pressed
   * note as the only selection; inside it toggles the row like a tap.
   */
  private final View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
    @Override public boolean onLongClick(View v) {
      if (!inSearchMode) {
        BaseNoteViewHolder holder = (BaseNoteViewHolder) v.getTag();
        int index = notesAdapter.toDataPosition(holder.getAdapterPosition());
        LogUtils2.e(TAG, "OnItemLongClick .......... " + index);

        // A negative data index means the press was not on a note row.
        if (index < 0 || isAnimating()) {
          return false;
        }

        if (!notesAdapter.isSelectionMode()) {
          if (!inSearchMode) {
            notesAdapter.setSelectionMode(true);
            changeMode(FragmentMode.SELECT);
            if (index < notesAdapter.getItems().size()) {
              final RecycleItem item =
                  notesAdapter.getItems().get(index);
              item.setSelected(!item.isSelected());
              holder.getCheckBox().setChecked(item.isSelected());
              // Any ids restored from an earlier state are dropped so the selection starts from
              // this note alone.
              selectedIds.clear();
              selectedIds.add(item.getId());

              ((NotePresenter) presenter).setNoteSelected(item.getId(), item.isSelected());
            }
            // The select bar offers what the folder type allows (recover; unlock and pin; or pin,
            // move and lock), here and on each long press in select mode, as the to-do list does.
            refreshActionModeLongClick();
            return true;
          }
        }

        // Reached only when select mode was already on, since entering it returns above.
        if (notesAdapter.isSelectionMode()) {
          if (index < notesAdapter.getItems().size()) {
            final RecycleItem item = notesAdapter.getItems().get(index);
            item.setSelected(!item.isSelected());
            holder.getCheckBox().setChecked(item.isSelected());

            ((NotePresenter) presenter).setNoteSelected(item.getId(), item.isSelected());
            refreshActionMode();
            refreshActionModeLongClick();
          }
        }
        // Returning true consumes the press so no tap follows it.
        return true;
      } else {
        return false;
      }
    }
  };

  private boolean layoutSwitchPending = true;

  /**
   * Recovers the checked notes and then leaves select mode. An empty selection does nothing.
   */
  private void recoverSelectedNotes() {
    // Ids come from the presenter, which the tap and long-press handlers keep in step with the
    // checkboxes.
    final List<Integer> selectedIdList = ((NotePresenter) presenter).getSelectedIds();
    if (selectedIdList.isEmpty()) {
      return;
    }
    // Only the last selected id is checked against the side pane; if that note is the one shown,
    // the pane moves on.
    handleNoteRemoved(selectedIdList.get(selectedIdList.size() - 1));
    ((NotePresenter) presenter).recoverNotesAsync(selectedIdList);

    if (currentMode == FragmentMode.SELECT) {
      changeMode(FragmentMode.NORMAL);
    }
    NoteAnalytics.getInstance().trackRecDeletedRecovery();
  }

  /**
   * topNoteItem is a ViewGroup whose child 0 is the icon and child 1 the label.
   */
  private void updateTopNoteButton(int top, int topString) {
    ((ImageView) ((ViewGroup) topNoteItem).getChildAt(0)).setImageResource(top);
    ((TextView) ((ViewGroup) topNoteItem).getChildAt(1)).setText(
        getResources().getString(topString));
  }

  /**
   * The guide is posted 200 ms later on the style button so it attaches after the button is laid
   * out; canShowGuide comes from getUserVisibleHint in onResume.
   */
  private void showGuideDelayed(boolean canShowGuide) {
    if (canShowGuide) {
      View anchor = listStyleButton;
      if (anchor != null) {
        anchor.postDelayed(new Runnable() {
          @Override public void run() {
            showListGuide();
          }
        }, 200L);
      }
    }
  }

  /**
   * Select-bar move: noteIdToMove is -1, so the dialog starts on the first selected note's folder,
   * and position is the analytics source passed on.
   */
  private void showMoveNoteDialog(final int position) {
    showMoveDialog(-1, position);
  }

  /**
   * Shows a single-choice folder list with a "new folder" row on top; picking a row moves the note
   * or selection there and leaves select mode.
   */
  private void showMoveDialog(final int noteIdToMove, final int position) {
    // No second dialog while one is showing, and none without a context.
    if (NoteUtils.isDialogShowing(categoryDialog) || getContext() == null) {
      return;
    }
    final CategoryListManager categoryListManager =
        new CategoryListManager(getContext(), folderInfo);
    categoryListManager.setCategories(folderInfo.getFolderBeanList());
    final int currentFolderId;
    // The preselected row is the folder of the given note, or of the first selected note when the
    // id is -1.
    if (noteIdToMove != -1) {
      currentFolderId = ((NotePresenter) presenter).getPagePosition(noteIdToMove);
    } else {
      currentFolderId = ((NotePresenter) presenter).getFirstNotePosition();
    }

    // newBuildLayout is reused across dialogs and a view can have only one parent, so it is
    // detached from the previous dialog first.
    final ViewGroup parent =
        (ViewGroup) newBuildLayout.getParent();
    if (parent != null) {
      parent.removeAllViews();
    }

    categoryDialog =
        new AdaptiveDialog.Builder(context)
            .setTitle(StringRes.category_choose_file)
            .setNegativeButton(StringRes.dialog_cancel, null)
            .setView(newBuildLayout)
            .setSingleChoiceItems(
                categoryListManager.getFolderNames(),
                currentFolderId,
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    LazyInitializer.instance.getAnalytics().trackMoveClick(
                        folderInfo.getCurrentFolderType());
                    NoteAnalytics.getInstance().trackEditFolderMove(position);
                    dialog.dismiss();
                    // With noteIdToMove of -1 the bean carries -1 and the presenter receives the
                    // category id of the chosen row.
                    NoteBean bean = new NoteBean();
                    bean.setId(noteIdToMove);
                    pendingFolderId = -1;
                    // Marks a pending move with the selection count, for example 3 for three
                    // notes; the next list update rebinds even if the list looks unchanged and
                    // then resets it to -1.
                    pendingScrollId = getSelectionCount();
                    ((NotePresenter) presenter).moveNoteToGroup(bean, categoryListManager.getCategoryId(which), null);
                    ToastUtils.showShortMessage(String.format(
                        getString(StringRes.category_move_success), categoryListManager.getCategoryName(which)));
                    if (isInMode()) {
                      changeMode(FragmentMode.NORMAL);
                    }
                  }
                })
            .show();
  }

  /**
   * Shows the grid-view guide under the style button at most once unless showListGuide forces it
   * again.
   */
  private void showListGuide() {
    // Skipped when there is no activity or it is finishing, destroyed or not showing this
    // fragment.
    if (context == null || getActivity() == null)
      return;
    if (getActivity().isFinishing() || getActivity().isDestroyed())
      return;
    if (!isVisible()) {
      return;
    }
    // A forced re-show only survives if the previous popup is no longer showing, so two popups
    // never stack.
    if (guidePopup != null) {
      showListGuide = showListGuide && !guidePopup.isShowing();
    }
    // The preference defaults to true, so the guide shows on the first call ever; it is then
    // written false so later calls show it only when forced.
    if (PreferenceUtils.getBoolean2("list_guide_key",
        true) || showListGuide) {
      guidePopup = new ActionBarGuidePopup(context, StringRes.guide_grid_view);
      guidePopup.showAtAnchor(listStyleButton);
    }
    PreferenceUtils.putBoolean2("list_guide_key", false);
    showListGuide = false;
  }

  /**
   * Opens the three-row style popup under the style button; a second tap while it shows does
   * nothing.
   */
  private void showListStylePopup() {
    if (listStylePopup != null && listStylePopup.isShowing()) {
      return;
    }
    // Checks are refreshed first so the current style is ticked in the new popup.
    updateListStyleChecks();
    listStylePopup =
        new RecyclerPopupWindow(
            context,
            listStyleOptions,
            true,
            new RecyclerPopupWindow
                .PopupCallback() {
              @Override
              public void onItemSelected(int position) {
                listStylePopup.dismiss();
                // Each case acts only on a real change, so picking the current style neither saves
                // nor relays out the list.
                switch (position) {
                  case 0:
                    if (listStyle != 0) {
                      listStyle = 0;
                      // record card style.
                      NoteAnalytics.getInstance()
                          .trackNoteListShowClick("small list");
                      updateListStyleIcon(false, true);
                    }
                    break;
                  case 1:
                    if (listStyle != 1) {
                      listStyle = 1;
                      // record card style.
                      NoteAnalytics.getInstance()
                          .trackNoteListShowClick("big list");
                      updateListStyleIcon(false, true);
                    }
                    break;
                  case 2:
                    if (listStyle != 2) {
                      listStyle = 2;
                      // record card style.
                      NoteAnalytics.getInstance()
                          .trackNoteListShowClick("grid list");
                      updateListStyleIcon(false, true);
                    }
                    break;
                }
              }

              @Override
              public int calculateX(View button, int width, int height) {
                return 0;
              }

              @Override
              public int calculateY(View button, int width, int height) {
                return height
                    - context
                    .getResources()
                    .getDimensionPixelSize(
                        DimenRes.style_list_popup_window_offsetx)
                    - button.getWidth();
              }
            });
    listStylePopup.setMinWidth(
        context.getResources()
            .getDimensionPixelSize(
                DimenRes.popup_window_min_width_for_list_style));

    listStylePopup.showAsDropDown(listStyleButton);
  }

  /**
   * Overload chain: openNote asks for a list update with mask 0, and every form ends in
   * startEditActivity with no anchor.
   */
  private void openNote(int noteId, boolean openFolder) {
    openNoteEditor(noteId, openFolder, true);
  }

  private void openNoteEditor(int noteId, boolean openFolder, boolean updateList) {
    openNoteEditor(noteId, openFolder, updateList, 0);
  }

  private void openNoteEditor(int noteId, boolean openFolder, boolean updateList,
                              int mask) {
    startEditActivity(noteId, openFolder, updateList, mask, null);
  }

  /**
   * A noteId of -1 opens the editor with no note.
   */
  private void startEditActivity(int noteId, boolean openFolder, boolean updateList,
                                 int mask, View anchor) {
    // Marks the note as the selected row so the list highlights it.
    if (notesAdapter != null) {
      notesAdapter.setSelectedIdAndRefresh(noteId, updateList);
    }
    lastEditNoteId = noteId;
    // When no new note is pending and the list is not shown beside the editor, the list counts as
    // hidden; updateListWithAnimation then skips updates that only add or keep rows.
    if (NoteUtils.getNewNoteId() == -1L && fragmentVisible &&
        !WindowModeUtilsKt.isFragmentMultiWindowed(this)) {
      fragmentVisible = false;
    }
    // Payload rebinding is switched off while the editor takes over.
    needPayloadRefresh = false;
    LogUtils2.i(
        TAG,
        String.format(
            "startEditActivity : id = %1s , maskType = %2s",
            noteId,
            mask));
    // In a split window without the note feature, the note opens as a tab beside the list;
    // otherwise a NoteEditActivity is started.
    if (WindowModeUtilsKt.isFragmentMultiWindowed(this)
        && !WindowModeUtilsKt.isNoteFeatureEnabled(getActivity(), true)) {
      FoldEmbeddingActivity.Companion.postFolderTab(
          getActivity(), mask, noteId, 0,
          openFolder);
    } else {
      final Intent intent =
          new Intent(getContext(), NoteEditActivity.class);
      intent.putExtra("is_open_folder", openFolder);
      intent.putExtra("is_edit_note", true);
      intent.putExtra("edit_note_id", noteId);
      // In folder type 4, search passes the tapped note's own lock flag, while the plain list
      // always passes 1.
      if (folderInfo.getCurrentFolderType() == 4) {
        if (inSearchMode) {
          intent.putExtra("note_encrypt", isEncrypted ? 1 : 0);
        } else {
          intent.putExtra("note_encrypt", 1);
        }
      }
      WindowModeUtilsKt.startIntentSafely(getContext(), intent);
    }
  }

  /**
   * Opens the lock screen to unlock or to set a password. Unlock uses request code 1 when fromNote
   * is true and 0 otherwise; setting a password uses 3 or 2. onActivityResult: 0 reopens the
   * tapped note, 1 and 3 enter the lock folder, 2 locks the selection.
   */
  private void startWelleVex(boolean isUnlock, boolean fromNote) {
    LogUtils2.i(TAG, "lock from: NotesFragment");
    final Intent intent = new Intent(context, WelleVexActivity.class);
    intent.putExtra("isLockCheck", isUnlock);
    if (isUnlock) {
      intent.putExtra("unlock_from", unlockFrom);
      startActivityForResult(intent, fromNote ? 1 : 0);
    } else {
      startActivityForResult(intent, fromNote ? 3 : 2);
    }
  }

  private void postNoteSyncEvent() {
    // Only a foldable screen in multi-window mode posts the stop event.
    if (NoteUtils.IS_FOLDABLE_SCREEN && WindowModeUtilsKt.isContextMultiWindowed(context)) {
      EventBus.getDefault().post(new PlaybackStopEvent(2));
    }
  }

  private void animateRotateIcon(boolean isExpanded) {
    ImageView icon = groupPullIcon;
    if (icon != null) {
      AnimationUtils2.animateFlip(icon, isExpanded,
          "rotation");
    }
  }

  /**
   * The add button shows only outside folder type 3, search and select mode.
   */
  private void updateCreateButton() {
    if (folderInfo.getCurrentFolderType() != 3 &&
        !inSearchMode && !notesAdapter.isSelectionMode()) {
      addButton.setVisibility(View.VISIBLE);
    } else {
      addButton.setVisibility(View.GONE);
    }
  }

  /**
   * notesNotEmpty is not read. The notes of the folder now current are read again.
   */
  private void reloadAfterFolderChange(boolean notesNotEmpty) {
    // The notes come from the presenter's full list and are regrouped for the folder that is
    // current now; the side pane then reopens, select mode ends and the folder list redraws.
    updateListWithAnimation(true, groupNotesForDisplay(((NotePresenter) presenter).getAllNotes()), false);
    restoreNoteSelection();
    onPageActivated();
    folderManagerView.refreshFolders();
  }

  /**
   * Sets the icon and gridMode from listStyle. With showFromNoteSetting it stops there; otherwise
   * it saves the style and, unless a switch is already scheduled, switches the layout manager,
   * behind a fade when save is true.
   */
  private void updateListStyleIcon(boolean showFromNoteSetting, boolean save) {
    switch (listStyle) {
      case 0:
        gridMode = false;
        listStyleButton.setImageResource(DrawableRes.ic_small_view);
        break;
      case 1:
        gridMode = false;
        listStyleButton.setImageResource(DrawableRes.ic_card_view);
        break;
      case 2:
        gridMode = true;
        listStyleButton.setImageResource(DrawableRes.ic_grid_view);
        break;
    }

    if (showFromNoteSetting) {
      return;
    }
    // Any repeated call while the fade is running finds layoutPending false and schedules nothing
    // more.
    viewModel.saveStyle(listStyle);
    if (layoutPending) {
      layoutPending = false;
      if (save) {
        AnimationUtils2.createFadeSequence(recyclerView,
            new Runnable() {
              @Override
              public void run() {
                updateLayoutManagerInternal();
              }
            });
      } else {
        updateLayoutManagerInternal();
      }
    }
  }

  /**
   * Exactly one of the three rows ends up checked; a listStyle outside 0 to 2 leaves the checks as
   * they were.
   */
  private void updateListStyleChecks() {
    switch (listStyle) {
      case 0:
        ((IconItem) listStyleOptions.get(0)).setChecked(true);
        ((IconItem) listStyleOptions.get(1)).setChecked(false);
        ((IconItem) listStyleOptions.get(2)).setChecked(false);
        break;
      case 1:
        ((IconItem) listStyleOptions.get(0)).setChecked(false);
        ((IconItem) listStyleOptions.get(1)).setChecked(true);
        ((IconItem) listStyleOptions.get(2)).setChecked(false);
        break;
      case 2:
        ((IconItem) listStyleOptions.get(0)).setChecked(false);
        ((IconItem) listStyleOptions.get(1)).setChecked(false);
        ((IconItem) listStyleOptions.get(2)).setChecked(true);
        break;
    }
  }

  /**
   * Picks how a new list reaches the adapter from what changed and why; clearSelection is set on a
   * folder change, and silent is not read.
   */
  private void updateListWithAnimation(boolean clearSelection,
                                       final List<RecycleItem> noteList, boolean silent) {

    final int oldMemberCount = notesAdapter.getTotalCount();

    LogUtils2.i(
        TAG,
        String.format(
            "updateListWithAnimation : realItemCount = %1s , filterList size = %2s",
            oldMemberCount, noteList.size()));

    // The cloud-sync guide shows once a list of at least 5 notes arrives, the feature is on, the
    // guide was not dismissed, cloud was never used and no tap came in the last second.
    if (FeatureFlags.cloudServerSupported && noteList.size() >= 5
        && PreferenceUtils.getBoolean2("tip_guide", true)
        && !PreferenceUtils.getBoolean2("has_use_could", false)
        && !TouchUtils.isRapidClickWithin(1000)) {
      GuideCards.showCloudSyncGuide(context);
    }

    // Normal mode with rows already shown and a list that differs from the adapter's.
    if (!inSearchMode &&
        !clearSelection && oldMemberCount > 0
        && notesAdapter.hasListChanged(noteList)) {
      // The list stayed the same size or grew by one while it was covered: nothing is applied.
      // Example: 10 rows became 11 while the editor was full screen, so the adapter keeps its 10
      // rows.
      if ((noteList.size() == (oldMemberCount + 1)
          || noteList.size() == oldMemberCount)
          && !fragmentVisible && !WindowModeUtilsKt.isFragmentMultiWindowed(this)) {
        // Don't need do anything
        return;
      } else if (noteList.size() == (oldMemberCount + 1)) {
        notesAdapter.setNoteList(noteList);
        final RecyclerView.LayoutManager layoutManager
            = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
          StaggeredGridLayoutManager staggeredLayoutManager = (StaggeredGridLayoutManager) layoutManager;
          staggeredLayoutManager.invalidateSpanAssignments();
          notesAdapter.notifyItemRangeChanged(0, notesAdapter.getItemCount());
        } else {
          notesAdapter.refreshBindings();
        }
      } else if (noteList.size() < oldMemberCount && !forceRefresh) {
        notesAdapter.setNoteList(noteList);
        notesAdapter.refreshBindings();
      } else if (noteList.size() == oldMemberCount) {
        // Same size: the list is applied either way, and a pending move marker is cleared.
        if (pendingScrollId != -1) {
          notesAdapter.setNoteList(noteList);
          notesAdapter.refreshBindings();

          pendingScrollId = -1;
        } else {
          notesAdapter.setNoteList(noteList);
          notesAdapter.refreshBindings();
        }
      } else {
        notesAdapter.setNoteList(noteList);

        notesAdapter.refreshBindings();
      }
    } else if (!notesAdapter.hasListChanged(noteList)
        && pendingScrollId != -1) {
      notesAdapter.setNoteList(noteList);
      notesAdapter.refreshBindings();
      pendingScrollId = -1;
    } else if (clearSelection) {
      notesAdapter.setNoteList(noteList);

      notesAdapter.refreshBindings();

      restoreNoteSelection();
    } else {
      if (inSearchMode) {
        notesAdapter.setNoteList(noteList);
        notesAdapter.refreshBindings();
      } else if ((needsRefresh && oldMemberCount > 0)
          || (needPayloadRefresh && !notesAdapter.hasListChanged(noteList))) {
        // RecyclerView refuses change notifications while computing a layout, so in that case the
        // new list is not applied here.
        if (!recyclerView.isComputingLayout()) {
          notesAdapter.setNoteList(noteList);
          notesAdapter.notifyItemRangeChanged(
              1, notesAdapter.getItemCount(), 1);
        }
      } else {
        if (!recyclerView.isComputingLayout()) {
          notesAdapter.setNoteList(noteList);
          notesAdapter.refreshBindings();
        }
      }
    }
    // Every branch except the early skip ends here: a pending folder open may run, and the
    // one-shot flags are cleared.
    onTabSelected();
    adapterReady = false;
    forceRefresh = false;
    needsRefresh = false;
  }

  /**
   * When a note was just created, selects it, or opens it beside the list, if it is now the first
   * row. The stored id is cleared only past the early guards, so a call while hidden or with an
   * empty list leaves it for the next call.
   */
  private void updateNewNote() {
    LogUtils2.i(TAG, "updateNewNote, mIsFragVisible = " + fragmentVisible);
    if (!fragmentVisible || !isResumed()) {
      return;
    }
    long newItemId = NoteUtils.getNewNoteId();
    LogUtils2.i(TAG, "updateNewNote, newItemId = " + newItemId);
    if (newItemId == -1L) {
      return;
    }
    if (notesAdapter == null || notesAdapter.getTotalCount() <= 0) {
      return;
    }
    // The first row that is not a date title, since titles carry no note.
    long curFirstItemId = firstNoteId();
    LogUtils2.i(TAG, "updateNewNote, curFirstItemId = " + curFirstItemId);
    if (curFirstItemId == newItemId) {
      if (WindowModeUtilsKt.isFragmentMultiWindowed(this)
          && !WindowModeUtilsKt.isRestrictedLayoutDefault(getContext())
          && isCurrentType()
      ) {
        openNoteEditor((int) curFirstItemId, true, true, getEditSourceType());
      } else {
        notesAdapter.setSelectedIdAndRefresh((int) curFirstItemId, true);
      }
    }

    NoteUtils.setNewNoteId(-1L);
  }

  /**
   * Only in select mode: locks or unlocks the presenter's selected ids, refreshes home-screen
   * widgets for each newly locked note, leaves select mode, then after 500 ms reopens the side
   * pane if the activity is still alive.
   */
  private void applyLockToSelected(boolean lock) {
    if (notesAdapter.isSelectionMode()) {
      final List<Integer> selectedIdList = ((NotePresenter) presenter).getSelectedIds();
      ((NotePresenter) presenter).encryptNotes(selectedIdList, lock ? 1 : 0);
      for (Integer nid : selectedIdList) {
        if (lock) {
          ((NotePresenter) presenter).refreshWidgets(context, nid);
        }
      }
      onPageActivated();

      new Handler().postDelayed(() -> restoreSelectionIfAlive(), 500L);
    }
  }

  /**
   * Title width is the screen width minus three margins, and the collapsed width also leaves room
   * for the add button. Example: width 1080, margin 16 and button 48 give 1032 and 984.
   */
  private void computeTitleMaxWidth() {
    final int spacing =
        (int) context.getResources().getDimension(DimenRes.title_margin_start);
    final int maxWidthWithoutTitle =
        ScreenUtils.getScreenWidth(context)
            - spacing * 3;
    final int maxWidthWithTitle =
        maxWidthWithoutTitle
            - (int) context.getResources().getDimension(DimenRes.add_button_size);
    titleWidthHelper =
        new FloatRange(
            maxWidthWithoutTitle, maxWidthWithTitle);
  }

  /**
   * Counts selected rows until the first selected row of type 0. With none selected, the button
   * shows mark-top. Otherwise a selected type-0 row gives the mark-top icon and tag 1, and none
   * gives the cancel icon and tag 0; onClick reads that tag as the state to apply.
   */
  private void updateTopNoteStateInternal() {
    int selectedCount = 0;
    for (RecycleItem noteItem : notesAdapter.getItems()) {
      if (noteItem.isSelected()) {
        selectedCount++;
        if (noteItem.getType() == 0) {
          hasTopSelected = true;
          break;
        }
      }
    }

    if (selectedCount == 0) {
      updateTopNoteButton(DrawableRes.ic_topping_swipe, StringRes.category_mark_top);
    } else {
      updateTopNoteButton(hasTopSelected
              ? DrawableRes.ic_topping_swipe
              : DrawableRes.ic_cancel_topping,
          hasTopSelected ? StringRes.category_mark_top :
              StringRes.category_cancel_top);
      // tag carries the top state to apply when the button is clicked
      topNoteItem.setTag(hasTopSelected ? 1 : 0);
      hasTopSelected = false;
    }
  }

  /** The first note of the list, past the title row of its date group (view type 200); -1 with none. */
  private int firstNoteId() {
    for (RecycleItem item : notesAdapter.getItems()) {
      if (item.getViewType() != 200) {
        return item.getId();
      }
    }
    return -1;
  }

  /**
   * Only with the list beside the editor: an empty list clears the pane, otherwise the first note
   * opens without another list update.
   */
  private void restoreNoteSelection() {
    if (WindowModeUtilsKt.isFragmentMultiWindowed(this)
        && notesAdapter != null) {
      if (notesAdapter.getNoteCount() == 0) {
        clearCurrentSelection();
      } else {
        openNote(firstNoteId(), false);
      }
    }
  }

  /**
   * Enabled only with at least one note selected; disabled views are dimmed to 40 % alpha.
   */
  private void setViewsEnabled(View... views) {
    final boolean enabled = getSelectionCount() > 0;
    for (View view : views) {
      view.setEnabled(enabled);
      view.setAlpha(enabled ? 1f : 0.4f);
    }
  }

  /**
   * The folder panel shares the presenter and the folder title view; its callbacks keep the side
   * pane and the lock state in step with folder changes.
   */
  private void initFolderManager() {
    folderManagerView = new FolderManagerView(context,
        (NotePresenter) presenter, enterFolderText);
    folderManagerView.setOnDismissListener(() -> onFolderManagerDismissed());
    folderManagerView.setOnFolderUpdateListener(new FolderManagerView
        .FolderUpdateListener() {
      @Override
      public void onUpdate() {
        // Moves the pane off the note currently shown beside the list.
        handleNoteRemoved((int) notesAdapter.getSelectedId());
      }

      @Override
      public void onClose() {
        // Lifts the screenshot block set while the lock folder was open.
        if (getActivity() != null && getActivity().getWindow() != null) {
          getActivity()
              .getWindow()
              .clearFlags(
                  WindowManager.LayoutParams.FLAG_SECURE);
        }
        restoreNoteSelection();
      }

      @Override
      public boolean isScreenExpand() {
        return getWindowInfo2().screenIsExpand();
      }

      // No password yet: offer to set one (request code 3). Locked: unlock with request code 1.
      // Already unlocked: load the folder, mark the page for locking and block screenshots.
      @Override
      public void onPasswordCheck(boolean hasFile) {
        if (!EncryptManager.getInstance().isPasswordSet()) {
          if (NoteUtils.isDialogShowing(lockDialog))
            return;
          lockDialog =
              new AdaptiveDialog.Builder(context)
                  .setMessage(StringRes.encrypted_notes_dlg_guide)
                  .setPositiveButton(
                      context.getString(StringRes.set_password),
                      new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                          startWelleVex(false, true);
                          LazyInitializer.instance.getAnalytics().trackNoteLockPwpopOk();
                        }
                      })
                  .setNegativeButton(StringRes.dialog_cancel, null)
                  .show();
          LazyInitializer.instance.getAnalytics().trackNoteLockPwpopShow();
        } else {
          if (PageManager.getInstance().isLocked()) {
            unlockFrom = 0;
            startWelleVex(true, true);
          } else {
            reloadAfterFolderChange(hasFile);
            PageManager.getInstance().setPendingLock(true);
            if (getActivity() != null && getActivity().getWindow() != null) {
              getActivity()
                  .getWindow()
                  .addFlags(
                      WindowManager.LayoutParams.FLAG_SECURE);
            }
          }
        }
      }
    });
  }

  /**
   * Deletes the checked notes, plays the delete sound and leaves select mode; an empty selection
   * does nothing.
   */
  private void deleteSelectedNotesAndRefresh() {
    final List<Integer> selectedIdList = ((NotePresenter) presenter).getSelectedIds();
    if (selectedIdList.isEmpty()) {
      return;
    }
    // Only the last selected id is checked against the side pane before the notes go.
    handleNoteRemoved(selectedIdList.get(selectedIdList.size() - 1));
    if (presenter != null) {
      ((NotePresenter) presenter).removeNotesAsync(selectedIdList);
    }

    DeleteSoundPlayer.INSTANCE.playDeleteSound();

    if (currentMode == FragmentMode.SELECT) {
      changeMode(FragmentMode.NORMAL);
    }
    NoteAnalytics.getInstance().trackNoteChoicesDe(getPageType());
  }

  /**
   * Dialogs that are showing redraw for the new configuration instead of being recreated.
   */
  private void applyConfigToDialogs(Configuration newConfig) {
    if (categoryDialog != null && categoryDialog.isShowing()) {
      categoryDialog.updateConfiguration(newConfig);
    }
    if (lockDialog != null && lockDialog.isShowing()) {
      lockDialog.updateConfiguration(newConfig);
    }

    if (bottomSheetView != null && bottomSheetView.isShowing()) {
      bottomSheetView.updateConfiguration(newConfig);
    }
  }

  /**
   * Only with the list beside the editor: the pane moves to the id the adapter returns, and -10
   * (none) clears it instead.
   */
  private void openSelectedNote() {
    if (WindowModeUtilsKt.isFragmentMultiWindowed(this)) {
      final long itemId = notesAdapter.findNextUnpinnedId();
      if (itemId == -10L) {
        clearCurrentSelection();
        return;
      }
      EventBus.getDefault()
          .post(new MaskEvent(0, 5));
      openNoteEditor((int) itemId, true, false);
    }
  }

  /**
   * Keeps only notes of the current folder and drops old date-title rows (view type 200) so titles
   * never double. In list styles outside folder type 3 notes are bucketed by date title in
   * first-seen order and rebuilt with titles; grid style and folder type 3 keep the input order.
   * Example: A today, B yesterday, C today give {today: [A, C], yesterday: [B]}.
   */
  private List<RecycleItem> groupNotesForDisplay(List<RecycleItem> inputList) {
    List<RecycleItem> groupedList = new ArrayList<>();
    Map<String, List<RecycleItem>> groupedMap =
        new LinkedHashMap<>();

    if (inputList != null && !inputList.isEmpty()) {
      for (RecycleItem noteItem : inputList) {
        if (folderInfo.isNoteInCurrentFolder(noteItem)
            && noteItem.getViewType() != 200) {
          if (listStyle != 2
              && folderInfo.getCurrentFolderType() != 3) {
            // list styles outside the recycle bin are grouped by date
            final String dateGroupTitle = NoteGroupingKt.getDateGroupTitle(noteItem);
            if (!groupedMap.containsKey(dateGroupTitle)) {
              groupedMap.put(dateGroupTitle, new ArrayList<RecycleItem>());
            }
            groupedMap.get(dateGroupTitle).add(noteItem);
            continue;
          }
          groupedList.add(noteItem);
        }
      }
    }

    if (listStyle != 2
        && folderInfo.getCurrentFolderType() != 3) {
      groupedList.addAll(NoteGroupingKt.buildGroupedList(groupedMap));
    }
    return groupedList;
  }

  /**
   * Applies listStyle to the adapter and installs a two-column staggered grid or a linear manager,
   * then allows the next switch.
   */
  private void updateLayoutManagerInternal() {
    notesAdapter.setViewMode(listStyle);

    if (gridMode) {
      StaggeredGridLayoutManager layoutManager =
          new StaggeredGridLayoutManagerWrapper(2, StaggeredGridLayoutManager.VERTICAL);
      // Gap strategy 0 is GAP_HANDLING_NONE, so the grid does not move cards between columns on
      // its own.
      layoutManager.setGapStrategy(0);
      recyclerView.setLayoutManager(layoutManager);

      // Posted so it runs after the new layout has attached children; the header view is found
      // among them and made to span both columns.
      recyclerView.post(new Runnable() {
                          @Override
                          public void run() {
                            final int itemCount = notesAdapter.getItemCount();
                            for (int i = 0; i < itemCount; i++) {
                              final View view =
                                  recyclerView.getChildAt(i);
                              // the header spans both columns of the grid
                              if (recyclerView.getHeaderHelper() != null && view != null &&
                                  view == recyclerView.getHeaderHelper().getLayoutHeader()) {
                                StaggeredGridLayoutManager.LayoutParams
                                    layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                                if (layoutParams != null) {
                                  layoutParams.setFullSpan(true);
                                }
                                view.setLayoutParams(layoutParams);
                                notesAdapter.notifyDataSetChanged();
                              }
                            }
                          }
                        }
      );
    } else {
      recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));
    }
    layoutPending = true;
  }

  /**
   * The select bar's Delete, Lock and Unlock end here: the checked notes leave the folder, so the
   * pane moves off them, and the list leaves select mode.
   */
  @Override
  protected void onPageActivated() {
    // Each selected id is checked, so the pane leaves whichever selected note it shows.
    final List<Integer> selectedIdList = ((NotePresenter) presenter).getSelectedIds();
    for (Integer id : selectedIdList) {
      handleNoteRemoved(id);
    }
    if (currentMode == FragmentMode.SELECT) {
      changeMode(FragmentMode.NORMAL);
    }
  }

  /**
   * Only the note shown beside the list matters; other ids change nothing.
   */
  private void handleNoteRemoved(int noteId) {
    if (notesAdapter != null
        && notesAdapter.getSelectedId() == noteId) {
      openSelectedNote();
    }
  }

  private boolean isAdapterReady() {
    return adapterReady;
  }

  /**
   * The keyboard is hidden only in search and only when the activity is not split.
   */
  private void openNoteAndHideKeyboard(int noteId, boolean isSingleFold) {
    openNote(noteId, false);
    if (inSearchMode && isSingleFold) {
      KeyboardUtils.hideSoftInput(searchBar);
    }
  }

  private void onFolderManagerDismissed() {
    animateRotateIcon(false);
  }

  private void onSettingClick(View view) {
    openNoteSetting();
  }

  /**
   * Rapid repeated taps are dropped.
   */
  private void onListStyleClick(View view) {
    if (TouchUtils.isRapidClick()) {
      return;
    }

    NoteAnalytics.getInstance().trackNoteListViewClick();
    showListStylePopup();
  }

  private void onDeleteResult(Boolean result) {
    if (result) {
      deleteSelectedNotesAndRefresh();
    }
  }

  /**
   * Runs on the handler from onFolderDataChanged, so the presenter is updated on the main thread
   * after the current message.
   */
  private void applyFolderChange(NoteEvent noteEvent, boolean isForwardRefresh) {
    ((NotePresenter) presenter).onDataLoaded(noteEvent, isForwardRefresh);
  }

  /**
   * For type-0 notes, warms the bitmap cache for every picture that is not a canvas drawing and
   * has a path. It iterates a copy of the content list, so changes to that list during the loop do
   * not break it.
   */
  private void preloadNotePictures(RecycleItem noteItem) {
    if (noteItem.getType() == 0) {
      final NoteContentEntry contentEntry =
          noteItem.getContentEntry();

      if (contentEntry != null) {
        for (BaseContentEntry entry :
            new ArrayList<>(contentEntry.getContentList())) {
          if (entry instanceof PicEntry) {
            final PicEntry picEntry = (PicEntry) entry;
            if (picEntry.getCanvasEntry() == null) {
              final String picPath = picEntry.getFilePath();
              if (!TextUtils.isEmpty(picPath)) {
                BitmapCacheHelper.preloadPHBitmap(context, picPath);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Skipped when the activity finished during the 500 ms delay.
   */
  private void restoreSelectionIfAlive() {
    if (getActivity() != null && !getActivity().isFinishing() &&
        !getActivity().isDestroyed()) {
      restoreNoteSelection();
    }
  }

  /**
   * Only when the list sits beside the editor, the layout is not restricted and this tab is
   * current. With settings open the selection is cleared; a selected note still in the list
   * reopens; otherwise the first note, or an empty editor for an empty list, opens.
   */
  private void openFolder() {
    LogUtils2.i("FOLD_TAG",
        String.format(
            "NotesFragment openFolder : inActivityEmbedding = %1s , inThuBack = %2s",
            WindowModeUtilsKt.isFragmentMultiWindowed(this),
            WindowModeUtilsKt.isNoteFeatureEnabled(context, true)));
    if (WindowModeUtilsKt.isFragmentMultiWindowed(this)
        && !WindowModeUtilsKt.isRestrictedLayoutDefault(getContext())
        && isCurrentType()) {

      if (NoteSettingActivity.isActive) {
        notesAdapter.updateSelectedId(-10L);
        return;
      }
      if (notesAdapter.isSelectedInList()) {
        openNoteEditor((int) notesAdapter.getSelectedId(),
            true, true, getEditSourceType());
        // In select mode the pane shows the empty animation in front of the reopened note.
        if (currentMode == FragmentMode.SELECT) {
          if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
          }
          emptyAnimView.setVisibility(View.VISIBLE);
          emptyAnimView.setAlpha(1f);
        }
        return;
      }
      LogUtils2.i(TAG,
          "openEmbedding, mIsSearchMode = " + inSearchMode);
      if (notesAdapter.getNoteCount() > 0) {
        openNoteEditor(firstNoteId(), true, true, getEditSourceType());
        if (inSearchMode) {
          notesAdapter.updateSelectedId(-10L);
        }
      } else {
        // -1 opens an empty editor; in search needOpenFolder stays set so the next onTabSelected
        // tries again once results arrive.
        openNoteEditor(-1, true,
            true, getEditSourceType());
        if (inSearchMode) {
          needOpenFolder = true;
        }
      }
    }
  }

  /**
   * -10 is the adapter's "nothing selected" value used throughout.
   */
  private void clearCurrentSelection() {
    EventBus.getDefault()
        .post(new MaskEvent(getPageType(), 3));
    notesAdapter.setSelectedId(-10L);
  }

  /**
   * Keeps the selection when the selected note is still in the search results.
   */
  private void clearSearchSelection(boolean selectedVisible) {
    if (selectedVisible) {
      return;
    }
    EventBus.getDefault().post(new MaskEvent(
        getPageType(), 4));
    notesAdapter.setSelectedId(-10L);
  }

  private void preloadNotesInBackground(RecycleItem noteItem) {
    ThreadPoolManager.getInstance().getExecutor()
        .execute(() -> preloadNotePictures(noteItem));
  }

  /**
   * The list is emptied on entering search, so only results appear.
   */
  @Override
  protected void enterSearchMode() {
    super.enterSearchMode();
    warningText.setVisibility(View.GONE);
    notesAdapter.setSelectedId(-10L);

    notesAdapter.setNoteList(new ArrayList<>());
    notesAdapter.refreshBindings();
  }

  /**
   * The saved style from the view model sets listStyle, gridMode and the adapter's view mode
   * before any list arrives.
   */
  @Override
  protected AbstractNoteAdapter createAdapter() {
    if (notesAdapter == null) {
      notesAdapter = new NoteListAdapter2(getActivity());
      int style = viewModel.getStyle(true);
      listStyle = style;
      gridMode = (style == 2);
      notesAdapter.setViewMode(style);

      notesAdapter.setActionListener(itemListener);
      notesAdapter.setClickListener(itemClickListener);
      notesAdapter.setLongClickListener(itemLongClickListener);
      notesAdapter.setCategoryHelper(folderInfo);
      notesAdapter.setRecycleListener(new NoteListAdapter2.ViewRecycleListener() {
        @Override
        public void onItemViewRecycled(RecyclerView.ViewHolder viewHolder) {
          if (viewHolder.getBindingAdapter() == null) {
            return;
          }
          final int itemCount = viewHolder.getBindingAdapter().getItemCount();
          // Pages in when a recycled row is one of the last ten of a list of 20 or more. Example:
          // 40 items, position 30 gives 40 - 30 - 1 = 9, so the next page loads; lists under 20
          // never page here.
          final int adapterPosition = viewHolder.getBindingAdapterPosition();
          // load the next page when one of the last ten items is recycled
          if (adapterPosition != RecyclerView.NO_POSITION
              && adapterPosition < itemCount && itemCount >= 20
              && itemCount - adapterPosition - 1 <= 10) {
            ((NotePresenter) presenter).loadMoreData(inSearchMode);
          }
        }
      });
    }

    return notesAdapter;
  }

  @Override
  protected void onDeleteModeEnd() {
    super.onDeleteModeEnd();
    updateCreateButton();
  }

  @Override
  protected int getTotalCount() {
    return ((NotePresenter) presenter).getNotesCount();
  }

  public void setCreateFromType(int type) {
    createFromType = type;
  }

  @Override
  public void dismissTips() {
    if (folderManagerView != null && folderManagerView.isShowing()) {
      folderManagerView.dismiss();
    }
  }

  /**
   * 0 identifies this page in the MaskEvents it posts.
   */
  @Override
  protected int getPageType() {
    return 0;
  }

  @Override
  protected void exitSearchMode() {
    // The style icon is reapplied before the base class leaves search.
    updateListStyleIcon(false, false);
    super.exitSearchMode();
    forceRefresh = true;
    // The retention warning shows only in folder type 3 outside search.
    warningText.setVisibility(inSearchMode || folderInfo.getCurrentFolderType()
        != 3
        ? View.GONE
        : View.VISIBLE);
    // The side pane's last edited note becomes the selected row again.
    notesAdapter.setSelectedId(lastEditNoteId);
  }

  @Override
  protected String getDeleteTitle(int count) {
    return StringUtils2.getPluralFormattedString(getResources(),
        StringRes.delete_dialog_title,
        StringRes.edit_delete_dialog_title_fold_other, count);
  }

  @Override
  protected void onSearchExited() {
    super.onSearchExited();
    clearSelectedNoteEditor();
  }

  @Override
  protected String getDeleteMessage(int count) {
    return StringUtils2.getFormattedStringByCount(
        count,
        getResources(),
        StringRes.note_delete_tint_one,
        StringRes.note_delete_tint_other,
        getResources().getString(StringRes.last_delete),
        viewModel.getDefaultStyle());
  }

  @Override
  protected int getLayoutRes() {
    return LayoutIds.fragment_notes;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A cancelled or failed result matters only for code 1: the user backed out of the lock
    // folder, so the screenshot block is lifted, select mode ends, the normal folder is loaded and
    // no pending lock remains.
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode != Activity.RESULT_OK) {
      if (requestCode == 1) {
        lastActivityTime = System.currentTimeMillis();
        if (getActivity() != null && getActivity().getWindow() != null) {
          getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        onPageActivated();
        folderManagerView.resetToNormalFolder();
        reloadAfterFolderChange(true);
        PageManager.getInstance().setPendingLock(false);
      }
      return;
    }
    switch (requestCode) {
      case 0:
        // The unlock time lets onResume skip the password prompt that would follow right away.
        lastActivityTime = System.currentTimeMillis();
        int noteId = selectedNoteId;
        if (noteId != -1) {
          openNoteAndHideKeyboard(noteId,
              !WindowModeUtilsKt.isActivityMultiWindowed(getActivity()));
        }
        LazyInitializer.instance.getAnalytics().trackNoteLockDecoDone(unlockFrom);
        break;
      case 1:
        // Lock folder entered: the page is unlocked, screenshots blocked and the folder loaded.
        PageManager.getInstance().updateLockState(0);
        if (getActivity() != null && getActivity().getWindow() != null) {
          getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        LazyInitializer.instance.getAnalytics().trackNoteLockDecoDone(unlockFrom);
        PageManager.getInstance().setPendingLock(true);
        reloadAfterFolderChange(true);
        break;
      case 2:
        // A password was just set, so the selected notes are locked at once.
        PageManager.getInstance().updateLockState(0);
        ToastUtils.showLongToast(StringRes.note_set_locked);

        LazyInitializer.instance.getAnalytics().trackNoteLockDone(1, 1);

        applyLockToSelected(true);
        break;
      case 3:
        // Same as code 1 but reached after setting a password from the folder panel or a refresh.
        PageManager.getInstance().updateLockState(0);
        if (getActivity() != null && getActivity().getWindow() != null) {
          getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        reloadAfterFolderChange(true);
        PageManager.getInstance().setPendingLock(true);
        break;
      default:
        break;
    }
  }

  @Override
  protected int getSearchHintRes() {
    return StringRes.search;
  }

  @Override
  public void onAttachHook() {
    super.onAttachHook();
    dismissTips();

    if (guidePopup != null && guidePopup.isShowing()) {
      guidePopup.dismiss();
      guidePopup = null;
    }
  }

  /**
   * While not resumed and close is set, the note is kept for onResume, which calls back with close
   * false to open it.
   */
  public void showDeleteGuideNote(int id, boolean close) {
    if (!isResumed() && close) {
      pendingSelectId = id;
    } else {
      openNote(id, false);
      pendingSelectId = -1;
    }
  }

  @Override
  protected String getHistoryType() {
    return "note_search_history";
  }

  @Override
  protected int getSelectionCount() {
    return ((NotePresenter) presenter)
        .getSelectedCount();
  }

  /**
   * Acts only when the select-all box is fully opaque. If every note is selected it clears all;
   * otherwise it selects all.
   */
  @Override
  public void onSelectAllClick() {
    if (!isAnimating() && Float.compare(selectAllCheckBox.getAlpha(), 1f) == 0) {
      updateNavigationBarColor();
      if (getSelectionCount()
          == ((NotePresenter) presenter).getNotesCount()) {
        adapter.uncheckAll();
        ((NotePresenter) presenter).selectAll(false);
      } else {
        adapter.checkAll();
        ((NotePresenter) presenter).selectAll(true);
      }
      refreshActionMode();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The view model is scoped to this fragment and keeps the list style.
    viewModel = (NoteListStyleViewModel) new ViewModelProvider(this)
        .get(NoteListStyleViewModel.class);
    folderInfo = ((NotePresenter) presenter).getNoteCache();
    folderInfo.loadCurrentFolder();
    final IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
    intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
    timeChangeReceiver = new TimeChangeReceiver();
    // The receiver is not exported, so only the system's broadcasts of time change and screen off
    // reach it; onDestroy unregisters it.
    getActivity()
        .registerReceiver(
            timeChangeReceiver, intentFilter,
            Context.RECEIVER_NOT_EXPORTED);
    timeChangeReceiver.setCallback(this);
    computeTitleMaxWidth();
    LogUtils2.i(TAG, "onCreate: ");
  }

  @Override
  protected void onTabSelected() {
    super.onTabSelected();
    LogUtils2.i(TAG, "openFolder = " + needOpenFolder);
    if (needOpenFolder && notesAdapter != null) {
      needOpenFolder = false;
      openFolder();
    }
  }

  /**
   * isMode is passed as !isInMode() from onPrepareOptionsMenu, so the buttons show outside select
   * and search; the catch covers calls before bindViews.
   */
  @Override
  protected void onSelectModeChanged(boolean isMode) {
    try {
      settingButton.setVisibility(isMode ? View.VISIBLE : View.GONE);
      listStyleButton.setVisibility(isMode ? View.VISIBLE : View.GONE);
    } catch (Exception e) {
      LogUtils2.e(TAG, "Exception: " + e.getMessage());
      e.printStackTrace();
    }
  }

  public void openNoteSetting() {
    LazyInitializer.instance.getAnalytics().trackNoteAllnotesSettingClick();
    final Intent intent =
        new Intent(this.context, NoteSettingActivity.class);
    intent.putExtra("register_mask_view", false);
    intent.putExtra("IS_LOCK_FOLDER", folderInfo.getCurrentFolderType() == 4);
    startActivity(intent);
    // With the list beside the editor the selection is cleared while settings are open.
    if (WindowModeUtilsKt.isFragmentMultiWindowed(this)) {
      notesAdapter.updateSelectedId(-10L);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    final View view =
        super.onCreateView(inflater, container, savedInstanceState);

    final AppCompatActivity activity =
        (AppCompatActivity) getActivity();
    if (activity != null) {
      activity.setSupportActionBar(toolbar);
      activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    // The note shown beside the list before a recreation is selected again; -10 means none.
    if (savedInstanceState != null) {
      notesAdapter.setSelectedId(
          savedInstanceState.getInt(
              "is_edit_note", -10));
    }

    viewModel.getStyleLiveData().observe(getViewLifecycleOwner(),
        new Observer<Integer>() {
          @Override
          public void onChanged(Integer style) {
            if (style == null) {
              return;
            }
            listStyle = style;
            updateListStyleIcon(false, true);

            // A full rebind follows only when the adapter's mode really changed and no layout
            // switch is scheduled.
            if (notesAdapter.setViewMode(listStyle)
                && layoutPending) {
              notesAdapter.notifyDataSetChanged();
            }
          }
        });

    return view;
  }

  @Override
  protected void initViews() {
    // The first layout manager follows gridMode, set in createAdapter from the saved style.
    if (gridMode) {
      StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManagerWrapper(2,
          StaggeredGridLayoutManager.VERTICAL);
      layoutManager.setGapStrategy(0);
      recyclerView.setLayoutManager(layoutManager);
    } else {
      recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    LogUtils2.i(TAG, "onDestroy : " + this);
    // The lock folder is not remembered across destruction; normal folders are saved in onStop.
    if (folderInfo.getCurrentFolderType() == 4) {
      folderInfo.selectFolderType(0);
      folderInfo.saveCurrentFolder();
    }
    if (folderManagerView != null) {
      folderManagerView.onDestroy();
    }
    getActivity().unregisterReceiver(timeChangeReceiver);

    // When no activity of the app is visible, the flag read by onResume's lock prompt is set
    // again.
    if (GlobalLifecycle.INSTANCE.getVisibleActivity() == 0) {
      AppFlag.setEnabled(true);
    }
  }

  @Override
  protected void bindViews(View view) {
    // disable the title.
    toolbar.setTitle("");
    toolbar.setPadding(0, toolbar.getPaddingTop(), 0, toolbar.getPaddingBottom());
    settingButton = view.findViewById(ViewIds.menu_setting);
    listStyleButton = view.findViewById(ViewIds.menu_list);
    settingBadge = view.findViewById(ViewIds.menu_setting_badge_view);
    listStyleOptions =
        NoteUtils.getIconItems(
            context,
            ArrayIds.list_style_function_popup_icon,
            ArrayIds.list_style_function_popup_string);
    // Select-bar buttons, the new-folder row and the folder title all route to onClick.
    settingButton.setOnClickListener(v -> onSettingClick(v));
    listStyleButton.setOnClickListener(v -> onListStyleClick(v));
    groupPullIcon = view.findViewById(ViewIds.group_pull);
    recyclerView.addItemDecoration(
        new NoteListItemDecoration(getContext(), (NotePresenter) presenter));
    topNoteItem = view.findViewById(ViewIds.top_note_item_icon);
    lockNoteItem = view.findViewById(ViewIds.lock_note_item_icon);
    unlockNoteItem = view.findViewById(ViewIds.unlock_note_item_icon);
    moveNoteItem = view.findViewById(ViewIds.move_note_item_icon);
    recoverNoteItem = view.findViewById(ViewIds.recover_note_item_icon);
    newBuildLayout =
        LayoutInflater.from(getContext())
            .inflate(LayoutIds.newly_build_layout, null, false);
    topNoteItem.setOnClickListener(this);
    lockNoteItem.setOnClickListener(this);
    unlockNoteItem.setOnClickListener(this);
    moveNoteItem.setOnClickListener(this);
    recoverNoteItem.setOnClickListener(this);
    newBuildLayout.setOnClickListener(this);
    enterFolderLayout.setOnClickListener(this);

    warningText = view.findViewById(ViewIds.note_warning);
    warningText.setText(
        String.format(
            getString(StringRes.category_max_save_time),
            viewModel.getDefaultStyle()));
    initFolderManager();
    // true only sets the icon and gridMode; the layout manager already follows gridMode from
    // initViews.
    updateListStyleIcon(true, true);
    recyclerView.addOnScrollListener(
        new RecyclerView.OnScrollListener() {
          @Override
          public void onScrollStateChanged(
              RecyclerView rv, int newState) {
            super.onScrollStateChanged(rv, newState);
            RecyclerView.LayoutManager layoutManager =
                recyclerView.getLayoutManager();

            // When a grid comes to rest at its top, spans are reassigned so cards close any gaps
            // left by scrolling.
            if (layoutManager instanceof StaggeredGridLayoutManager) {
              StaggeredGridLayoutManager staggeredGridLayoutManager =
                  (StaggeredGridLayoutManager) layoutManager;
              if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int[] firstVisibleItemPositions = new int[2];
                staggeredGridLayoutManager.findFirstVisibleItemPositions(
                    firstVisibleItemPositions);
                if (firstVisibleItemPositions[0] == 0
                    || firstVisibleItemPositions[1] == 1) {
                  staggeredGridLayoutManager
                      .invalidateSpanAssignments();
                }
              }
            }

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
              int lastVisibleItemPosition = 0;

              if (layoutManager instanceof LinearLayoutManager) {
                lastVisibleItemPosition =
                    ((LinearLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();
              } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                int[] lastVisibleItemPositions =
                    ((StaggeredGridLayoutManager) layoutManager)
                        .findLastVisibleItemPositions(null);
                for (int position : lastVisibleItemPositions) {
                  if (position > lastVisibleItemPosition) {
                    lastVisibleItemPosition = position;
                  }
                }
              }

              // Walks back from the last visible position past title rows to the last note holder.
              // Example: if position 25 is a date title, 24 is tried next.
              if (lastVisibleItemPosition != -1) {
                int bindingIndex =
                    lastVisibleItemPosition;
                BaseNoteViewHolder baseNoteViewHolder =
                    null;

                while (bindingIndex >= 0) {
                  RecyclerView.ViewHolder holder =
                      rv.findViewHolderForAdapterPosition(bindingIndex);
                  if (holder instanceof BaseNoteViewHolder) {
                    baseNoteViewHolder = (BaseNoteViewHolder) holder;
                    break;
                  }
                  bindingIndex--;
                }

                Log.i(TAG, "Found last BaseNoteViewHolder ViewHolder: "
                    + baseNoteViewHolder);

                // remember the page of the last visible note
                if (baseNoteViewHolder != null &&
                    baseNoteViewHolder
                        .getItem() != null) {
                  // The page index of that note is stored in the presenter's pageSize field.
                  final int pageId =
                      baseNoteViewHolder.getItem()
                          .getId();
                  ((NotePresenter) presenter).pageSize =
                      ((NotePresenter) presenter)
                          .getPageIndex(pageId);
                }
              }
            }
          }
        });

    // Folder type 3 never offers the add button.
    if (folderInfo != null && folderInfo.getCurrentFolderType() == 3) {
      addButton.setVisibility(View.GONE);
    }
  }

  /**
   * Enters select mode with the ids restored from saved state, unless in folder type 3, search,
   * paused or already selecting.
   */
  @Override protected void onSelectModeDelayed() {
    super.onSelectModeDelayed();
    if (folderInfo.getCurrentFolderType() != 3
        && !inSearchMode
        && isResumed()
        && !notesAdapter.isSelectionMode()
        && !inSearchMode) {
      notesAdapter.setSelectionMode(true);
      changeMode(FragmentMode.SELECT);
      notesAdapter.setDataList(selectedIds);
      ((NotePresenter) presenter).setSelectedIds(selectedIds);
    }
  }

  @Override
  public void onSwipeRefresh() {
    // A full rebind is forced when no fresh load is waiting to be applied.
    if (!isAdapterReady()) {
      notesAdapter.notifyDataSetChanged();
    }
    updateViewAfterDataChange();
  }

  @Override
  public void onNotesLoaded(List list, boolean silent) {
    // Lists that arrive while paused and hidden are ignored.
    if (folderInfo != null && (isResumed() || fragmentVisible)) {
      postNoteSyncEvent();
      // The shown title is compared with the current folder name; an empty title counts as the
      // current name, so only a real difference is a folder change and clears the selection.
      String title = enterFolderText.getText().toString().equals("")
          ? folderInfo.getCurrentFolderDisplayName()
          : enterFolderText.getText().toString();
      boolean folderChanged = !folderInfo.getCurrentFolderDisplayName().equals(title);
      adapterReady = notesAdapter != null;
      dataLoaded = true;
      updateFolderTitle();
      updateCreateButton();
      updateEmptyView(false, false);
      if (notesAdapter != null) {
        // Search results are shown as delivered, without date grouping.
        updateListWithAnimation(folderChanged, !inSearchMode ? groupNotesForDisplay(list) : list, silent);
      }
      updateViewAfterDataChange();
      updateNewNote();
    }
  }

  @Override
  protected void handleMessageHook(Message message) {
    super.handleMessageHook(message);
    int what = message.what;
    // Message 4 shows the privacy policy; message 5, sent 100 ms after leaving embedding, redraws
    // every row.
    if (what == 4) {
      if (getActivity() != null) {
        PrivacyPolicy.show(getActivity().getFragmentManager());
      }
    } else if (what == 5) {
      if (notesAdapter != null) {
        notesAdapter.notifyDataSetChanged();
      }
    }
  }

  public boolean isDataLoaded() {
    return dataLoaded;
  }

  /**
   * A real folder change is posted as a RefreshEvent, which onRefresh applies.
   */
  public void switchFolder(int folderType) {
    if (folderInfo != null && folderType != folderInfo.getCurrentFolderType()) {
      folderInfo.selectFolderType(folderType);
      EventBus.getDefault().post(new RefreshEvent(folderType, 0L, null, false, false));
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // In multi-window the guide is closed on pause and its state kept so showListGuide can bring
    // it back.
    if (WindowModeUtilsKt.isContextMultiWindowed(context)) {
      if (guidePopup != null) {
        showListGuide = guidePopup.isShowing();
        guidePopup.dismiss();
      }
    }
    if (inSearchMode) {
      KeyboardUtils.hideSoftInput(searchBar);
    }
    LazyInitializer.instance.getAnalytics().trackNoteListDuration(listStyle,
        String.valueOf((System.currentTimeMillis() - resumeTime) / 1000L));
  }

  @Override
  protected NotePresenter createPresenter() {
    return new NotePresenter(this);
  }

  @Override
  public void onDataEmpty() {
    updateViewAfterDataChange();
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    onSelectModeChanged(!isInMode());
    super.onPrepareOptionsMenu(menu);
  }

  @Override
  protected void refreshActionMode() {
    super.refreshActionMode();
    setViewsEnabled(topNoteItem, moveNoteItem, lockNoteItem, unlockNoteItem, recoverNoteItem);
    updateTopNoteStateInternal();
  }

  @Override
  public String getPageTag() {
    return searchQuery;
  }

  public void updateFolderTitle() {
    enterFolderText.setText(folderInfo.getCurrentFolderDisplayName());
  }

  @Override
  public void onResume() {
    super.onResume();
    LogUtils2.i(TAG, "onResume " + this);
    ((NotePresenter) presenter).observerPaused = false;
    // pendingType 0 gates both the analytics and the timing, so other pending states neither count
    // nor time the visit.
    if (!firstResume && pendingType == 0) {
      NoteAnalytics.getInstance().trackNoteNotesShow();
    }
    firstResume = false;
    if (pendingType == 0) {
      resumeTime = System.currentTimeMillis();
    }
    fragmentVisible = true;
    showGuideDelayed(getUserVisibleHint());
    // The lock folder asks for the password on resume unless the app-level flag is off or an
    // unlock just returned; the flag is then cleared.
    if (folderInfo.getCurrentFolderType() == 4
        && PageManager.getInstance().isLocked() && pendingType == 0) {
      // ask for the password again unless returning right after an unlock
      if (!AppFlag.isEnabled()
          && Math.abs(System.currentTimeMillis() - lastActivityTime) > 200L) {
        unlockFrom = 3;
        startWelleVex(true, true);
      }
      AppFlag.setEnabled(false);
    }
    // In search the side pane reopens the selected note, or a mask is shown if none; in select
    // mode the select mask is posted.
    FragmentMode mode = currentMode;
    if (mode == FragmentMode.SEARCH) {
      long selectedId;
      if (notesAdapter != null) {
        selectedId = notesAdapter.getSelectedId();
      } else {
        selectedId = -10L;
      }
      if (WindowModeUtilsKt.isFragmentMultiWindowed(this) && selectedId != -10L) {
        openNote((int) selectedId, false);
      } else {
        EventBus.getDefault().post(new MaskEvent(getPageType(), 4));
      }
    } else if (mode == FragmentMode.SELECT) {
      EventBus.getDefault().post(new MaskEvent(getPageType(), 1));
    }
    int pendingId = pendingSelectId;
    if (pendingId > 0) {
      showDeleteGuideNote(pendingId, false);
      // Cleared only if showDeleteGuideNote did not store a new id meanwhile.
      if (pendingId == pendingSelectId) {
        pendingSelectId = -1;
      }
    }
    animateRotateIcon(false);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      AppSearchManager.Companion.getInstance(context).syncNotes();
    }
  }

  @Override
  protected void onCollapseProgressChanged(float fraction) {
    super.onCollapseProgressChanged(fraction);
    // The title width only changes when the interpolated value differs.
    if (enterFolderText.getMaxWidth() != titleWidthHelper.lerpRounded(fraction)) {
      enterFolderText.setMaxWidth(titleWidthHelper.lerpRounded(fraction));
    }
  }

  /**
   * 4 in search, 1 in select mode, 3 while a swipe menu is open, else 0.
   */
  public int getEditSourceType() {
    FragmentMode mode = currentMode;
    if (mode == FragmentMode.SEARCH) {
      return 4;
    }
    if (mode == FragmentMode.SELECT) {
      return 1;
    }
    if (notesAdapter != null && OSSwipeMenuLayout.getViewCache() != null) {
      return 3;
    }
    return 0;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves the shown note, the folder type, the checked ids and whether the page was locked;
    // onCreateView and onViewStateRestored read them back.
    outState.putInt("is_edit_note", (int) notesAdapter.getSelectedId());
    outState.putInt("folder_type", folderInfo.getCurrentFolderType());
    outState.putIntegerArrayList("note_select_item", ((NotePresenter) presenter).getSelectedIds());
    outState.putInt("note_encrypt", PageManager.getInstance().isLocked() ? 1 : 0);
  }

  @Override
  public void onStart() {
    super.onStart();
    // A reset requested elsewhere through preferences is applied once here and cleared.
    if (PreferenceUtils.getBoolean2("need_reset_normal_folder", false)) {
      folderManagerView.resetToNormalFolder();
      PreferenceUtils.putBoolean2("need_reset_normal_folder", false);
    }
  }

  public WindowInfo getWindowInfo2() {
    return getWindowInfo();
  }

  @Override
  public void onStop() {
    super.onStop();
    LogUtils2.i(TAG, "onStop");
    if (pendingType == 0) {
      LazyInitializer.instance.getAnalytics()
          .trackNoteListDuration(listStyle, String.valueOf((System.currentTimeMillis() - resumeTime) / 1000L));
    }
    fragmentVisible = false;
    folderInfo.saveCurrentFolder();
  }

  /**
   * Regroups the presenter's cached page and rebinds every row without reloading.
   */
  protected void reloadFromCache() {
    if (presenter != null && ((NotePresenter) presenter).notePage != null) {
      List cachedList = ((NotePresenter) presenter).notePage.getBeans();
      if (cachedList != null) {
        notesAdapter.setNoteList(groupNotesForDisplay(cachedList));
        notesAdapter.notifyItemRangeChanged(0, notesAdapter.getItemCount());
      }
    }
  }

  @Override
  public void resetToLinearLayout() {
    // Only the adapter mode and layout manager go back to the small list; listStyle and the saved
    // style stay as they were.
    if (listStyle == 0) {
      return;
    }
    notesAdapter.setViewMode(0);
    recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));
  }

  @Override
  public void onMaskShown(boolean shown) {
    if (shown) {
      // The mask over the navigation bar is lighter (alpha 0x66) in search than elsewhere (0x99).
      int color = ColorUtils.setAlphaComponent(context.getResources().getColor(ColorRes.os_mask_color),
          inSearchMode ? searchNavBarAlpha : normalNavBarAlpha);
      getActivity().getWindow().setNavigationBarColor(color);
    } else {
      updateNavigationBarColor();
    }
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    int encryptState;
    if (savedInstanceState != null) {
      // Only the lock folder is restored here; other folder types come from folderInfo's own saved
      // state.
      int folderType = savedInstanceState.getInt("folder_type", 0);
      if (folderType == 4) {
        folderInfo.selectFolderType(folderType);
      }
      selectedIds = savedInstanceState.getIntegerArrayList("note_select_item");
      encryptState = savedInstanceState.getInt("note_encrypt", 0);
    } else {
      encryptState = -1;
    }
    // A page that was locked when saved, but is reported unlocked now, is set back to lock state
    // 1. With no saved state, encryptState is -1 and nothing changes.
    if (!PageManager.getInstance().isLocked() && encryptState == 1) {
      PageManager.getInstance().updateLockState(1);
    }
    if (folderInfo.getCurrentFolderType() == 4) {
      PageManager.getInstance().setPendingLock(true);
    }
  }

  /**
   * Type 4 offers unlock and pin, type 3 only recover, other folders lock, pin and move.
   */
  @Override
  protected void refreshActionModeLongClick() {
    super.refreshActionModeLongClick();
    if (folderInfo.getCurrentFolderType() == 4) {
      lockNoteItem.setVisibility(View.GONE);
      unlockNoteItem.setVisibility(View.VISIBLE);
      topNoteItem.setVisibility(View.VISIBLE);
      moveNoteItem.setVisibility(View.GONE);
      recoverNoteItem.setVisibility(View.GONE);
    } else if (folderInfo.getCurrentFolderType() == 3) {
      recoverNoteItem.setVisibility(View.VISIBLE);
      lockNoteItem.setVisibility(View.GONE);
      unlockNoteItem.setVisibility(View.GONE);
      topNoteItem.setVisibility(View.GONE);
      moveNoteItem.setVisibility(View.GONE);
    } else {
      lockNoteItem.setVisibility(View.VISIBLE);
      unlockNoteItem.setVisibility(View.GONE);
      topNoteItem.setVisibility(View.VISIBLE);
      moveNoteItem.setVisibility(View.VISIBLE);
      recoverNoteItem.setVisibility(View.GONE);
    }
  }

  @Override
  public void onClick(View view) {
    // The delete icon is handled here only, so the base class never sees it.
    if (view.getId() != ViewIds.delete_note_item_icon) {
      super.onClick(view);
    }
    if (!isAnimating() && getView() != null) {
      int id = view.getId();
      int count = 0;
      if (id == ViewIds.top_note_item_icon) {
        // The tag is set by updateTopNoteStateInternal once something is selected; until then the
        // pin button does nothing.
        if (view.getTag() != null) {
          int topState = (Integer) view.getTag();
          if (notesAdapter.isSelectionMode()) {
            List<Integer> selectedIdList = ((NotePresenter) presenter).getSelectedIds();
            count = selectedIdList.size();
            if (!selectedIdList.isEmpty()) {
              ((NotePresenter) presenter).setTopNotes(selectedIdList, topState);
            }
          }
          LazyInitializer.instance.getAnalytics().trackTopOrDownNote(count, topState,
              folderInfo.getCurrentFolderType(), folderInfo.getCurrentFolderDisplayName(), 1);
        }
      } else if (view.getId() == ViewIds.lock_note_item_icon) {
        LazyInitializer recorder = LazyInitializer.instance;
        recorder.getAnalytics().trackNoteLockClick(1);
        // Without a password the user is offered to set one, using request code 2; otherwise the
        // selection is locked at once.
        if (!EncryptManager.getInstance().isPasswordSet()) {
          if (NoteUtils.isDialogShowing(lockDialog)) {
            return;
          }
          lockDialog = new AdaptiveDialog.Builder(context)
              .setMessage(StringRes.encrypted_notes_dlg_guide)
              .setPositiveButton(context.getString(StringRes.set_password),
                  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      LazyInitializer.instance.getAnalytics().trackNoteLockPwpopOk();
                      startWelleVex(false, false);
                    }
                  })
              .setNegativeButton(StringRes.dialog_cancel, null)
              .show();
          recorder.getAnalytics().trackNoteLockPwpopShow();
        } else {
          applyLockToSelected(true);
          recorder.getAnalytics().trackNoteLockDone(1, 1);
          ToastUtils.showShortToast(StringRes.note_set_locked);
        }
      } else if (view.getId() == ViewIds.unlock_note_item_icon) {
        applyLockToSelected(false);
        LazyInitializer.instance.getAnalytics().trackNoteLockDone(1, 0);
        // The unlock notice shows only the first time.
        if (!PreferenceUtils.getBoolean2("has_unset_locked", false)) {
          new AdaptiveDialog.Builder(context)
              .setMessage(StringRes.unlock_success)
              .setNegativeButton(StringRes.canvas_know, null)
              .show();
          PreferenceUtils.putBoolean2("has_unset_locked", true);
        }
      } else if (view.getId() == ViewIds.move_note_item_icon) {
        NoteAnalytics.getInstance().trackEditFolderDown(1);
        showMoveNoteDialog(1);
      } else if (view.getId() == ViewIds.cl_enter_folder) {
        NoteAnalytics.getInstance().trackNoteFolderClick();
        animateRotateIcon(true);
        // Both folder screens get the folder info and open without a transition.
        folderIntent = new Intent(context, FolderManagerActivity.class);
        folderIntent.putExtra("key_folders_info", folderInfo);
        startActivity(folderIntent);
        getActivity().overridePendingTransition(0, 0);
      } else if (view.getId() == ViewIds.newly_build_view) {
        // The new-folder row sits inside the move dialog, which is closed first.
        if (categoryDialog != null) {
          categoryDialog.dismiss();
        }
        folderIntent = new Intent(context, NewBuildFolderSheetDialogActivity.class);
        folderIntent.putExtra("key_folders_info", folderInfo);
        folderIntent.putExtra("from", "from_move_folder");
        startActivity(folderIntent);
        getActivity().overridePendingTransition(0, 0);
      } else if (view.getId() == ViewIds.recover_note_item_icon) {
        if (folderInfo.getCurrentFolderType() == 3) {
          recoverSelectedNotes();
        }
      } else if (view.getId() == ViewIds.delete_note_item_icon) {
        NoteAnalytics.getInstance().trackNoteDelClick(1);
        // Folder type 3 deletes forever through a confirm callback; other folders use the base
        // delete dialog.
        if (folderInfo.getCurrentFolderType() == 3) {
          showDeleteForeverDialog(result -> onDeleteResult((Boolean) result));
        } else {
          showDeleteDialogBuilder(null);
        }
      }
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // Window state and the note-feature flag are read before super so the comparison uses their
    // values from before this change.
    FolderDisplayMode previousState;
    if (getLastWindowInfo() == null) {
      previousState = null;
    } else {
      previousState = getLastWindowInfo().getWindowState();
    }
    boolean wasInThuBack = getLastNoteFeatureEnabled() == null
        ? WindowModeUtilsKt.isNoteFeatureEnabled(context, true)
        : getLastNoteFeatureEnabled().booleanValue();
    super.onConfigurationChanged(newConfig);
    LogUtils2.i(TAG, "onConfigurationChanged ");
    if (lockDialog != null && lockDialog.isShowing()) {
      lockDialog.updateConfiguration(newConfig);
    }
    if (NoteUtils.IS_TABLET) {
      computeTitleMaxWidth();
    }
    applyConfigToDialogs(newConfig);
    // Full screen to embedding: a pending folder open runs now unless the embedding activity
    // already exists.
    if (previousState == FolderDisplayMode.FULL
        && getWindowInfo().getWindowState() == FolderDisplayMode.EMBEDDING) {
      // switched from full screen into embedding
      if (FoldEmbeddingActivity.Companion.isAlive()) {
        return;
      }
      WindowStateManager.getInstance().setWindowState(FolderDisplayMode.EMBEDDING);
      if (isCurrentType() && needOpenFolder) {
        onTabSelected();
      }
    } else if (previousState == FolderDisplayMode.EMBEDDING
        && getWindowInfo().getWindowState() == FolderDisplayMode.FULL
        && notesAdapter != null) {
      // Leaving embedding: one redraw 100 ms later, with any earlier pending one dropped.
      handler.removeMessages(5);
      handler.sendEmptyMessageDelayed(5, 100L);
    } else if (wasInThuBack && !WindowModeUtilsKt.isNoteFeatureEnabled(context, true)) {
      if (isInMode() && WindowModeUtilsKt.isNoteFeatureEnabled(context, true)) {
        return;
      }
      // When the note feature turns off, a folder open is forced once and the flag restored
      // afterwards.
      boolean savedOpenFolder = needOpenFolder;
      needOpenFolder = true;
      onTabSelected();
      needOpenFolder = savedOpenFolder;
    } else if (NoteUtils.IS_TABLET
        && WindowModeUtilsKt.isNoteFeatureEnabled(context, true)) {
      if (notesAdapter != null) {
        notesAdapter.notifyDataSetChanged();
      }
    } else {
      if (notesAdapter != null) {
        notesAdapter.notifyDataSetChanged();
      }
    }
    // Compact screens not coming from embedding close the progress dialog; others redraw it.
    if (notesAdapter != null && notesAdapter.getProgressDialog() != null) {
      if (DensityUtils2.isCompactScreen(context)
          && previousState != FolderDisplayMode.EMBEDDING) {
        notesAdapter.getProgressDialog().dismiss();
      } else {
        notesAdapter.getProgressDialog().updateConfiguration(newConfig);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFolderStart(FolderStartEvent event) {
    openFolder();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNewFolderChanged(FolderBean folder) {
    if (presenter != null && isAdded()) {
      ((NotePresenter) presenter).addFolder(folder);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNewFolderSuccess(FolderChangedEvent event) {
    // Source 0 moves the note waiting in pendingFolderId, or the restored ids when not in select
    // mode, into the new folder.
    if (presenter != null && isAdded()) {
      FolderBean folder = event.getFolder();
      if (folder != null && event.getSource() == 0) {
        NoteBean bean = new NoteBean();
        bean.setId(pendingFolderId);
        if (selectedIds.size() > 0 && currentMode != FragmentMode.SELECT) {
          ((NotePresenter) presenter).moveNotesToGroupById(bean, folder.getId(), null, selectedIds);
        } else {
          ((NotePresenter) presenter).moveNoteToGroup(bean, folder.getId(), null);
        }
        if (isInMode()) {
          changeMode(FragmentMode.NORMAL);
        }
        pendingFolderId = -1;
      }
      folderManagerView.onFolderCreated(event.getFolder());
      // Source 1 defers a row refresh to updateEmptyView in folder type 2.
      if (event.getSource() == 1) {
        folderNeedsRefresh = true;
      }
      updateFolderTitle();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNoteDeleted(NoteDeletedEvent event) {
    handleNoteRemoved(event.getNoteId());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNoteNewData(NoteNewDataEvent event) {
    LogUtils2.i(TAG, "onNoteNewData");
    // Only the id is recorded; updateNewNote selects it when the list shows it first.
    NoteUtils.setNewNoteId(event.getNoteId());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRefresh(RefreshEvent event) {
    // Folder type 4 goes through the password and unlock checks like the folder panel; other
    // folders are applied directly and lift the screenshot block.
    if (event.getFolderType() == 4) {
      if (!EncryptManager.getInstance().isPasswordSet()) {
        if (NoteUtils.isDialogShowing(lockDialog)) {
          return;
        }
        lockDialog = new AdaptiveDialog.Builder(context)
            .setMessage(StringRes.encrypted_notes_dlg_guide)
            .setPositiveButton(context.getString(StringRes.set_password),
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    startWelleVex(false, true);
                    NoteAnalytics.getInstance().trackNoteLockPwpopOk();
                  }
                })
            .setNegativeButton(StringRes.dialog_cancel, null)
            .show();
        NoteAnalytics.getInstance().trackNoteLockPwpopShow();
      } else if (PageManager.getInstance().isLocked()) {
        unlockFrom = 0;
        startWelleVex(true, true);
      } else {
        reloadAfterFolderChange(event.isFromFolderManager());
        PageManager.getInstance().setPendingLock(true);
        if (getActivity() != null && getActivity().getWindow() != null) {
          getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
      }
    } else {
      if (getActivity() != null && getActivity().getWindow() != null) {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
      }
      if (event.getFolderType() == 1) {
        folderInfo.selectFolder(event.getFolderId(), event.getFolderName());
      } else {
        folderInfo.selectFolderType(event.getFolderType());
      }
      // Changes coming from the folder panel reload here only when forced, since the panel reloads
      // through onPasswordCheck and onUpdate.
      if (presenter != null && isAdded()
          && (!event.isFromFolderManager() || event.isForceRefresh())) {
        updateFolderTitle();
        updateListWithAnimation(true,
            groupNotesForDisplay(((NotePresenter) presenter).getAllNotes()), false);
        restoreNoteSelection();
      }
      PageManager.getInstance().setPendingLock(false);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSyncPageChange(SyncPageHandleOverEvent event) {
    // State 0 pauses the presenter's observer; state 1 after a pause reruns the query so changes
    // made meanwhile appear.
    int state = event.getState();
    if (state == 1 && ((NotePresenter) presenter).observerPaused) {
      updatePresenterQuery();
    }
    ((NotePresenter) presenter).observerPaused = event.getState() == 0;
  }

  @Override
  public void updateEmptyView(boolean hasNoResult, boolean folderUpdated) {
    if (folderInfo == null) {
      return;
    }
    warningText.setVisibility(!inSearchMode
        && folderInfo.getCurrentFolderType() == 3
        ? View.VISIBLE
        : View.GONE);
    if (folderInfo.getCurrentFolderType() == 2
        && (folderNeedsRefresh || folderUpdated)) {
      folderNeedsRefresh = false;
      // Payload 7 rebinds from position 1 in folder type 2 after a folder was created or updated.
      notesAdapter.notifyItemRangeChanged(
          1, notesAdapter.getItemCount(), 7);
    }
  }

  @Override public void dismissDeleteDialog() {
    super.dismissDeleteDialog();
    if (categoryDialog != null && categoryDialog.isShowing()) {
      categoryDialog.dismiss();
    }

    if (bottomSheetView != null && bottomSheetView.isShowing()) {
      bottomSheetView.dismiss();
    }

    if (lockDialog != null && lockDialog.isShowing()) {
      lockDialog.dismiss();
    }
  }

  @Override
  protected void updateViewAfterDataChange() {
    super.updateViewAfterDataChange();
    setViewsEnabled(topNoteItem, moveNoteItem);
    updateTopNoteStateInternal();

    // When the adapter's total and note counts differ, a mask is posted for select or normal mode.
    if (notesAdapter.getTotalCount() != notesAdapter.getNoteCount()) {
      if (notesAdapter.isSelectionMode()) {
        EventBus.getDefault().post(
            new MaskEvent(getPageType(), 1));
      } else {
        EventBus.getDefault().post(
            new MaskEvent(getPageType(), 0));
      }
    }
    // Equal counts clear the side pane; in search with rows, the selection stays only if its note
    // is still listed.
    if (notesAdapter.getTotalCount() == notesAdapter.getNoteCount()) {
      clearCurrentSelection();
    } else if (notesAdapter.getTotalCount() > 0
        && currentMode == FragmentMode.SEARCH) {
      boolean selectedVisible = false;
      if (isListVisible()) {
        for (RecycleItem data :
            notesAdapter.getItems()) {
          if (data.getId() == notesAdapter.getSelectedId()) {
            selectedVisible = true;
            break;
          }
        }
      }
      clearSearchSelection(selectedVisible);
    }
    FragmentMode mode = currentMode;
    // The select bar refreshes only when select mode is both current and pending.
    if (mode == FragmentMode.SELECT && mode == pendingMode) {
      refreshActionMode();
    }
  }

  @Override
  public void onFolderDataChanged(NoteEvent noteEvent, boolean isForwardRefresh) {
    if (presenter != null && isAdded()) {
      handler.post(() -> applyFolderChange(noteEvent, isForwardRefresh));
    }
  }

  @Override
  public void onFolderStateChange(
      FolderState state,
      FolderState result,
      boolean viewCreated) {
    super.onFolderStateChange(state, result, viewCreated);
    // Folding from normal to flat with the note feature off queues a folder open for the next tab
    // selection.
    if (state == FolderState.FOLDER_NORMAL
        && result
        == FolderState.FOLDER_FLAT
        && !WindowModeUtilsKt.isNoteFeatureEnabled(context, true)
        && isCurrentType()) {
      needOpenFolder = true;
    }
  }

  @Override
  public void changeMode(FragmentMode mode) {
    super.changeMode(mode);
    // Entering select mode hands selectedIds to the presenter; any other mode empties them and
    // unchecks every row.
    if (mode == FragmentMode.SELECT) {
      ((NotePresenter) presenter).setSelectedIds(selectedIds);
    } else {
      selectedIds.clear();
      ((NotePresenter) presenter).selectAll(false);
      adapter.uncheckAll();
    }

    // Spans are reassigned when switching between normal and select mode, since the checkboxes
    // change card heights.
    if (currentMode == FragmentMode.NORMAL && mode == FragmentMode.SELECT
        || (currentMode == FragmentMode.SELECT && mode == FragmentMode.NORMAL)) {
      RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
      if (layoutManager instanceof StaggeredGridLayoutManager) {
        StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
        manager.invalidateSpanAssignments();
      }
    }

  }

  @Override
  public void updateNewNoteState() {
    updateNewNote();
  }

  /**
   * Starts a new note in the current folder. It does nothing in folder type 3, on rapid taps, for
   * automated test runs with more than 5 notes, or with less than 50 MB (52,428,800 bytes) free,
   * where a toast explains why.
   */
  @Override
  protected void notifyPageChanged() {
    if (TouchUtils.isRapidClick()) {
      return;
    }

    if (folderInfo.getCurrentFolderType() == 3) {
      return;
    }
    super.notifyPageChanged();
    LogUtils2.i(
        TAG,
        "createNote: mRecycleAdapter.realItemCount()="
            + notesAdapter.getTotalCount());
    if (ActivityManager.isUserAMonkey() && notesAdapter.getTotalCount() > 5) {
      return;
    }

    // require at least 50 MB of available memory
    long availableMemorySize = MemoryUtils.getAvailableMemory(getContext());
    LogUtils2.d(TAG, "AvailableMemorySize: " + availableMemorySize);
    if (availableMemorySize < 50 * 1024 * 1024) {
      Toast.makeText(context,
              StringRes.low_memory_cannot_new,
              Toast.LENGTH_SHORT)
          .show();
      return;
    }
    // Marks the list hidden so updates arriving while the editor covers it are skipped.
    fragmentVisible = false;
    final Intent intent =
        new Intent(context, NoteEditActivity.class);
    intent.putExtra("is_edit_note", false);
    intent.putExtra("edit_note_id", -1);
    intent.putExtra("create_from_type", createFromType);
    intent.putExtra("is_stylus_event", touchFlag);
    // reset the touch flag.
    touchFlag = false;
    // The note goes into the current folder only when its id is positive; type 4 also creates it
    // locked.
    if (folderInfo.getCurrentFolderId() > 0L) {
      intent.putExtra("notegroup", folderInfo.getCurrentFolderId());
    }
    if (folderInfo.getCurrentFolderType() == 4) {
      intent.putExtra("note_encrypt", 1);
    }
    WindowModeUtilsKt.startIntentSafely(context, intent);
  }

  /**
   * Only with the list beside the editor: if the shown note is among the checked ones, the pane
   * moves to the next id the adapter finds, or clears on -10.
   */
  public void clearSelectedNoteEditor() {
    if (!WindowModeUtilsKt.isFragmentMultiWindowed(this)) {
      return;
    }
    postNoteSyncEvent();
    for (RecycleItem data : notesAdapter.getItems()) {
      if (data.isSelected()) {
        if (data.getId() == notesAdapter.getSelectedId()) {
          final long selectedId =
              notesAdapter.findNextSelectedId();
          if (selectedId == -10L) {
            clearCurrentSelection();
          } else {
            EventBus.getDefault()
                .post(new MaskEvent(0, 5));
            openNoteEditor((int) selectedId, true, false);
          }
          break;
        }
      }
    }
  }

  @Override
  protected void setPendingTypeHook() {
    super.setPendingTypeHook();
    if (folderInfo == null) {
      return;
    }
    // Re-entering this page while the lock folder is locked asks for unlock with request code 1.
    if (folderInfo.getCurrentFolderType() == 4
        && PageManager.getInstance().isLocked()
        && pendingType == 0) {
      unlockFrom = 3;
      startWelleVex(true, true);
    }
  }
}
