/*
 * Holds typed references to the views of one row laid out in a RelativeLayout: a checked
 * FrameLayout, a date label, a times label, a plain futureView and an unchecked TextView. Callers
 * build it by passing every view to the constructor, and getRoot returns that root so the row can
 * be placed in a parent.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemTimesViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout checkedLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final View futureView;

  @NonNull
  public final TextView timesText;

  @NonNull
  public final TextView uncheckedLayout;

  public ItemTimesViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout checkedLayout,
      @NonNull TextView dateText,
      @NonNull View futureView,
      @NonNull TextView timesText,
      @NonNull TextView uncheckedLayout) {
    this.rootView = rootView;
    this.checkedLayout = checkedLayout;
    this.dateText = dateText;
    this.futureView = futureView;
    this.timesText = timesText;
    this.uncheckedLayout = uncheckedLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
