/*
 * Binds a small layout holding a number view, an icon and a label, whose root must be a
 * ConstraintLayout. bind checks data, icon and label in that order and throws a
 * NullPointerException naming the first missing id. ForecastFeedSummaryCardBinding builds three of
 * these, one for each included item.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.widget.BigNumberTextView;

public final class ForecastFeedSummaryItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BigNumberTextView data;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  public ForecastFeedSummaryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BigNumberTextView data, @NonNull ImageView icon, @NonNull TextView label) {
    this.rootView = rootView;
    this.data = data;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Called by the summary card's bind for each included item. Because the ConstraintLayout cast
   * runs after the three lookups, a root of another type fails with ClassCastException only once
   * all three children are found.
   */
  @NonNull
  public static ForecastFeedSummaryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.data;
      BigNumberTextView data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ForecastFeedSummaryItemBinding((ConstraintLayout) rootView, data, icon, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
