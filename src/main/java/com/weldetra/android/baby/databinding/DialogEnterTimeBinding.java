/*
 * Declares the data binding for the dialog_enter_time layout, holding a MaterialDatePicker and a
 * MaterialTimePicker. bind wraps an already inflated view through ViewDataBinding.bind, using the
 * default component and the dialog_enter_time layout ID, and casts the result to this type.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
import com.weldetra.android.baby.ui.widget.MaterialTimePicker;

public abstract class DialogEnterTimeBinding extends ViewDataBinding {

  @NonNull
  public final MaterialDatePicker datePicker;

  @NonNull
  public final MaterialTimePicker timePicker;

  public DialogEnterTimeBinding(Object _bindingComponent, View _root,
      MaterialDatePicker datePicker, MaterialTimePicker timePicker) {
    // 0 local fields: no observable fields are tracked.
    super(_bindingComponent, _root, 0);
    this.datePicker = datePicker;
    this.timePicker = timePicker;
  }

  public static DialogEnterTimeBinding bind(@NonNull View view) {
    return (DialogEnterTimeBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.dialog_enter_time);
  }
}
