/*
 * Builds typed references to the views of a LinearLayout-rooted layout: bind looks up twenty child
 * ids one at a time through a_2.a and takes the root itself as container. A lookup happens only
 * when all earlier ones returned non-null, and the variable id is set to each id just before its
 * lookup, so after the first null the closing lines throw a NullPointerException naming that id's
 * resource. The private constructor receives the complete set and stores it in public final
 * fields; getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import o1.a_2;
import app.resources2.ViewIds;

/**
 * Fields are filled only through bind, so every reference on an instance is non-null.
 */
public final class PenToolsBinding {
   /**
    * Same object as container.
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
    * Not looked up by id; bind casts the root into this field.
    */
   public final LinearLayout container;

   public final ConstraintLayout pencil;

   public final ImageView pencilIcon0;

   public final ConstraintLayout rubber;

   public final ConstraintLayout steelPen;

   public final ImageView steelPenIcon0;

   public final ImageView steelPenIcon1;

   /**
    * Callable only from bind; rootView and container arrive as the same view.
    */
   private PenToolsBinding(LinearLayout rootView, RelativeLayout colorCtrl, ImageView innerColorCircle, ImageView markPenIcon, ImageView markPenCenterCover, ImageView markPenHeaderCover, ImageView pencilIcon, ImageView pencilHeaderMask, ImageView pencilMask, ImageView rubberIcon, ImageView steelPenIcon, ImageView steelPenCenterMask, ConstraintLayout markPen, ImageView markPenIcon0, ImageView markPenIcon1, LinearLayout container, ConstraintLayout pencil, ImageView pencilIcon0, ConstraintLayout rubber, ConstraintLayout steelPen, ImageView steelPenIcon0, ImageView steelPenIcon1) {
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
    * The caller passes the layout's root; each result is stored in a typed local and tested for
    * null before the next id is tried, and success returns a binding with all references set.
    */
   public static PenToolsBinding bind(View rootView) {
      // id is overwritten before every lookup, which is what lets the error report the missing
      // view: if color_ctrl is found but inner_color_circle is not, id equals
      // ViewIds.inner_color_circle when control reaches the throw.
      int id = ViewIds.color_ctrl;
      RelativeLayout colorCtrl = a_2.a(rootView, id);
      // A null here, or at any later check, bypasses the remaining nesting and reaches the throw.
      if (colorCtrl != null) {
         id = ViewIds.inner_color_circle;
         ImageView innerColorCircle = a_2.a(rootView, id);
         if (innerColorCircle != null) {
            id = ViewIds.iv_mark_pen;
            ImageView markPenIcon = a_2.a(rootView, id);
            if (markPenIcon != null) {
               id = ViewIds.iv_mark_pen_center_cover;
               ImageView markPenCenterCover = a_2.a(rootView, id);
               if (markPenCenterCover != null) {
                  id = ViewIds.iv_mark_pen_header_cover;
                  ImageView markPenHeaderCover = a_2.a(rootView, id);
                  if (markPenHeaderCover != null) {
                     id = ViewIds.iv_pencil;
                     ImageView pencilIcon = a_2.a(rootView, id);
                     if (pencilIcon != null) {
                        id = ViewIds.iv_pencil_header_mask;
                        ImageView pencilHeaderMask = a_2.a(rootView, id);
                        if (pencilHeaderMask != null) {
                           id = ViewIds.iv_pencil_mask;
                           ImageView pencilMask = a_2.a(rootView, id);
                           if (pencilMask != null) {
                              id = ViewIds.iv_rubber;
                              ImageView rubberIcon = a_2.a(rootView, id);
                              if (rubberIcon != null) {
                                 id = ViewIds.iv_steel_pen;
                                 ImageView steelPenIcon = a_2.a(rootView, id);
                                 if (steelPenIcon != null) {
                                    id = ViewIds.iv_steel_pen_center_mask;
                                    ImageView steelPenCenterMask = a_2.a(rootView, id);
                                    if (steelPenCenterMask != null) {
                                       // The ConstraintLayout groups begin here, each followed by
                                       // its numbered ImageViews in the lookup order.
                                       id = ViewIds.mark_pen;
                                       ConstraintLayout markPen = a_2.a(rootView, id);
                                       if (markPen != null) {
                                          id = ViewIds.mark_pen_iv0;
                                          ImageView markPenIcon0 = a_2.a(rootView, id);
                                          if (markPenIcon0 != null) {
                                             id = ViewIds.mark_pen_iv1;
                                             ImageView markPenIcon1 = a_2.a(rootView, id);
                                             if (markPenIcon1 != null) {
                                                // container comes from casting the root, not from a
                                                // lookup; this runs after fourteen successful
                                                // lookups and throws ClassCastException if the root
                                                // is not a LinearLayout.
                                                LinearLayout container = (LinearLayout) rootView;
                                                id = ViewIds.pencil;
                                                ConstraintLayout pencil = a_2.a(rootView, id);
                                                if (pencil != null) {
                                                   id = ViewIds.pencil_iv0;
                                                   ImageView pencilIcon0 = a_2.a(rootView, id);
                                                   if (pencilIcon0 != null) {
                                                      id = ViewIds.rubber;
                                                      ConstraintLayout rubber = a_2.a(rootView, id);
                                                      if (rubber != null) {
                                                         id = ViewIds.steel_pen;
                                                         ConstraintLayout steelPen = a_2.a(rootView, id);
                                                         if (steelPen != null) {
                                                            id = ViewIds.steel_pen_iv0;
                                                            ImageView steelPenIcon0 = a_2.a(rootView, id);
                                                            if (steelPenIcon0 != null) {
                                                               id = ViewIds.steel_pen_iv1;
                                                               ImageView steelPenIcon1 = a_2.a(rootView, id);
                                                               if (steelPenIcon1 != null) {
                                                                  // Only reached when all twenty lookups succeeded;
                                                                  // rootView was already cast at the container step,
                                                                  // so this cast succeeds too.
                                                                  return new PenToolsBinding((LinearLayout) rootView, colorCtrl, innerColorCircle, markPenIcon, markPenCenterCover, markPenHeaderCover, pencilIcon, pencilHeaderMask, pencilMask, rubberIcon, steelPenIcon, steelPenCenterMask, markPen, markPenIcon0, markPenIcon1, container, pencil, pencilIcon0, rubber, steelPen, steelPenIcon0, steelPenIcon1);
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

      // All failed checks converge here; id holds the last id tried, whose resource name goes into
      // the message, so the exception points to the missing view rather than a bare number.
      String resourceName = rootView.getResources().getResourceName(id);
      // A missing view ends bind with an exception rather than a null or partly filled result.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Returns the root given to bind, the same view held in container.
    */
   public LinearLayout getRoot() {
      return this.rootView;
   }
}
