package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.widget.BigNumberTextView;
import com.weldetra.android.baby.ui.widget.LockOverlayXml;

/**
 * Holds the views of the formula comparison card. These are one chart section, four big number
 * values, a card and a lock overlay.
 */
public final class ComparativeCardFormulaBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView formulaLabel;

  @NonNull
  public final ComparativeChartContentBinding chartContent;

  @NonNull
  public final CardView card;

  @NonNull
  public final ComparativeDataCardHeaderBinding dataCardHeader;

  @NonNull
  public final BigNumberTextView firstValue;

  @NonNull
  public final BigNumberTextView secondValue;

  @NonNull
  public final LockOverlayXml lockOverlay;

  @NonNull
  public final BigNumberTextView thirdValue;

  @NonNull
  public final BigNumberTextView fourthValue;

  /**
   * Arguments are positional. The four BigNumberTextView values are split by lockOverlay, so
   * firstValue and secondValue come before it and thirdValue and fourthValue after it.
   */
  public ComparativeCardFormulaBinding(@NonNull LinearLayout rootView,
      @NonNull TextView formulaLabel, @NonNull ComparativeChartContentBinding chartContent,
      @NonNull CardView card, @NonNull ComparativeDataCardHeaderBinding dataCardHeader,
      @NonNull ComparativePromoForecastBinding promoForecast,
      @NonNull BigNumberTextView firstValue, @NonNull BigNumberTextView secondValue,
      @NonNull LockOverlayXml lockOverlay, @NonNull BigNumberTextView thirdValue,
      @NonNull BigNumberTextView fourthValue) {
    this.rootView = rootView;
    this.formulaLabel = formulaLabel;
    this.chartContent = chartContent;
    this.card = card;
    this.dataCardHeader = dataCardHeader;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
    this.lockOverlay = lockOverlay;
    this.thirdValue = thirdValue;
    this.fourthValue = fourthValue;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
