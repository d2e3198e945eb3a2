/*
 * Base holder for a layout that binds one GlobalExcerptViewModel variable; subclasses implement
 * setExcerpt and keep the model in mExcerpt.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.transsion.notebook.excerpt.GlobalExcerptViewModel;

public abstract class ExcerptBinding2 extends ViewDataBinding {
  @Bindable
  protected GlobalExcerptViewModel mExcerpt;

  protected ExcerptBinding2(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setExcerpt(@Nullable GlobalExcerptViewModel excerpt);
}
