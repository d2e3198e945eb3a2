/*
 * Binds a layout whose root is itself a TextView: mapBindings fills a one-slot array with the
 * root, and that view becomes textView. There are no variables or observed fields, so
 * executeBindings only clears the dirty flag that invalidateAll sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TextOnlyBinding extends AbstractTextBinding {
   private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

   /**
    * Null because no child views are mapped by id; only the root lands in the bindings array.
    */
   private static final SparseIntArray VIEW_IDS = null;

   /**
    * -1 marks everything dirty until executeBindings sets it to 0.
    */
   private long dirtyFlags = -1L;

   public TextOnlyBinding(DataBindingComponent bindingComponent, View rootView) {
      this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 1, INCLUDES, VIEW_IDS));
   }

   private TextOnlyBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
      // The root is slot 0, so textView and the root view are the same object, and a root of
      // another type fails this cast.
      super(bindingComponent, rootView, 0, (TextView) bindings[0]);
      // Clears the tag on the root, which is this TextView, before the binding is stored on it.
      this.textView.setTag(null);
      this.setRootTag(rootView);
      this.invalidateAll();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   protected void executeBindings() {
      synchronized (this) {
         this.dirtyFlags = 0L;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   public boolean setVariable(int variableId, Object variable) {
      return true;
   }
}
