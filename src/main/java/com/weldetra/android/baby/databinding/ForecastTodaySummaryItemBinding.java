/*
 * Gives typed access to the five views of one summary item: a big-number text, two images and two
 * text labels. bind looks up each one by ID beneath the supplied root and builds the object only
 * when all five exist. Otherwise it throws a NullPointerException naming the first missing ID.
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

public final class ForecastTodaySummaryItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BigNumberTextView dataSummary;

  @NonNull
  public final ImageView icInfo;

  @NonNull
  public final ImageView iconSummary;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView subText;

  /**
   * Keeps the references exactly as passed. bind is the path that guarantees none of them is null.
   */
  public ForecastTodaySummaryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BigNumberTextView dataSummary, @NonNull ImageView icInfo,
      @NonNull ImageView iconSummary, @NonNull TextView label,
      @NonNull TextView subText) {
    this.rootView = rootView;
    this.dataSummary = dataSummary;
    this.icInfo = icInfo;
    this.iconSummary = iconSummary;
    this.label = label;
    this.subText = subText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ForecastTodaySummaryItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which ID is reported. If dataSummary and label are both absent, the
    // block breaks at dataSummary first, and that name appears in the message.
    missingId: {
      id = R.id.dataSummary;
      BigNumberTextView dataSummary = ViewBindings.findChildViewById(rootView, id);
      if (dataSummary == null) {
        break missingId;
      }

      id = R.id.icInfo;
      ImageView icInfo = ViewBindings.findChildViewById(rootView, id);
      if (icInfo == null) {
        break missingId;
      }

      id = R.id.iconSummary;
      ImageView iconSummary = ViewBindings.findChildViewById(rootView, id);
      if (iconSummary == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.subText;
      TextView subText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      // The root itself is not looked up but cast, so the item layout's top-level view must be a
      // ConstraintLayout.
      return new ForecastTodaySummaryItemBinding((ConstraintLayout) rootView, dataSummary, icInfo,
          iconSummary, label, subText);
    }
    // id still holds the ID whose lookup returned null, and its resource name becomes the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
