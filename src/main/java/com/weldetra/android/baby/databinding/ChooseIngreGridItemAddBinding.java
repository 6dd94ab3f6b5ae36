/*
 * Holds the views of one ingredient grid tile (its root layout, icon image, name, premium badge
 * and status image) and inflates or binds that tile layout into this type.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ChooseIngreGridItemAddBinding extends ViewDataBinding {
  /**
   * The tile's own root view; the subclass fills it from array index 0, so it is the same view as
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SimpleDraweeView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView premiumBadge;

  @NonNull
  public final ImageView status;

  public ChooseIngreGridItemAddBinding(Object _bindingComponent, View _root,
      ConstraintLayout rootLayout, SimpleDraweeView icon, TextView name,
      ImageView premiumBadge, ImageView status) {
    // No observable slots are tracked.
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.name = name;
    this.premiumBadge = premiumBadge;
    this.status = status;
  }

  @NonNull
  public static ChooseIngreGridItemAddBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // A non-null parent with attachToRoot false only supplies layout params for the tile.
    return ViewDataBinding.<ChooseIngreGridItemAddBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.choose_ingre_grid_item_add, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChooseIngreGridItemAddBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout params are dropped until the tile is added
    // somewhere.
    return ViewDataBinding.<ChooseIngreGridItemAddBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.choose_ingre_grid_item_add, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChooseIngreGridItemAddBinding bind(@NonNull View view) {
    // The view must come from this tile's layout for the cast to hold.
    return (ChooseIngreGridItemAddBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
        com.weldetra.android.baby.R.layout.choose_ingre_grid_item_add);
  }
}
