package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.widget.BigNumberTextView;
import com.weldetra.android.baby.ui.widget.LockOverlayXml;

/**
 * Holds the views of the playtime comparison card. These are eight big number values, four labels,
 * the shared header and one lock overlay.
 */
public final class ComparativeCardPlaytimeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BigNumberTextView valueOne;

  @NonNull
  public final BigNumberTextView valueTwo;

  @NonNull
  public final BigNumberTextView valueThree;

  @NonNull
  public final BigNumberTextView valueFour;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final LockOverlayXml lockOverlay;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final ComparativeDataCardHeaderBinding dataCardHeader;

  @NonNull
  public final BigNumberTextView valueFive;

  @NonNull
  public final BigNumberTextView valueSix;

  @NonNull
  public final BigNumberTextView valueSeven;

  @NonNull
  public final BigNumberTextView valueEight;

  /**
   * Arguments are positional, with eight BigNumberTextViews and four TextViews. valueOne to
   * valueFour come before the labels, and valueFive to valueEight come after dataCardHeader. A
   * misordered call still compiles.
   */
  public ComparativeCardPlaytimeBinding(@NonNull LinearLayout rootView,
      @NonNull BigNumberTextView valueOne, @NonNull BigNumberTextView valueTwo,
      @NonNull BigNumberTextView valueThree, @NonNull BigNumberTextView valueFour,
      @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull LockOverlayXml lockOverlay, @NonNull TextView labelThree,
      @NonNull TextView labelFour, @NonNull ComparativeDataCardHeaderBinding dataCardHeader,
      @NonNull BigNumberTextView valueFive, @NonNull BigNumberTextView valueSix,
      @NonNull BigNumberTextView valueSeven, @NonNull BigNumberTextView valueEight) {
    this.rootView = rootView;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
    this.valueFour = valueFour;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.lockOverlay = lockOverlay;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.dataCardHeader = dataCardHeader;
    this.valueFive = valueFive;
    this.valueSix = valueSix;
    this.valueSeven = valueSeven;
    this.valueEight = valueEight;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
