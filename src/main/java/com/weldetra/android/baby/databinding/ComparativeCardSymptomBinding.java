/*
 * Holds typed references for a card with a LinearLayout root: a left column, two item layouts, a
 * container, three text labels, an icon, a nested header binding and a lock overlay, all public
 * and final. getRoot returns the root.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.widget.LockOverlayXml;

public final class ComparativeCardSymptomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout leftColumn;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final LockOverlayXml lockOverlay;

  @NonNull
  public final TextView subtitleLabel;

  @NonNull
  public final ImageView icon;

  /**
   * A nested binding whose own fields reach the header's selector, big-number and week picker
   * views.
   */
  @NonNull
  public final ComparativeDataCardHeaderBinding dataCardHeader;

  @NonNull
  public final LinearLayout firstItem;

  @NonNull
  public final LinearLayout secondItem;

  @NonNull
  public final TextView valueLabel;

  /**
   * icon comes first and rootView second, which differs from the field order. Callers must match
   * the parameter order, because swapped TextView or LinearLayout arguments would still compile.
   */
  public ComparativeCardSymptomBinding(@NonNull ImageView icon,
      @NonNull LinearLayout rootView, @NonNull LinearLayout leftColumn,
      @NonNull LinearLayout firstItem, @NonNull LinearLayout secondItem,
      @NonNull TextView titleLabel, @NonNull TextView subtitleLabel,
      @NonNull TextView valueLabel, @NonNull ConstraintLayout container,
      @NonNull ComparativeDataCardHeaderBinding dataCardHeader,
      @NonNull LockOverlayXml lockOverlay) {
    this.rootView = rootView;
    this.leftColumn = leftColumn;
    this.container = container;
    this.titleLabel = titleLabel;
    this.lockOverlay = lockOverlay;
    this.subtitleLabel = subtitleLabel;
    this.icon = icon;
    this.dataCardHeader = dataCardHeader;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.valueLabel = valueLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
