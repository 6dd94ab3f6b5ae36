/*
 * Declares the birthday text view, the ethnicity EditText and the included growth log items
 * binding of the birth log layout.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ChartGrowthBirthLogBinding extends ViewDataBinding {
  @NonNull
  public final TextView birthLogBirthdayView;

  @NonNull
  public final EditText ethnicityChooserView;

  @NonNull
  public final ChartGrowthLogItemsBinding growthLogItemsBinding;

  public ChartGrowthBirthLogBinding(Object _bindingComponent, View _root,
      TextView birthLogBirthdayView, EditText ethnicityChooserView,
      ChartGrowthLogItemsBinding growthLogItemsBinding) {
    // The 1 reserves one observed local field, which the subclass uses for the included
    // growthLogItemsBinding.
    super(_bindingComponent, _root, 1);
    this.birthLogBirthdayView = birthLogBirthdayView;
    this.ethnicityChooserView = ethnicityChooserView;
    this.growthLogItemsBinding = growthLogItemsBinding;
  }
}
