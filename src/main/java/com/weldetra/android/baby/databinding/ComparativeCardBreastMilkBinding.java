/*
 * Holds typed references to a card whose LinearLayout root contains two nested chart-content
 * bindings, a nested header binding, three text labels and two big-number views. The fields are
 * public and final, so a binding stays fixed to the views it was built with, and reading a field
 * never searches the hierarchy again. getRoot returns the root so it can be inserted into a
 * parent.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.widget.BigNumberTextView;

public final class ComparativeCardBreastMilkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ComparativeChartContentBinding chartContent;

  @NonNull
  public final TextView titleLabel;

  /**
   * Same binding type as chartContent but held in its own field, so callers address the two charts
   * separately by choosing the field.
   */
  @NonNull
  public final ComparativeChartContentBinding secondChartContent;

  @NonNull
  public final TextView subtitleLabel;

  @NonNull
  public final ComparativeDataCardHeaderBinding cardHeader;

  @NonNull
  public final TextView footnoteLabel;

  @NonNull
  public final BigNumberTextView firstValue;

  @NonNull
  public final BigNumberTextView secondValue;

  /**
   * Assigns each field from its matching parameter; the parameter order is not the field order, so
   * callers must follow this list.
   */
  public ComparativeCardBreastMilkBinding(@NonNull LinearLayout rootView,
      @NonNull ComparativeChartContentBinding chartContent, @NonNull TextView titleLabel,
      @NonNull ComparativeChartContentBinding secondChartContent,
      @NonNull TextView subtitleLabel, @NonNull ComparativeDataCardHeaderBinding cardHeader,
      @NonNull ComparativePromoForecastBinding promoForecast, @NonNull TextView footnoteLabel,
      @NonNull BigNumberTextView firstValue, @NonNull BigNumberTextView secondValue) {
    this.rootView = rootView;
    this.chartContent = chartContent;
    this.titleLabel = titleLabel;
    this.secondChartContent = secondChartContent;
    this.subtitleLabel = subtitleLabel;
    this.cardHeader = cardHeader;
    this.footnoteLabel = footnoteLabel;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
