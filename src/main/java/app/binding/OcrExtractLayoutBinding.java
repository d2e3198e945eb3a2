/*
 * Declares the extract layout's views as public final fields that a concrete data binding subclass
 * fills through the protected constructor. The superclass receives the binding component, the root
 * and the count of observed fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class OcrExtractLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flEditFragment;

  @NonNull
  public final LinearLayout extractLayout;

  @NonNull
  public final ImageView ocrExtract;

  protected OcrExtractLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flEditFragment, LinearLayout extractLayout, ImageView ocrExtract) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flEditFragment = flEditFragment;
    this.extractLayout = extractLayout;
    this.ocrExtract = ocrExtract;
  }
}
