/*
 * Tells Android data binding which binding class to create for each of fifteen layouts of the app.
 * A layout resource id is first translated through layoutIdMap to a local index from 1 to 15. The
 * view's tag, which data binding puts on a layout's root as "layout/<name>_0", must then match
 * exactly before the binding is built. Layouts that are not in the map yield null or 0, so the
 * mappers listed by collectDependencies can handle them.
 */
package com.transsion.notebook;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.resources2.LayoutIds;

import com.transsion.notebook.application.NotePadApplication;

import app.binding.ClipboardMenuBinding;
import app.binding.CanvasActivityBinding;
import app.binding.CropBinding;
import app.binding.ExcerptBinding2Impl;
import app.binding.NoteActionbarBinding2Impl;
import app.binding.OcrExtractLayoutBindingImpl;
import app.binding.PaintCanvasBinding;
import app.binding.PenPanelBinding;
import app.binding.PhotoEditFootLayoutBindingImpl;
import app.binding.PhotoEditLayoutBindingImpl;
import app.binding.SecretBinding;
import app.binding.SecretQuestionBindingImpl;
import app.binding.SettingsBinding;
import app.binding.BottomSheetPanelBinding;
import app.binding.TextOnlyBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, so a value above 0 both marks a layout as
   * known and picks its switch case; the capacity of 15 matches the number of entries.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(15);

  static {
    // Index values only select the switch cases below, so each must stay unique and match its case
    // label.
    layoutIdMap.put(LayoutIds.activity_excerpt_layout, 1);
    layoutIdMap.put(LayoutIds.activity_secret, 2);
    layoutIdMap.put(LayoutIds.activity_shorthand, 3);
    layoutIdMap.put(LayoutIds.activity_verify_secret, 4);
    layoutIdMap.put(LayoutIds.bottom_sheet_layout, 5);
    layoutIdMap.put(LayoutIds.edit_canvas_fragment, 6);
    layoutIdMap.put(LayoutIds.note_actionbar_layout, 7);
    layoutIdMap.put(LayoutIds.note_setting_layout, 8);
    layoutIdMap.put(LayoutIds.photo_edit_crop_fragment, 9);
    layoutIdMap.put(LayoutIds.photo_edit_doodle_fragment, 10);
    layoutIdMap.put(LayoutIds.photo_edit_foot_layout, 11);
    layoutIdMap.put(LayoutIds.photo_edit_fragment, 12);
    layoutIdMap.put(LayoutIds.photo_edit_layout, 13);
    layoutIdMap.put(LayoutIds.pop_paste, 14);
    layoutIdMap.put(LayoutIds.pop_select_menu, 15);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Mappers for library layouts that this mapper does not cover; two are added, so the list is
    // sized 2.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.transsion.component.network.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, LayoutIds.pop_paste maps to 14, while a layout from another module maps to 0
    // and skips straight to returning null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a binding, so this throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the _0 variant of its layout; any other tag throws rather than
      // falling through, because the layout id has already matched.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_excerpt_layout_0".equals(tag)) {
            return new ExcerptBinding2Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_excerpt_layout is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_secret_0".equals(tag)) {
            return new SecretBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_secret is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_shorthand_0".equals(tag)) {
            return new CanvasActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_shorthand is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_verify_secret_0".equals(tag)) {
            return new SecretQuestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_verify_secret is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/bottom_sheet_layout_0".equals(tag)) {
            return new BottomSheetPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_layout is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/edit_canvas_fragment_0".equals(tag)) {
            return new PenPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_canvas_fragment is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/note_actionbar_layout_0".equals(tag)) {
            return new NoteActionbarBinding2Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for note_actionbar_layout is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/note_setting_layout_0".equals(tag)) {
            return new SettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for note_setting_layout is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/photo_edit_crop_fragment_0".equals(tag)) {
            return new CropBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for photo_edit_crop_fragment is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/photo_edit_doodle_fragment_0".equals(tag)) {
            return new PaintCanvasBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for photo_edit_doodle_fragment is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/photo_edit_foot_layout_0".equals(tag)) {
            return new PhotoEditFootLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for photo_edit_foot_layout is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/photo_edit_fragment_0".equals(tag)) {
            return new OcrExtractLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for photo_edit_fragment is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/photo_edit_layout_0".equals(tag)) {
            return new PhotoEditLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for photo_edit_layout is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/pop_paste_0".equals(tag)) {
            return new TextOnlyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pop_paste is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/pop_select_menu_0".equals(tag)) {
            return new ClipboardMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pop_select_menu is invalid. Received: " + tag);
        }
      }
    }
    // Null tells data binding that this mapper has no binding for the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // For multi-root layouts the only work is the tag check: none of the mapped layouts has a
    // multi-view binding, so every path returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only the first root's tag is checked; a known layout with an untagged first root throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A binding layout's root carries the tag "layout/<name>_0"; 0 leaves the tag to another mapper.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    // Strips the 7-character "layout/" prefix and the 2-character "_0" suffix, so
    // "layout/pop_paste_0" looks up "pop_paste" in the app's own package; getIdentifier returns 0
    // when no such layout exists.
    int layoutId = NotePadApplication.getApplication().getResources()
        .getIdentifier(tag.substring(7, tag.length() - 2), "layout", "com.transsion.notebook");
    // The id is returned only if this mapper binds it; an id of 0 or an unmapped layout yields 0.
    return layoutIdMap.get(layoutId) > 0 ? layoutId : 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // The app's bindings set their variables by number and keep no table of variable names.
    return null;
  }
}
