/*
 * Declares the four named text views of the daily log summary layout and the three values the
 * layout displays: a start and an end time in milliseconds, and an average amount.
 * ChartDailyLogSummaryBindingImpl sets these @Bindable fields and turns them into text when
 * bindings run.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ChartDailyLogSummaryBinding extends ViewDataBinding {
  @NonNull
  public final TextView bottleText;

  @NonNull
  public final TextView peeText;

  @NonNull
  public final TextView pooText;

  @NonNull
  public final TextView solidText;

  @Bindable
  public long mStartMillis;

  @Bindable
  public float mAverageAmount;

  @Bindable
  public long mEndMillis;

  public ChartDailyLogSummaryBinding(Object _bindingComponent, View _root,
      TextView bottleText, TextView peeText, TextView pooText, TextView solidText) {
    super(_bindingComponent, _root, 0);
    this.bottleText = bottleText;
    this.peeText = peeText;
    this.pooText = pooText;
    this.solidText = solidText;
  }
}
