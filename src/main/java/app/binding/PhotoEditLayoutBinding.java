/*
 * Declares the photo edit screen's views for a data binding subclass, including two nested
 * bindings: an action bar binding and the photo edit footer binding. The subclass passes every
 * view through the protected constructor and implements setViewModel. The protected mViewModel
 * field is where the shown subclass stores the model.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.transsion.notebook.photoedit.PhotoEditViewModel;
import com.transsion.notebook.widget.TransiAnimateImageView;

public abstract class PhotoEditLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TransiAnimateImageView animationView;

  @NonNull
  public final FrameLayout flPhoto;

  @NonNull
  public final FrameLayout flCanvas;

  /**
   * A nested binding, handled by the subclass the same way as photoEditFoot.
   */
  @NonNull
  public final NoteActionbarBinding2 noteActionbar;

  @NonNull
  public final FrameLayout imgLayout;

  /**
   * A nested binding rather than a view; the subclass forwards invalidation, pending checks, the
   * lifecycle owner and bind execution to it.
   */
  @NonNull
  public final PhotoEditBindingBase photoEditFoot;

  @NonNull
  public final LinearLayout photoEditLayout;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ViewPager2 photoEditViewpager;

  protected PhotoEditViewModel mViewModel;

  protected PhotoEditLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TransiAnimateImageView animationView, FrameLayout flPhoto, FrameLayout flCanvas,
      NoteActionbarBinding2 noteActionbar, FrameLayout imgLayout, PhotoEditBindingBase photoEditFoot,
      LinearLayout photoEditLayout, FrameLayout flRoot, ViewPager2 photoEditViewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.flPhoto = flPhoto;
    this.flCanvas = flCanvas;
    this.noteActionbar = noteActionbar;
    this.imgLayout = imgLayout;
    this.photoEditFoot = photoEditFoot;
    this.photoEditLayout = photoEditLayout;
    this.flRoot = flRoot;
    this.photoEditViewpager = photoEditViewpager;
  }

  public abstract void setViewModel(@Nullable PhotoEditViewModel viewModel);
}
