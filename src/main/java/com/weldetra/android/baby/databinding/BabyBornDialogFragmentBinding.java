/*
 * Declares the binding for the baby-born dialog layout: a date picker, a spinner and cancel,
 * confirm and skip buttons as final fields, plus two bindable values, a title string and an
 * ObservableBoolean. Setters for those values are abstract, left to a concrete subclass. The
 * static inflate and bind methods obtain instances through the data-binding library's default
 * component.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
import com.weldetra.android.baby.ui.widget.NoDefaultMaterialSpinner;

public abstract class BabyBornDialogFragmentBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  @NonNull
  public final MaterialDatePicker datePicker;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final NoDefaultMaterialSpinner spinner;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button skipButton;

  @Bindable
  public String title;

  @Bindable
  public ObservableBoolean selected;

  static {
    DEFAULT_VALUE = 0;
  }

  public BabyBornDialogFragmentBinding(Object _bindingComponent, View _root,
      MaterialDatePicker datePicker, Button cancelButton, NoDefaultMaterialSpinner spinner,
      Button confirmButton, Button skipButton) {
    // Reserves one local observable field, matching the single ObservableBoolean value.
    super(_bindingComponent, _root, 1);
    this.datePicker = datePicker;
    this.cancelButton = cancelButton;
    this.spinner = spinner;
    this.confirmButton = confirmButton;
    this.skipButton = skipButton;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setSelected(@Nullable ObservableBoolean selected);

  @NonNull
  public static BabyBornDialogFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot go to the inflater, so with attachToRoot true the inflated tree is
    // added to root.
    return ViewDataBinding.<BabyBornDialogFragmentBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.baby_born_dialog_fragment, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BabyBornDialogFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return ViewDataBinding.<BabyBornDialogFragmentBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.baby_born_dialog_fragment, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BabyBornDialogFragmentBinding bind(@NonNull View view) {
    // The view must be the root of a baby_born_dialog_fragment layout for the cast to hold.
    return (BabyBornDialogFragmentBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
        com.weldetra.android.baby.R.layout.baby_born_dialog_fragment);
  }
}
