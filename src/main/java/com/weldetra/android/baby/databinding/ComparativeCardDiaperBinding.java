package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.widget.BigNumberTextView;
import com.weldetra.android.baby.ui.widget.LockOverlayXml;

/**
 * Holds the views of the diaper comparison card. These are wet and soiled totals, two count rows,
 * six poo style items, an icon and a lock overlay.
 */
public final class ComparativeCardDiaperBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ComparativeDataCardHeaderBinding dataCardHeader;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView subtitleLabel;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final BigNumberTextView wetValue;

  @NonNull
  public final BigNumberTextView soiledValue;

  @NonNull
  public final ItemPooStyleBinding pooItemOne;

  @NonNull
  public final ItemPooStyleBinding pooItemTwo;

  @NonNull
  public final ItemPooStyleBinding pooItemThree;

  @NonNull
  public final LockOverlayXml lockOverlay;

  @NonNull
  public final ImageView diaperIcon;

  @NonNull
  public final BigNumberTextView countValueOne;

  @NonNull
  public final BigNumberTextView countValueTwo;

  @NonNull
  public final ConstraintLayout rowLayoutOne;

  @NonNull
  public final ConstraintLayout rowLayoutTwo;

  @NonNull
  public final ItemPooStyleBinding pooItemFour;

  @NonNull
  public final ItemPooStyleBinding pooItemFive;

  @NonNull
  public final ItemPooStyleBinding pooItemSix;

  /**
   * Arguments are positional, and many share a type: BigNumberTextView, ItemPooStyleBinding and
   * ConstraintLayout. A swapped pair at the call site compiles and binds the wrong view. Note that
   * pooItemFour to pooItemSix come after the row layouts, not after pooItemThree.
   */
  public ComparativeCardDiaperBinding(@NonNull LinearLayout rootView,
      @NonNull ComparativeDataCardHeaderBinding dataCardHeader, @NonNull TextView titleLabel,
      @NonNull TextView subtitleLabel, @NonNull ConstraintLayout contentLayout,
      @NonNull BigNumberTextView wetValue, @NonNull BigNumberTextView soiledValue,
      @NonNull ItemPooStyleBinding pooItemOne, @NonNull ItemPooStyleBinding pooItemTwo,
      @NonNull ItemPooStyleBinding pooItemThree, @NonNull LockOverlayXml lockOverlay,
      @NonNull ImageView diaperIcon, @NonNull BigNumberTextView countValueOne,
      @NonNull BigNumberTextView countValueTwo, @NonNull ConstraintLayout rowLayoutOne,
      @NonNull ConstraintLayout rowLayoutTwo, @NonNull ItemPooStyleBinding pooItemFour,
      @NonNull ItemPooStyleBinding pooItemFive, @NonNull ItemPooStyleBinding pooItemSix) {
    this.rootView = rootView;
    this.dataCardHeader = dataCardHeader;
    this.titleLabel = titleLabel;
    this.subtitleLabel = subtitleLabel;
    this.contentLayout = contentLayout;
    this.wetValue = wetValue;
    this.soiledValue = soiledValue;
    this.pooItemOne = pooItemOne;
    this.pooItemTwo = pooItemTwo;
    this.pooItemThree = pooItemThree;
    this.lockOverlay = lockOverlay;
    this.diaperIcon = diaperIcon;
    this.countValueOne = countValueOne;
    this.countValueTwo = countValueTwo;
    this.rowLayoutOne = rowLayoutOne;
    this.rowLayoutTwo = rowLayoutTwo;
    this.pooItemFour = pooItemFour;
    this.pooItemFive = pooItemFive;
    this.pooItemSix = pooItemSix;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
