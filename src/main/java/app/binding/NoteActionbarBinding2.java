/*
 * Base holder for the photo-edit action bar. It exposes the back, share, edit, redo and other
 * buttons, the badges and the title views, plus two bindable models: a PhotoToolViewModel
 * presenter and a PhotoEditViewModel view model. The static bind methods attach it to an already
 * inflated view through the data-binding framework, which returns the holder registered for the
 * note action bar layout. Subclasses implement the two setters.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.transsion.notebook.photoedit.PhotoEditViewModel;
import com.transsion.notebook.photoedit.PhotoToolViewModel;
import com.transsion.widgetslib.view.BadgeView;

import app.resources2.LayoutIds;

public abstract class NoteActionbarBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView actionBarTitle;

  @NonNull
  public final BadgeView actionMoreBadgeView;

  @NonNull
  public final FrameLayout actionMoreContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivRedo;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivTheme;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final BadgeView themeBadgeView;

  @NonNull
  public final LinearLayout title;

  /**
   * Read by the subclass at click time to route button presses.
   */
  @Bindable
  protected PhotoToolViewModel mPresenter;

  /**
   * Supplies the toolState LiveData that the subclass observes for redo visibility.
   */
  @Bindable
  protected PhotoEditViewModel mViewModel;

  /**
   * Arguments arrive in this order and are stored by name. Swapping two views of the same type,
   * such as two of the image buttons, would still compile but would bind the wrong views.
   */
  protected NoteActionbarBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView ivBack, @NonNull TextView actionBarTitle, @NonNull ImageView ivTheme,
      @NonNull BadgeView actionMoreBadgeView, @NonNull FrameLayout actionMoreContainer,
      @NonNull ImageView ivMore, @NonNull ImageView ivShare, @NonNull ImageView ivDelete,
      @NonNull ImageView ivCopy, @NonNull BadgeView themeBadgeView, @NonNull ImageView ivEdit,
      @NonNull ImageView ivRedo, @NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayout title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.actionBarTitle = actionBarTitle;
    this.ivTheme = ivTheme;
    this.actionMoreBadgeView = actionMoreBadgeView;
    this.actionMoreContainer = actionMoreContainer;
    this.ivMore = ivMore;
    this.ivShare = ivShare;
    this.ivDelete = ivDelete;
    this.ivCopy = ivCopy;
    this.themeBadgeView = themeBadgeView;
    this.ivEdit = ivEdit;
    this.ivRedo = ivRedo;
    this.rootLayout = rootLayout;
    this.title = title;
  }

  public abstract void setPresenter(@Nullable PhotoToolViewModel presenter);

  public abstract void setViewModel(@Nullable PhotoEditViewModel viewModel);

  public static NoteActionbarBinding2 bind(@NonNull View view) {
    // Fetches the default component; bind(view, null) then does the actual work with no component.
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  public static NoteActionbarBinding2 bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which holder the framework builds, and the cast expects that holder to
    // extend this class.
    return (NoteActionbarBinding2) ViewDataBinding.bind(component, view, LayoutIds.note_actionbar_layout);
  }
}
