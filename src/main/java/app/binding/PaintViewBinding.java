/*
 * Turns a LinearLayout-rooted layout into typed references by searching the root for twenty child
 * ids one after another and adding the root itself as container. The search order and ids match
 * ColorPenBinding.bind; each step runs only if the one before found its view, R_ID holds the id
 * being sought, and the first miss jumps to the closing lines that throw a NullPointerException
 * carrying that id's resource name. PaintContainerBinding calls bind on its paint_view child.
 * Unlike ColorPenBinding and PenToolsBinding it offers no getRoot, so the root is reachable
 * through container.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import app.resources2.ViewIds;

/**
 * Instances exist only through bind, so every public field is set to a view that was found.
 */
public final class PaintViewBinding {
   /**
    * The same object as container, set from the cast in bind.
    */
   private final LinearLayout rootView;

   public final RelativeLayout colorCtrl;
   public final ImageView innerColorCircle;
   public final ImageView markPenIcon;
   public final ImageView markPenCenterCover;
   public final ImageView markPenHeaderCover;
   public final ImageView pencilIcon;
   public final ImageView pencilHeaderMask;
   public final ImageView pencilMask;
   public final ImageView rubberIcon;
   public final ImageView steelPenIcon;
   public final ImageView steelPenCenterMask;
   public final ConstraintLayout markPen;
   public final ImageView markPenIcon0;
   public final ImageView markPenIcon1;
   /**
    * Refers to the root, not a child found by id.
    */
   public final LinearLayout container;
   public final ConstraintLayout pencil;
   public final ImageView pencilIcon0;
   public final ConstraintLayout rubber;
   public final ConstraintLayout steelPen;
   public final ImageView steelPenIcon0;
   public final ImageView steelPenIcon1;

   /**
    * Takes the root twice, as rootView and as container, and stores each argument in the field of
    * the same name.
    */
   private PaintViewBinding(LinearLayout rootView, RelativeLayout colorCtrl, ImageView innerColorCircle, ImageView markPenIcon, ImageView markPenCenterCover, ImageView markPenHeaderCover, ImageView pencilIcon, ImageView pencilHeaderMask, ImageView pencilMask, ImageView rubberIcon, ImageView steelPenIcon, ImageView steelPenCenterMask, ConstraintLayout markPen, ImageView markPenIcon0, ImageView markPenIcon1, LinearLayout container, ConstraintLayout pencil, ImageView pencilIcon0, ConstraintLayout rubber, ConstraintLayout steelPen, ImageView steelPenIcon0, ImageView steelPenIcon1) {
      this.rootView = rootView;
      this.colorCtrl = colorCtrl;
      this.innerColorCircle = innerColorCircle;
      this.markPenIcon = markPenIcon;
      this.markPenCenterCover = markPenCenterCover;
      this.markPenHeaderCover = markPenHeaderCover;
      this.pencilIcon = pencilIcon;
      this.pencilHeaderMask = pencilHeaderMask;
      this.pencilMask = pencilMask;
      this.rubberIcon = rubberIcon;
      this.steelPenIcon = steelPenIcon;
      this.steelPenCenterMask = steelPenCenterMask;
      this.markPen = markPen;
      this.markPenIcon0 = markPenIcon0;
      this.markPenIcon1 = markPenIcon1;
      this.container = container;
      this.pencil = pencil;
      this.pencilIcon0 = pencilIcon0;
      this.rubber = rubber;
      this.steelPen = steelPen;
      this.steelPenIcon0 = steelPenIcon0;
      this.steelPenIcon1 = steelPenIcon1;
   }

   /**
    * Callers such as PaintContainerBinding pass the paint_view child found in their own layout, so
    * this root must hold every id below among its descendants. ViewBindings.findChildViewById
    * searches under rootView and finds nothing when rootView is not a ViewGroup, so in that case
    * the first check fails and the error names color_ctrl.
    */
   public static PaintViewBinding bind(View rootView) {
      // R_ID changes right before each search so the throw at the end can report the one that
      // failed; for instance, a layout lacking only steel_pen_iv1 passes nineteen checks and
      // reports steel_pen_iv1.
      int R_ID = ViewIds.color_ctrl;
      RelativeLayout colorCtrl = ViewBindings.findChildViewById(rootView, R_ID);
      if (colorCtrl != null) {
         R_ID = ViewIds.inner_color_circle;
         ImageView innerColorCircle = ViewBindings.findChildViewById(rootView, R_ID);
         if (innerColorCircle != null) {
            R_ID = ViewIds.iv_mark_pen;
            ImageView markPenIcon = ViewBindings.findChildViewById(rootView, R_ID);
            if (markPenIcon != null) {
               R_ID = ViewIds.iv_mark_pen_center_cover;
               ImageView markPenCenterCover = ViewBindings.findChildViewById(rootView, R_ID);
               if (markPenCenterCover != null) {
                  R_ID = ViewIds.iv_mark_pen_header_cover;
                  ImageView markPenHeaderCover = ViewBindings.findChildViewById(rootView, R_ID);
                  if (markPenHeaderCover != null) {
                     // Each search from here down still runs only when every earlier check has
                     // passed.
                     R_ID = ViewIds.iv_pencil;
                     ImageView pencilIcon = ViewBindings.findChildViewById(rootView, R_ID);
                     if (pencilIcon != null) {
                        R_ID = ViewIds.iv_pencil_header_mask;
                        ImageView pencilHeaderMask = ViewBindings.findChildViewById(rootView, R_ID);
                        if (pencilHeaderMask != null) {
                           R_ID = ViewIds.iv_pencil_mask;
                           ImageView pencilMask = ViewBindings.findChildViewById(rootView, R_ID);
                           if (pencilMask != null) {
                              R_ID = ViewIds.iv_rubber;
                              ImageView rubberIcon = ViewBindings.findChildViewById(rootView, R_ID);
                              if (rubberIcon != null) {
                                 R_ID = ViewIds.iv_steel_pen;
                                 ImageView steelPenIcon = ViewBindings.findChildViewById(rootView, R_ID);
                                 if (steelPenIcon != null) {
                                    R_ID = ViewIds.iv_steel_pen_center_mask;
                                    ImageView steelPenCenterMask = ViewBindings.findChildViewById(rootView, R_ID);
                                    if (steelPenCenterMask != null) {
                                       // The ConstraintLayout groups start here, each followed by
                                       // its numbered ImageViews in the search order.
                                       R_ID = ViewIds.mark_pen;
                                       ConstraintLayout markPen = ViewBindings.findChildViewById(rootView, R_ID);
                                       if (markPen != null) {
                                          R_ID = ViewIds.mark_pen_iv0;
                                          ImageView markPenIcon0 = ViewBindings.findChildViewById(rootView, R_ID);
                                          if (markPenIcon0 != null) {
                                             R_ID = ViewIds.mark_pen_iv1;
                                             ImageView markPenIcon1 = ViewBindings.findChildViewById(rootView, R_ID);
                                             if (markPenIcon1 != null) {
                                                // No search is made for the container: the root is
                                                // cast to LinearLayout here, after fourteen lookups,
                                                // and a root of another type stops bind with a
                                                // ClassCastException instead of the
                                                // NullPointerException used for missing views.
                                                LinearLayout container = (LinearLayout) rootView;
                                                R_ID = ViewIds.pencil;
                                                ConstraintLayout pencil = ViewBindings.findChildViewById(rootView, R_ID);
                                                if (pencil != null) {
                                                   R_ID = ViewIds.pencil_iv0;
                                                   ImageView pencilIcon0 = ViewBindings.findChildViewById(rootView, R_ID);
                                                   if (pencilIcon0 != null) {
                                                      R_ID = ViewIds.rubber;
                                                      ConstraintLayout rubber = ViewBindings.findChildViewById(rootView, R_ID);
                                                      if (rubber != null) {
                                                         R_ID = ViewIds.steel_pen;
                                                         ConstraintLayout steelPen = ViewBindings.findChildViewById(rootView, R_ID);
                                                         if (steelPen != null) {
                                                            R_ID = ViewIds.steel_pen_iv0;
                                                            ImageView steelPenIcon0 = ViewBindings.findChildViewById(rootView, R_ID);
                                                            if (steelPenIcon0 != null) {
                                                               R_ID = ViewIds.steel_pen_iv1;
                                                               ImageView steelPenIcon1 = ViewBindings.findChildViewById(rootView, R_ID);
                                                               if (steelPenIcon1 != null) {
                                                                  // Every search has returned a view by now; the
                                                                  // second cast of rootView is to the type already
                                                                  // proven at the container step.
                                                                  return new PaintViewBinding((LinearLayout) rootView, colorCtrl, innerColorCircle, markPenIcon, markPenCenterCover, markPenHeaderCover, pencilIcon, pencilHeaderMask, pencilMask, rubberIcon, steelPenIcon, steelPenCenterMask, markPen, markPenIcon0, markPenIcon1, container, pencil, pencilIcon0, rubber, steelPen, steelPenIcon0, steelPenIcon1);
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Each branch that finds null falls through to this point with R_ID still set, and the id is
      // converted to its resource name for the message.
      String resourceName = rootView.getResources().getResourceName(R_ID);
      // Throwing instead of returning null means no caller can hold a binding with an absent view.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
