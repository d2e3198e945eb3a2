/*
 * Resolves a LinearLayout-rooted layout into typed view references: bind searches the root's
 * descendants for twenty child ids in a fixed order and treats the root itself as the container.
 * Each lookup sits inside the previous one's non-null check, so the first missing view stops the
 * search and R_ID is left holding that view's id, which the closing lines turn into a
 * NullPointerException naming the resource. Only a complete set reaches the private constructor,
 * which copies every view into a public final field; getRoot returns the root.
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
 * Holds no logic beyond the references; instances come only from bind because the constructor is
 * private, so every field of an instance refers to a view that was found.
 */
public final class ColorPenBinding {
   /**
    * Same object as container; kept private and reached through getRoot.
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
    * The root view itself, not a child; bind casts rootView rather than looking up an id.
    */
   public final LinearLayout container;
   public final ConstraintLayout pencil;
   public final ImageView pencilIcon0;
   public final ConstraintLayout rubber;
   public final ConstraintLayout steelPen;
   public final ImageView steelPenIcon0;
   public final ImageView steelPenIcon1;

   /**
    * Only bind calls this, after every looked-up argument has passed a null check; rootView and
    * container receive the same object.
    */
   private ColorPenBinding(LinearLayout rootView, RelativeLayout colorCtrl, ImageView innerColorCircle, ImageView markPenIcon, ImageView markPenCenterCover, ImageView markPenHeaderCover, ImageView pencilIcon, ImageView pencilHeaderMask, ImageView pencilMask, ImageView rubberIcon, ImageView steelPenIcon, ImageView steelPenCenterMask, ConstraintLayout markPen, ImageView markPenIcon0, ImageView markPenIcon1, LinearLayout container, ConstraintLayout pencil, ImageView pencilIcon0, ConstraintLayout rubber, ConstraintLayout steelPen, ImageView steelPenIcon0, ImageView steelPenIcon1) {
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
    * Expects rootView to be the inflated layout's root; lookups go through
    * ViewBindings.findChildViewById, which searches inside rootView, so every id must belong to a
    * descendant. On success it returns a binding with every view set; on the first absent id it
    * throws instead of returning.
    */
   public static ColorPenBinding bind(View rootView) {
      // R_ID is reassigned just before each lookup, so when a check fails it still names the view
      // that was not found; for example, if color_ctrl and inner_color_circle resolve but
      // iv_mark_pen does not, control falls to the throw with R_ID equal to ViewIds.iv_mark_pen.
      int R_ID = ViewIds.color_ctrl;
      RelativeLayout colorCtrl = ViewBindings.findChildViewById(rootView, R_ID);
      // A null result skips every nested block below and drops to the throw at the end of the
      // method.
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
                                       // The lookups switch here from ImageViews to
                                       // ConstraintLayout groups; the type of each result comes
                                       // from its local variable, so a view of the wrong type
                                       // surfaces as ClassCastException at the assignment.
                                       R_ID = ViewIds.mark_pen;
                                       ConstraintLayout markPen = ViewBindings.findChildViewById(rootView, R_ID);
                                       if (markPen != null) {
                                          R_ID = ViewIds.mark_pen_iv0;
                                          ImageView markPenIcon0 = ViewBindings.findChildViewById(rootView, R_ID);
                                          if (markPenIcon0 != null) {
                                             R_ID = ViewIds.mark_pen_iv1;
                                             ImageView markPenIcon1 = ViewBindings.findChildViewById(rootView, R_ID);
                                             if (markPenIcon1 != null) {
                                                // The container is not looked up: the root is cast
                                                // directly, so it is the same object later passed as
                                                // rootView. This cast runs only after the first
                                                // fourteen lookups succeed, and a root that is not a
                                                // LinearLayout fails here with ClassCastException
                                                // rather than the NullPointerException used for
                                                // missing views.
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
                                                                  // Reached only when all twenty lookups returned
                                                                  // non-null; the cast of rootView repeats the one
                                                                  // made for container and cannot fail at this point.
                                                                  return new ColorPenBinding((LinearLayout) rootView, colorCtrl, innerColorCircle, markPenIcon, markPenCenterCover, markPenHeaderCover, pencilIcon, pencilHeaderMask, pencilMask, rubberIcon, steelPenIcon, steelPenCenterMask, markPen, markPenIcon0, markPenIcon1, container, pencil, pencilIcon0, rubber, steelPen, steelPenIcon0, steelPenIcon1);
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

      // Every failed check ends here; getResourceName turns the id left in R_ID into its resource
      // name, so the message points to the missing view rather than a raw number.
      String resourceName = rootView.getResources().getResourceName(R_ID);
      // Throwing instead of returning null means callers never receive a partly built binding.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Returns the root passed to bind, which is also the container field.
    */
   public LinearLayout getRoot() {
      return this.rootView;
   }
}
