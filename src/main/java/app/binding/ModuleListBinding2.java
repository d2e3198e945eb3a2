/*
 * Base holder for a module settings list layout. It exposes the layout's rows, dividers and
 * containers as fields, together with a bindable PrivacyViewModel. Subclasses pass the found views
 * to the constructor and implement setModule, and getModule returns whatever a subclass last
 * stored. Every view except llTop is declared nullable, so callers check those fields before use.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.transsion.notebook.module.PrivacyViewModel;
import com.transsion.widgetslistitemlayout.OSListItemView;

public abstract class ModuleListBinding2 extends ViewDataBinding {
  /**
   * Written by the subclass setModule and read back by getModule.
   */
  @Bindable
  protected PrivacyViewModel mModule;

  @Nullable
  public final ConstraintLayout contentLayout;

  @Nullable
  public final View divider1;

  @Nullable
  public final View divider2;

  @Nullable
  public final View divider3;

  @Nullable
  public final View divider4;

  @Nullable
  public final OSListItemView item1;

  @Nullable
  public final OSListItemView item2;

  @Nullable
  public final OSListItemView item3;

  @Nullable
  public final OSListItemView item4;

  @Nullable
  public final OSListItemView itemFive;

  @Nullable
  public final OSListItemView itemSix;

  @Nullable
  public final LinearLayout llBottom;

  /**
   * The only view annotated non-null, so it is the one field code can use without a null check.
   */
  @NonNull
  public final LinearLayout llTop;

  @Nullable
  public final OSListItemView privacySevenItem;

  @Nullable
  public final ScrollView scrollView;

  @Nullable
  public final OSListItemView settingSaveItem;

  /**
   * Parameter order differs from field order, so subclasses must pass views in this constructor's
   * order. Each argument is then stored under the field of the same name.
   */
  protected ModuleListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull LinearLayout llTop, @Nullable View divider1, @Nullable View divider2,
      @Nullable View divider3, @Nullable View divider4, @Nullable OSListItemView item1,
      @Nullable OSListItemView item2, @Nullable OSListItemView item3,
      @Nullable OSListItemView item4, @Nullable OSListItemView itemFive,
      @Nullable OSListItemView itemSix, @Nullable LinearLayout llBottom,
      @Nullable OSListItemView privacySevenItem, @Nullable ConstraintLayout contentLayout,
      @Nullable ScrollView scrollView, @Nullable OSListItemView settingSaveItem) {
    // The framework constructor runs first and receives the number of observed local fields
    // reported by the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.llBottom = llBottom;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.itemFive = itemFive;
    this.itemSix = itemSix;
    this.llTop = llTop;
    this.privacySevenItem = privacySevenItem;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.settingSaveItem = settingSaveItem;
  }

  public abstract void setModule(@Nullable PrivacyViewModel module);

  @Nullable
  public PrivacyViewModel getModule() {
    return mModule;
  }
}
