/*
 * Data-binding base keeping the copy, cut and delete TextViews in public final fields; the
 * constructor hands component, root and field count to ViewDataBinding, then stores the views.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractThreeTextBinding extends ViewDataBinding {
   public final TextView copyView;

   public final TextView cutView;

   public final TextView deleteView;

   protected AbstractThreeTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView copyView, TextView cutView, TextView deleteView) {
      super(_bindingComponent, _root, _localFieldCount);
      this.copyView = copyView;
      this.cutView = cutView;
      this.deleteView = deleteView;
   }
}
