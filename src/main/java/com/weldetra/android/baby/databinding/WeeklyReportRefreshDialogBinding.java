/*
 * Declares the data-binding type for the weekly_report_refresh_dialog layout, whose only
 * referenced view is a spinner. Both inflate overloads inflate through ViewDataBinding with the
 * default component. bind attaches to a view that was already inflated from that layout. All three
 * return this abstract type, backed by the library's concrete binding for the layout.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

public abstract class WeeklyReportRefreshDialogBinding extends ViewDataBinding {
  /**
   * Zero observable local fields, the same count that the constructor passes upward.
   */
  public static final int LOCAL_FIELD_COUNT;

  @NonNull
  public final AppCompatSpinner spinner;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public WeeklyReportRefreshDialogBinding(Object _bindingComponent, View _root,
      AppCompatSpinner spinner) {
    // The spinner arrives already resolved; this constructor only stores it and registers the zero
    // field count.
    super(_bindingComponent, _root, 0);
    this.spinner = spinner;
  }

  @NonNull
  public static WeeklyReportRefreshDialogBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, root receives the dialog view; the binding is returned either
    // way.
    return ViewDataBinding.<WeeklyReportRefreshDialogBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.weekly_report_refresh_dialog, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WeeklyReportRefreshDialogBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return ViewDataBinding.<WeeklyReportRefreshDialogBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.weekly_report_refresh_dialog, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WeeklyReportRefreshDialogBinding bind(@NonNull View view) {
    // The view must have been inflated from weekly_report_refresh_dialog, or the cast of the
    // superclass result fails.
    return (WeeklyReportRefreshDialogBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
        com.weldetra.android.baby.R.layout.weekly_report_refresh_dialog);
  }
}
