/*
 * Holds the views of one ingredient row in a bottom sheet: icon image, name, amount, unit, hint,
 * delete button and add-serving container. It offers three ways to obtain the binding: inflate
 * under an optional parent, inflate detached, or bind to a view already inflated from the same
 * layout.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ChooseIngreBottomSheetItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout addServingButton;

  @NonNull
  public final TextView amount;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final TextView hint;

  @NonNull
  public final SimpleDraweeView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView unit;

  /**
   * Parameters arrive in the order the subclass passes them; the mapping from array index to
   * parameter is made there.
   */
  public ChooseIngreBottomSheetItemBinding(Object _bindingComponent, View _root,
      ConstraintLayout addServingButton, TextView amount,
      ImageView deleteButton, TextView hint, SimpleDraweeView icon, TextView name, TextView unit) {
    super(_bindingComponent, _root, 0);
    this.addServingButton = addServingButton;
    this.amount = amount;
    this.deleteButton = deleteButton;
    this.hint = hint;
    this.icon = icon;
    this.name = name;
    this.unit = unit;
  }

  @NonNull
  public static ChooseIngreBottomSheetItemBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // With a parent and attachToRoot false, the parent only supplies layout params; with true, the
    // new view is also added to it.
    return ViewDataBinding.<ChooseIngreBottomSheetItemBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.choose_ingre_bottom_sheet_item, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChooseIngreBottomSheetItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return ViewDataBinding.<ChooseIngreBottomSheetItemBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.choose_ingre_bottom_sheet_item, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChooseIngreBottomSheetItemBinding bind(@NonNull View view) {
    // The result is cast to this type, so the view must have been inflated from this row layout.
    return (ChooseIngreBottomSheetItemBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
        com.weldetra.android.baby.R.layout.choose_ingre_bottom_sheet_item);
  }
}
