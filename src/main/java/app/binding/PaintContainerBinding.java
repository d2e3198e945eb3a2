/*
 * Binds a LinearLayout root that holds a paint_view child: bind finds that child, delegates to
 * PaintViewBinding.bind for its inner views, and returns the root, as both rootView and
 * contentView, together with the nested binding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import app.resources2.ViewIds;

public final class PaintContainerBinding {
   private final LinearLayout rootView;

   public final LinearLayout contentView;

   public final PaintViewBinding paintView;

   private PaintContainerBinding(LinearLayout rootView, LinearLayout contentView, PaintViewBinding paintView) {
      this.rootView = rootView;
      this.contentView = contentView;
      this.paintView = paintView;
   }

   public static PaintContainerBinding bind(View rootView) {
      var contentView = (LinearLayout) rootView;
      int id = ViewIds.paint_view;
      // Only paint_view is checked here; its own children are checked inside
      // PaintViewBinding.bind, which throws for any that are missing.
      var paintView_ = ViewBindings.findChildViewById(rootView, id);
      if (paintView_ != null) {
         var paintView = PaintViewBinding.bind(paintView_);
         return new PaintContainerBinding(contentView, contentView, paintView);
      } else {
         // Reached only when paint_view is absent; the message carries its resource name.
         String resourceName = rootView.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
   }

   public LinearLayout getRoot() {
      return this.rootView;
   }
}
