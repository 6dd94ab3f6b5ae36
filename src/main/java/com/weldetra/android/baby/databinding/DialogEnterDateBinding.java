/*
 * Declares the data binding for the dialog_enter_date layout with one MaterialDatePicker.
 * bind(view) asks ViewDataBinding to bind an existing view under that layout ID with the default
 * component, then casts the result to this type.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
import androidx.databinding.DataBindingUtil;
import com.weldetra.android.baby.R;

public abstract class DialogEnterDateBinding extends ViewDataBinding {

  public static final int NONE;

  @NonNull
  public final MaterialDatePicker datePicker;

  static {
    NONE = 0;
  }

  public DialogEnterDateBinding(Object _bindingComponent, View _root,
      MaterialDatePicker datePicker) {
    // Zero observable local fields, so there is nothing for the binding to watch.
    super(_bindingComponent, _root, 0);
    this.datePicker = datePicker;
  }

  public static DialogEnterDateBinding bind(@NonNull View view) {
    return (DialogEnterDateBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_enter_date);
  }
}
