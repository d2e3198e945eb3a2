/*
 * Data-binding base holding one TextView in a public final field; the constructor forwards the
 * other arguments to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractTextBinding extends ViewDataBinding {
   public final TextView textView;

   protected AbstractTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textView) {
      super(_bindingComponent, _root, _localFieldCount);
      this.textView = textView;
   }
}
