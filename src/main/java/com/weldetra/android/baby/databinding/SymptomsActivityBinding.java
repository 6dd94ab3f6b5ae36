/*
 * Declares the views of the symptoms_activity layout: a MaterialDatePicker, a MaterialTimePicker,
 * a SymptomPicker and an action Button. The constructor stores each argument as a final field. The
 * static methods create the binding by inflating symptoms_activity through
 * ViewDataBinding.inflateInternal with the default DataBindingComponent, or by wrapping a view
 * already inflated from it.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.ui.dailyLog.SymptomPicker;
import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
import com.weldetra.android.baby.ui.widget.MaterialTimePicker;

public abstract class SymptomsActivityBinding extends ViewDataBinding {
    public static final int INIT_MARKER;
    @NonNull
    public final MaterialDatePicker datePicker;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final SymptomPicker symptomPicker;
    @NonNull
    public final MaterialTimePicker timePicker;

    static {
        INIT_MARKER = 0;
    }

    /**
     * The parameters symptomsOk and symptoms become actionButton and symptomPicker. Subclasses
     * must pass views in this order: date picker, button, symptom picker, time picker.
     */
    public SymptomsActivityBinding(Object _bindingComponent, View _root
        , MaterialDatePicker datePicker, Button symptomsOk, SymptomPicker symptoms
        , MaterialTimePicker timePicker) {
        // The 0 reserves no observed-field slots for this binding.
        super(_bindingComponent, _root, 0);
        this.datePicker = datePicker;
        this.actionButton = symptomsOk;
        this.symptomPicker = symptoms;
        this.timePicker = timePicker;
    }

  @NonNull
  public static SymptomsActivityBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to the given parent.
    return ViewDataBinding.<SymptomsActivityBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.symptoms_activity, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SymptomsActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // A null parent with false returns the root unattached, with no parent layout params.
    return ViewDataBinding.<SymptomsActivityBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.symptoms_activity, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SymptomsActivityBinding bind(@NonNull View view) {
    // The layout id tells the data binding library which binding class to build, and the cast
    // relies on it.
    return (SymptomsActivityBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
        com.weldetra.android.baby.R.layout.symptoms_activity);
  }
}
