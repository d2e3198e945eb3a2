/*
 * Shows one picture or hand-drawn canvas inside the note editor and manages its loading, edit
 * mode, saving, drag, long-click menu and deletion. A picture is decoded to a bitmap first and
 * then gets its saved stroke paths; a drawn canvas loads only paths. stateFlags holds one bit per
 * finished load, and whichever callback completes the pair posts onCanvasReady, which hides the
 * loader and turns drawing on. Mode changes from the host editor enter or leave editing, and
 * leaving saves strokes (and, for drawn canvases, the rendered picture) or removes an empty
 * canvas. Deletion always ends in detachCanvas, which hands removal to the file-delete listener.
 */
package com.transsion.notebook.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import app.bootstrap.ToastUtils;
import app.creation.EditMode;
import app.creation.ImageInfo;
import app.di.RepositoryComponent;
import app.dialog.AdaptiveDialog;
import app.resources2.ArrayIds;
import app.resources2.DimenIds;
import app.resources2.LayoutIds;
import app.resources2.StringRes;
import app.resources2.ViewIds;
import dagger.hilt.android.EntryPointAccessors;
import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.drag.DragDropHelper;
import com.transsion.notebook.module.thread.ThreadHelper;
import com.transsion.notebook.module.thread.ThreadPoolManager;
import com.transsion.notebook.utils.AnimationUtils2;
import com.transsion.notebook.utils.BitmapLoadTask;
import com.transsion.notebook.utils.DialogUtils;
import com.transsion.notebook.utils.FileUtils2Kt;
import com.transsion.notebook.utils.NoteUtils;
import com.transsion.notebook.utils.ShareHelper;
import com.transsion.notebook.widget.canvas.CanvasView;
import com.transsion.tpen.ICanvasView;
import com.transsion.tpen.data.EditEntry;
import com.transsion.tpen.data.bean.CanvasBean;
import com.transsion.tpen.data.bean.PaintBean;
import com.transsion.widgetslib.view.OSLoadingView;

import feature.flags.FeatureFlags;
import kotlin.Unit;
import media.player.AppConstants;

import java.io.File;
import java.util.List;

public class PicCanvasLayoutOld extends PicCanvasLayout implements CanvasView.CanvasListener {
	/**
	 * Single instance that setCanvasBean copies into; its canvas rect is refreshed when loading
	 * finishes and when select mode ends.
	 */
	private final CanvasBean canvasBean = new CanvasBean();
	private Context context;
	/**
	 * True when the bean type is CANVAS_TYPE_CANVAS; it chooses path-only loading, the draw popup
	 * items, the bottom handle, and whether savePicture also writes the picture file.
	 */
	private boolean fromCanvas = false;
	private String absolutePath;
	private List drawPopupItems;
	private List normalPopupItems;
	private boolean bottomCanvas = false;
	private FrameLayout eventView;
	private CanvasView editCanvas;
	private ConstraintLayout bottomCtrl;
	private CanvasView.CanvasListener canvasListener;
	private BitmapLoadTask bitmapTask;
	private OSLoadingView loadingView;
	private ImageInfo pictureInfo;
	private AdaptiveDialog deleteDialog;
	/**
	 * Built in setCanvasBean as the bean's paint dir, a separator and the uuid; loadPaths skips
	 * loading while it is null or empty.
	 */
	private String paintDir;
	private AnimationUtils2.LayoutSizeProxy animHelper;
	private boolean inEditMode = false;
	// bit 1: path data loaded, bit 2: bitmap loaded
	private int stateFlags = 0x03;
	private boolean needsSave = false;
	/**
	 * Passed to loadPathData; setBitmapWithPolicy overrides it for one load and puts it back to
	 * true.
	 */
	private boolean saveEnabled = true;
	/**
	 * Pixel distance a downward move on the bottom handle must exceed before resizing begins.
	 */
	private float dragSlop = 0.0f;
	private boolean dragging = false;
	private float dragStartY = 0.0f;

	public PicCanvasLayoutOld(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public PicCanvasLayoutOld(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	/**
	 * Positive button of the delete dialog; only an artboard deletion is reported to analytics
	 * before the view is detached.
	 */
	private void onDeleteConfirmed(boolean artboard, DialogInterface dialog,
								   int which) {
		if (artboard) {
			LazyInitializer.instance.getAnalytics().reportArtboardDeleted();
		}
		detachCanvas();
	}

	private static void dismissDialog(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	/**
	 * Runs on every dismissal, including after a confirmed delete, and clears the deleted
	 * highlight that updateState set before showing the dialog.
	 */
	private void onDeleteDismissed(DialogInterface dialog) {
		editCanvas.setDeleted(false);

	}

	@Override
	public void onEditChanged(ICanvasView view) {
		if (needsSave) {
			editCanvas.removeEditListener(this);
		}
	}


	/**
	 * Path-load callback: sets bit 1, and if the bitmap bit is already set, posts onCanvasReady to
	 * run on the UI thread after this callback.
	 */
	private Unit onPathInfoSaved(Boolean saved, EditEntry entry) {
		stateFlags |= 1;
		if (isReady()) {
			post(() -> onCanvasReady());
		}
		return null;
	}

	/**
	 * Records paintDir with the file repository obtained through a Hilt entry point on the
	 * application.
	 */
	private void writePathInfo() {
		RepositoryComponent component = EntryPointAccessors.fromApplication(
			NotePadApplication.getApplication(), RepositoryComponent.class);
		component.getFileRepository().recordFile(paintDir);
	}

	/**
	 * Runs after savePathInfo reports back and schedules the repository write on the background
	 * thread whatever the saved flag is.
	 */
	private Unit onPathInfoWritten(Boolean saved, EditEntry entry) {
		ThreadHelper.BACKGROUND.runOrPost(() -> writePathInfo());
		return null;
	}

	private static Unit ignoreResult(Boolean saved, EditEntry entry) {
		return null;
	}

	/**
	 * Cancels any earlier decode without interrupting it, so only the latest task stays
	 * referenced, then decodes on the shared thread-pool executor.
	 */
	private void decodeBitmap(ImageInfo info) {
		if (bitmapTask != null) {
			bitmapTask.cancel(false);
		}
		bitmapTask = new BitmapLoadTask(info);
		bitmapTask.setCallback(result -> onBitmapLoaded(result));
		bitmapTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void loadPaths() {
		if (editCanvas != null && paintDir != null
			&& !paintDir.isEmpty()) {
			editCanvas.loadPathData(paintDir, saveEnabled, (saved, entry) -> onPathInfoSaved(saved, entry));
		}
	}

	/**
	 * A null bitmap still sets bit 2, so a failed decode does not block readiness. Example for a
	 * picture: resetState leaves flags 0, this sets 2 (not ready), loadPaths then finishes with
	 * bit 1, giving 3 and onCanvasReady.
	 */
	private void onBitmapLoaded(Bitmap bitmap) {
		if (bitmap != null && editCanvas != null) {
			editCanvas.setBitmap(bitmap);
		}
		stateFlags |= 2;
		if (isReady()) {
			post(() -> onCanvasReady());
		}
		loadPaths();
	}

	/**
	 * Stroke data always goes to paintDir; a drawn canvas also renders its picture to
	 * absolutePath, and that result is discarded.
	 */
	private void savePicture() {
		if (needsSave) {
			needsSave = false;
			editCanvas.removeEditListener(this);
		}
		editCanvas.savePathInfo(true, paintDir, (saved, entry) -> onPathInfoWritten(saved, entry));
		if (fromCanvas) {
			editCanvas.savePicToPath(absolutePath, (o, s) -> ignoreResult(o, s));
		}
	}

	/**
	 * The resize handle shows only for a drawn canvas in select mode; a bottom canvas also needs
	 * the SELECT hasFlag check to pass.
	 */
	private void updateBottomVisibility() {
		View bottom = bottomCtrl;
		int visibility;
		if (!inEditMode || !fromCanvas) {
			visibility = View.GONE;
		} else if (bottomCanvas && !EditMode.SELECT.hasFlag(EditMode.SELECT, 32)) {
			visibility = View.GONE;
		} else {
			visibility = View.VISIBLE;
		}
		bottom.setVisibility(visibility);
	}

	/**
	 * True only when both load bits are set, that is flags equal to 3.
	 */
	private boolean isReady() {
		int flags = stateFlags;
		if ((flags & 1) == 1 && (flags & 2) == 2) {
			return true;
		}
		return false;
	}

	/**
	 * Listener removal mirrors the add in onAttachedToWindow and is likewise gated on
	 * canvasSupported; the host listener then removes this view.
	 */
	private void detachCanvas() {
		if (FeatureFlags.canvasSupported) {
			editCanvas.removeEditListener(this);
			editCanvas.removeEditListener(canvasListener);
		}
		if (fileDelListener != null) {
			fileDelListener.onItemClick(this);
		}
	}

	/**
	 * Records the canvas bounds once loaded and enables drawing only for a drawn canvas while in
	 * select mode.
	 */
	private void onCanvasReady() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
			loadingView.release();
		}
		canvasBean.setCanvasRect(editCanvas.getCanvasBounds());
		editCanvas.setMode(fromCanvas && inEditMode);
	}

	/**
	 * A drawn canvas has no bitmap to wait for, so bit 2 is preset (flags 2) and only the path
	 * load remains; a picture starts from 0 and waits for both.
	 */
	private void resetState() {
		int newFlags;
		if (fromCanvas) {
			newFlags = 2;
		} else {
			newFlags = 0;
		}
		stateFlags = newFlags;
		// Edit mode waits for the loads; onCanvasReady enables it again.
		editCanvas.setMode(false);
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Called from both constructors; the two popup lists share one icon array and differ only in
	 * their strings.
	 */
	private void initViews() {
		context = getContext();
		dragSlop = getContext().getResources().getDimensionPixelOffset(
			DimenIds.canvas_drag_slop);
		inflate(getContext(), LayoutIds.insert_picture_canvas_layout_old, this);
		editCanvas = findViewById(ViewIds.edit_canvas);
		eventView = findViewById(ViewIds.event_view);
		loadingView = findViewById(ViewIds.loading_view);
		bottomCtrl = findViewById(ViewIds.bottom_canvas_ctrl);
		bottomCtrl.setOnTouchListener(touchListener);
		normalPopupItems = NoteUtils.getIconItems(context, ArrayIds.image_long_click_popup_icon,
			ArrayIds.image_long_click_popup_string);
		drawPopupItems = NoteUtils.getIconItems(context, ArrayIds.image_long_click_popup_icon,
			ArrayIds.draw_long_click_popup_string);
		editCanvas.setShowBounds(true);
		setupEditTexts();
		setupDragListener(eventView);

	}

	/**
	 * Outside select mode, a tap tells the listener this view gained focus; the click is always
	 * consumed.
	 */
	@Override
	public boolean onContentClick() {
		super.onContentClick();
		if (!inEditMode) {
			fileDelListener.onFocusChanged(this, true);
		}
		return true;
	}

	/**
	 * Ignores null info; a reload happens only when the info has a URI or force is set. A drawn
	 * canvas loads paths directly, while a picture decodes first and onBitmapLoaded then loads
	 * paths.
	 */
	public void loadPicture(ImageInfo info, boolean force) {
		if (info == null) {
			return;
		}
		pictureInfo = info;
		absolutePath = info.getFileName();
		Log.d("PicCanvasLayoutOld",
			String.format("loadPicture : mViewCode = %1s , mFromCanvas  %2s",
				viewCode,
				fromCanvas));
		if (info.getUri() != null || force) {
			resetState();
			if (fromCanvas) {
				loadPaths();
			} else {
				decodeBitmap(info);
			}
		}
	}

	/**
	 * Cases: a read-only parent blocks unforced calls; forced calls record lastHeight; not
	 * selectable detaches at once; forced on an already-deleted canvas clears the flag and
	 * detaches; forced otherwise only marks it and focuses the trailing text; the unforced case
	 * shows one confirmation dialog, hiding the keyboard first.
	 */
	@Override
	public void updateState(boolean selectable, boolean force) {
		Log.d("PicCanvasLayoutOld", ("delete"));
		if (!force && getParent() instanceof RichTextEditor
				&& ((RichTextEditor) getParent()).getReadOnly()) {
			return;
		}
		if (force) {
			lastHeight = getHeight();
		}
		if (!selectable) {
			detachCanvas();
		} else if (editCanvas.isDeleted() && force) {
			editCanvas.setDeleted(false);
			detachCanvas();
		} else if (force) {
			editCanvas.setDeleted(true);
			focusEndText();
		} else {
			if (deleteDialog != null && deleteDialog.isShowing()) {
				return;
			}
			if (getParent() instanceof RichTextEditor) {
				((RichTextEditor) getParent()).showOrHideKeyboard(false, this);
			}
			// Draw mode 0 is treated as an artboard for the dialog title and for analytics.
			boolean artboard = editCanvas.getDrawMode() == 0;
			Log.d("PicCanvasLayoutOld", "delete, mode = " + artboard);
			editCanvas.setDeleted(true);
			deleteDialog = DialogUtils.showDeleteDialog(context,
				context.getString(artboard ? StringRes.artboard_delete_dialog_title :
					StringRes.pic_delete_dialog_title),
				(dialog, which) -> onDeleteConfirmed(artboard, dialog, which),
				(dialog, which) -> dismissDialog(dialog, which));
			deleteDialog.setOnDismissListener(dialog -> onDeleteDismissed(dialog));
		}
	}

	/**
	 * Forces a reload with the last info; does nothing if loadPicture never received non-null
	 * info.
	 */
	public void reloadPicture() {
		loadPicture(pictureInfo, true);
	}

	/**
	 * Only a picture with no strokes can be dragged out; its file is shared via FileProvider with
	 * the package name as authority and the uuid as a query parameter. Returns true and dims to
	 * 0.6 only if the drag actually started.
	 */
	@Override
	public boolean updateHeight() {
		super.updateHeight();
		String filePath = getFileAbsolutePath();
		Log.d("PicCanvasLayoutOld", "dragEvent: " + filePath);
		if (!fromCanvas && canDrag()) {
			File file = new File(filePath);
			Uri uri = FileProvider.getUriForFile(context, NotePadApplication.getApplication()
				.getPackageName(), file);
			ClipData clipData = ClipData.newUri(getContext().getContentResolver(), "pic",
				uri.buildUpon().appendQueryParameter("uuid", getUuid()).build());
			DragDropHelper.getInstance().startDragWithUri(this, clipData, uri);

			if (DragDropHelper.getInstance().getInDrag()) {
				setAlpha(0.6f);

				return true;
			}
		}
		return false;
	}

	public void clearCanvas() {
		if (editCanvas != null) {
			editCanvas.relayoutIfHeightChanged();
		}
	}

	/**
	 * Applies saveEnabled to this one load; the reset afterwards means later loads save normally.
	 */
	public void setBitmapWithPolicy(Bitmap bitmap, boolean saveEnabled) {
		this.saveEnabled = saveEnabled;
		onBitmapLoaded(bitmap);
		this.saveEnabled = true;
	}

	@Override
	public void refresh() {

	}

	@Override
	public void onDeleteModeChanged(boolean changed) {

	}

	/**
	 * Selection state is carried by the canvas deleted flag, which setSelectMode and the delete
	 * flows set.
	 */
	@Override
	public boolean isSelectable() {
		return editCanvas.isDeleted();
	}

	/**
	 * In multi long-click mode only the mode change is reported and no menu opens; a menu already
	 * showing also blocks a new one. The deleted flag highlights the view while the menu is open.
	 */
	@Override
	public boolean onLongClickAt(int x, int y) {
		super.onLongClickAt(x, y);
		LazyInitializer.instance.getAnalytics().reportLongClick(2);
		if (fileDelListener != null) {
			fileDelListener.onModeChanged(this, true);
			if (multiLongClick) {
				return false;
			}
		}
		if (popupWindow != null && popupWindow.isShowing()) {
			return false;
		}
		editCanvas.setDeleted(true);
		List items
			= fromCanvas ? drawPopupItems : normalPopupItems;
		popupWindow = new RecyclerPopupWindow(context,
			items,
			false, new RecyclerPopupWindow.PopupCallback() {

			@Override
			public void onItemSelected(int position) {
				switch (position) {
					// Save item: writes the current bitmap as PNG on the pool, then scans it into
					// the media store and shows the toast once scanning completes.
					case 0: {


						LazyInitializer.instance.getAnalytics().trackNoteImageSaveClick();
						ThreadPoolManager.getInstance().execute(
							new ThreadPoolManager.BackgroundTask() {

								@Override
								public Boolean doInBackground() {
									String filePath = FileUtils2Kt.getPictureFilePath(".png");
									boolean result =
											ShareHelper.saveBitmapSafely(editCanvas.getBitmap(), filePath);
									Log.d("PicCanvasLayoutOld", "onBackground: " + result);
									if (result) {
										MediaScannerConnection.scanFile(context, new String[]{filePath}
												, null,
												new MediaScannerConnection.OnScanCompletedListener() {
													@Override
													public void onScanCompleted(String path, Uri uri) {
														ToastUtils.showShortToast(
																StringRes.note_share_savetofile_tip);
													}
												});
									}
									return result;
								}


							});
						Log.d("PicCanvasLayoutOld", "onSaveClick: ");
						break;
					}
					// Delete item: animates the height to zero, then updateState(false, false),
					// which detaches without a dialog.
					case 1: {
						lastHeight = getHeight();
						animHelper = new AnimationUtils2.LayoutSizeProxy(PicCanvasLayoutOld.this);
						AnimatorSet animator = AnimationUtils2.createHeightCollapseAnimator(
								PicCanvasLayoutOld.this, animHelper);
						animator.addListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
								updateState(false, false);
							}
						});
						animator.start();
						break;
					}

				}
				// Replaces the listener set at creation, so leaving through an item also reports
				// the mode change back to false; dismissing by touching outside only clears the
				// flag.
				popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						editCanvas.setDeleted(false);
						if (fileDelListener != null) {
							fileDelListener.onModeChanged(PicCanvasLayoutOld.this,
									false);
						}

					}
				});
				popupWindow.dismiss();
			}

			// Placement is derived from the long-press point; for width 800 and x 300 this returns
			// 500.
			@Override
			public int calculateY(View view, int width, int height) {
				return width - x;
			}

			@Override
			public int calculateX(View view, int width, int height) {
				// For width 800, a view height of 200 and y 150, this returns 850.
				return width + view.getHeight() - y;
			}
		});

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				editCanvas.setDeleted(false);

			}
		});
		popupWindow.showAsDropDown(editCanvas);

		return true;
	}

	/**
	 * leavingSelect must be computed before inEditMode is updated, and drawing is enabled only
	 * once loading is ready. On leaving, strokes are finished first; a canvas with content is
	 * saved, and an empty drawn canvas is removed through updateState(false, false).
	 */
	@Override
	public void onModeChanged(EditMode mode) {
		super.onModeChanged(mode);
		boolean leavingSelect = inEditMode && mode != EditMode.SELECT;
		if (leavingSelect) {
			editCanvas.setNoBottomLine(false);
			canvasBean.setCanvasRect(editCanvas.getCanvasBounds());
		}
		inEditMode = mode == EditMode.SELECT;
		editCanvas.setMode(fromCanvas && inEditMode && isReady());
		if (leavingSelect) {
			editCanvas.finishEditing();
			if (editCanvas.hasEditContent()) {
				savePicture();
			} else if (fromCanvas && editCanvas.isEmptyCanvas()) {
				updateState(false, false);
			}
		}
		updateBottomVisibility();
		if (inEditMode) {
			LazyInitializer.instance.getAnalytics().editModeEntered = true;
			LazyInitializer.instance.getAnalytics().canvasEdited = true;
		}
	}

	public void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * True when there is no canvas view or it holds no strokes; updateHeight uses it to allow
	 * dragging the file.
	 */
	public boolean canDrag() {
		return editCanvas == null || editCanvas.isDrawEmpty();
	}

	public String getFileAbsolutePath() {
		return absolutePath;
	}

	public void setAbsolutePath(String path) {
		absolutePath = path;
	}

	public boolean getFromCanvas() {
		return fromCanvas;
	}

	public String getAbsolutePath() {
		return absolutePath;
	}

	/**
	 * Sets uuid, paintDir and fromCanvas, which loadPicture and loadPaths read, so a load uses
	 * whatever bean was set last.
	 */
	public void setCanvasBean(CanvasBean bean) {
		canvasBean.set(bean);
		uuid = bean.getUuid();
		paintDir = bean.getPaintDir() + AppConstants.PATH_SEPARATOR + uuid;
		fromCanvas = bean.getType() == CanvasBean.CANVAS_TYPE_CANVAS;
		editCanvas.setDataVersion(canvasBean.getVersion());
		editCanvas.setCanvasType(bean.getType());
		editCanvas.setSuggestionHeight(canvasBean.getCanvasBound().height());
	}

	public CanvasBean getCanvasBean() {
		return canvasBean;
	}

	public void setIsBottomCanvas(boolean isBottom) {
		bottomCanvas = isBottom;
		updateBottomVisibility();
	}

	public void setIEditListener(CanvasView.CanvasListener listener) {
		canvasListener = listener;
	}

	/**
	 * The pen is applied only after the canvas bounds have a positive width and height.
	 */
	public void setPen(PaintBean bean) {
		if (editCanvas == null) {
			return;
		}

		editCanvas.resetMinViewHeight();
		if (editCanvas.getCanvasBounds().width() > 0 && editCanvas.getCanvasBounds().height() > 0) {
			editCanvas.setPen(bean);
		}
	}

	@Override
	public void setSelectMode(boolean selectMode) {
		super.setSelectMode(selectMode);
		editCanvas.setDeleted(selectMode);
	}

	/**
	 * Global visible bounds of the canvas shifted left by the note content start margin.
	 */
	@Override
	protected Rect getContentRect() {
		Rect r = new Rect();
		editCanvas.getGlobalVisibleRect(r);
		int start = (int) getContext().getResources().getDimension(DimenIds.note_edit_content_margin_start);
		r.offset(-start, 0);
		return r;
	}

	@Override
	protected void onAttachedToWindow() {
		// Registers the host listener here; detachCanvas removes it again.
		super.onAttachedToWindow();
		if (FeatureFlags.canvasSupported) {
			editCanvas.addEditListener(canvasListener);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Closes an open delete dialog and cancels a pending decode so neither outlives the view.
		super.onDetachedFromWindow();
		if (deleteDialog != null && deleteDialog.isShowing()) {
			deleteDialog.dismiss();
			deleteDialog = null;
		}
		if (bitmapTask != null) {
			bitmapTask.cancel(false);
			bitmapTask = null;
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d("PicCanvasLayoutOld", "onConfigChange");
		if (deleteDialog != null && deleteDialog.isShowing()) {
			deleteDialog.updateConfiguration(newConfig);
		}
	}

	// Dragging the bottom handle down grows the canvas height
	private final OnTouchListener touchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					dragging = false;
					dragStartY = event.getRawY();
					break;
				case MotionEvent.ACTION_MOVE:
					float dy = event.getRawY() - dragStartY;
					if (dy > dragSlop) {
						dragging = true;
					}
					if (dragging) {
						editCanvas.addHeight(dy);
						dragStartY = event.getRawY();
					}
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					dragging = false;
					LazyInitializer.instance.getAnalytics().reportCanvasResize();
					break;
			}
			return true;
		}
	};

	public void setNoBottomLine(boolean noBottomLine) {
		editCanvas.setNoBottomLine(noBottomLine);
	}

	public void setViewCode(int viewCode) {
		// Passes the code on to the canvas so both views keep the same code.
		super.setViewCode(viewCode);
		editCanvas.setViewCode(viewCode);
	}

	public CanvasView getCanvasView() {
		return editCanvas;
	}
}
