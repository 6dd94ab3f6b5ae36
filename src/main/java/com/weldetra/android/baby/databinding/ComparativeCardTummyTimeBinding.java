/*
 * Holds typed references for a card whose LinearLayout root contains a card view, a nested header
 * binding, two lock overlays, two dividable bars, four big-number values and three text labels.
 * Callers construct it with non-null views and read the public final fields, and getRoot returns
 * the root.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.widget.BigNumberTextView;
import com.weldetra.android.baby.ui.widget.DividableBar;
import com.weldetra.android.baby.ui.widget.LockOverlayXml;

public final class ComparativeCardTummyTimeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * One of two lock overlays of the same type; lockOverlayOne and lockOverlayTwo are separate
   * fields, so a caller chooses which overlay to change by picking the field.
   */
  @NonNull
  public final LockOverlayXml lockOverlayOne;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final BigNumberTextView valueOne;

  @NonNull
  public final BigNumberTextView valueTwo;

  @NonNull
  public final TextView subtitleLabel;

  /**
   * barOne and barTwo share a type and are told apart only by field.
   */
  @NonNull
  public final DividableBar barOne;

  @NonNull
  public final LockOverlayXml lockOverlayTwo;

  @NonNull
  public final CardView card;

  @NonNull
  public final ComparativeDataCardHeaderBinding dataCardHeader;

  @NonNull
  public final BigNumberTextView valueThree;

  @NonNull
  public final BigNumberTextView valueFour;

  @NonNull
  public final TextView footerLabel;

  @NonNull
  public final DividableBar barTwo;

  /**
   * The two overlays, the two bars and the value views share types in pairs, so a swapped pair
   * compiles; the order must follow this list.
   */
  public ComparativeCardTummyTimeBinding(@NonNull LinearLayout rootView,
      @NonNull LockOverlayXml lockOverlayOne, @NonNull TextView titleLabel,
      @NonNull BigNumberTextView valueOne, @NonNull BigNumberTextView valueTwo,
      @NonNull TextView subtitleLabel, @NonNull DividableBar barOne,
      @NonNull LockOverlayXml lockOverlayTwo, @NonNull CardView card,
      @NonNull ComparativeDataCardHeaderBinding dataCardHeader,
      @NonNull BigNumberTextView valueThree, @NonNull BigNumberTextView valueFour,
      @NonNull TextView footerLabel, @NonNull DividableBar barTwo) {
    this.rootView = rootView;
    this.lockOverlayOne = lockOverlayOne;
    this.titleLabel = titleLabel;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.subtitleLabel = subtitleLabel;
    this.barOne = barOne;
    this.lockOverlayTwo = lockOverlayTwo;
    this.card = card;
    this.dataCardHeader = dataCardHeader;
    this.valueThree = valueThree;
    this.valueFour = valueFour;
    this.footerLabel = footerLabel;
    this.barTwo = barTwo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
