/*
 * Declares the data-binding type for the weekly_report_list_item layout, with non-null references
 * to its label, subtitle and title text views. The static methods inflate or bind the layout
 * through ViewDataBinding with the default binding component and return this abstract type. The
 * concrete instance behind it is whichever implementation the data-binding library maps to that
 * layout.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WeeklyReportListItemBinding extends ViewDataBinding {
  /**
   * Set to zero in the static block, matching the zero observable-field count passed to the
   * superclass constructor.
   */
  public static final int LOCAL_FIELD_COUNT;

  @NonNull
  public final TextView newLabelView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public WeeklyReportListItemBinding(Object _bindingComponent, View _root,
      TextView newLabelView, TextView subtitleView, TextView titleView) {
    // The third argument is the local field count, zero here, because this binding observes no
    // fields.
    super(_bindingComponent, _root, 0);
    this.newLabelView = newLabelView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @NonNull
  public static WeeklyReportListItemBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates the item layout and returns the binding registered for it, using
    // the global default component because no component is given.
    return ViewDataBinding.<WeeklyReportListItemBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.weekly_report_list_item, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WeeklyReportListItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return ViewDataBinding.<WeeklyReportListItemBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.weekly_report_list_item, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WeeklyReportListItemBinding bind(@NonNull View view) {
    // Casts the result of the superclass bind, which binds an existing view against this layout's
    // id; the view must come from weekly_report_list_item for the cast to hold.
    return (WeeklyReportListItemBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
        com.weldetra.android.baby.R.layout.weekly_report_list_item);
  }
}
