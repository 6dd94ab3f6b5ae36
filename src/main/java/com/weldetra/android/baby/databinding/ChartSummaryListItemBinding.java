/*
 * Declares the abstract data-binding class for chart_summary_list_item, which exposes seven views
 * of that layout as final fields. A concrete subclass supplies the views through the constructor.
 * bind looks up the binding for an existing view through DataBindingUtil's default component.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.weldetra.android.baby.R;

public abstract class ChartSummaryListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionUser;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final TextView description;

  @NonNull
  public final View fullDivider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout moreInfo;

  @NonNull
  public final TextView timestamp;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sets how many observable local fields
   * the base class reserves slots for.
   */
  protected ChartSummaryListItemBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      TextView actionUser,
      RelativeLayout content,
      TextView description,
      View fullDivider,
      ImageView icon,
      RelativeLayout moreInfo,
      TextView timestamp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionUser = actionUser;
    this.content = content;
    this.description = description;
    this.fullDivider = fullDivider;
    this.icon = icon;
    this.moreInfo = moreInfo;
    this.timestamp = timestamp;
  }

  public static ChartSummaryListItemBinding bind(@NonNull View view) {
    // ViewDataBinding.bind picks the binding from the layout id. The cast assumes that layout id
    // maps to a subclass of this type.
    return (ChartSummaryListItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.chart_summary_list_item);
  }

}
