/*
 * Holds typed references to one card's views: a LinearLayout root with a nested chart-content
 * binding, a nested header binding, a text label and two big-number views. Callers build it with
 * every reference non-null and read the public final fields directly, and getRoot hands back the
 * root so it can be placed in a hierarchy.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.widget.BigNumberTextView;

public final class ComparativeCardBathBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ComparativeChartContentBinding chartContent;

  @NonNull
  public final ComparativeDataCardHeaderBinding dataCardHeader;

  @NonNull
  public final TextView label;

  @NonNull
  public final BigNumberTextView firstValue;

  @NonNull
  public final BigNumberTextView secondValue;

  /**
   * Stores each reference exactly as given and checks none of them; the NonNull annotations only
   * state the precondition.
   */
  public ComparativeCardBathBinding(@NonNull LinearLayout rootView,
      @NonNull ComparativeChartContentBinding chartContent,
      @NonNull ComparativeDataCardHeaderBinding dataCardHeader, @NonNull TextView label,
      @NonNull BigNumberTextView firstValue, @NonNull BigNumberTextView secondValue) {
    this.rootView = rootView;
    this.chartContent = chartContent;
    this.dataCardHeader = dataCardHeader;
    this.label = label;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
