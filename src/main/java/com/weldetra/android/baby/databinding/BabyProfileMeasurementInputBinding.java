/*
 * Holds the text input and unit spinner of a measurement input layout and offers three ways to get
 * its binding: inflate it under a parent, inflate it with no parent, or bind a view that was
 * already inflated. All three use the default binding component from DataBindingUtil.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

public abstract class BabyProfileMeasurementInputBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT = 0;

  @NonNull
  public final EditText input;

  @NonNull
  public final AppCompatSpinner unitSelector;

  public BabyProfileMeasurementInputBinding(Object _bindingComponent, View _root,
      EditText input, AppCompatSpinner unitSelector) {
    // Observes no fields, matching LOCAL_FIELD_COUNT.
    super(_bindingComponent, _root, 0);
    this.input = input;
    this.unitSelector = unitSelector;
  }

  @NonNull
  public static BabyProfileMeasurementInputBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<BabyProfileMeasurementInputBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.baby_profile_measurement_input, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BabyProfileMeasurementInputBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // No parent is given, so no layout parameters come from a container.
    return ViewDataBinding.<BabyProfileMeasurementInputBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.baby_profile_measurement_input, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BabyProfileMeasurementInputBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from this layout.
    return (BabyProfileMeasurementInputBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
        com.weldetra.android.baby.R.layout.baby_profile_measurement_input);
  }
}
