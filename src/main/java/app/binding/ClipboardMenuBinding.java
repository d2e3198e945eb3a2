/*
 * Binds a menu layout whose root is a LinearLayoutCompat and whose copy, cut and delete TextViews
 * are found by id and handed to AbstractThreeTextBinding. The layout has no variables or observed
 * fields, so a rebind only clears the dirty flag that invalidateAll sets. Construction maps the
 * views, clears the root's tag, stores the binding on the root and schedules that first rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.ViewIds;

public class ClipboardMenuBinding extends AbstractThreeTextBinding {
   private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

   private static final SparseIntArray VIEW_IDS = new SparseIntArray();

   /**
    * Slot 0 of the mapped bindings array, which is the layout root.
    */
   private final LinearLayoutCompat root;

   /**
    * Starts at -1 so every bit counts as dirty before the first rebind; invalidateAll sets 1 and
    * executeBindings resets it to 0.
    */
   private long dirtyFlags = -1L;

   // Maps child view ids to their slot in the bindings array.
   static {
      VIEW_IDS.put(ViewIds.tv_copy, 1);
      VIEW_IDS.put(ViewIds.tv_cut, 2);
      VIEW_IDS.put(ViewIds.tv_delete, 3);
   }

   public ClipboardMenuBinding(DataBindingComponent bindingComponent, View rootView) {
      // Array size 4: slot 0 takes the root and slots 1 to 3 take the views named in VIEW_IDS.
      this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 4, INCLUDES, VIEW_IDS));
   }

   private ClipboardMenuBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
      super(bindingComponent, rootView, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
      this.root = (LinearLayoutCompat) bindings[0];
      // The root's tag is cleared after mapping, and setRootTag then records this binding on the
      // root view.
      this.root.setTag(null);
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
         // True from construction until executeBindings first runs, and again after each
         // invalidateAll.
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

   /**
    * Returns true for any id without storing the value.
    */
   public boolean setVariable(int variableId, Object variable) {
      return true;
   }
}
