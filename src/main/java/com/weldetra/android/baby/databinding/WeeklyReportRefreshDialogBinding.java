package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base for the refresh dialog. It exposes only the spinner; the subclass binds the root.
 */
public abstract class WeeklyReportRefreshDialogBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  @NonNull
  public final AppCompatSpinner spinner;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public WeeklyReportRefreshDialogBinding(Object _bindingComponent, View _root,
      AppCompatSpinner spinner) {
    super(_bindingComponent, _root, 0);
    this.spinner = spinner;
  }
}
