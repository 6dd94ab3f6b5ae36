package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Plain view binding with no data binding; it only holds references to the views and keeps no
 * state.
 */
public final class SolidAnalysisDaily1LogRecapBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SolidAnalysisEmptyMaskBinding emptyMask;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView summaryText;

  public SolidAnalysisDaily1LogRecapBinding(@NonNull FrameLayout rootView,
      @NonNull SolidAnalysisEmptyMaskBinding emptyMask, @NonNull LinearLayout container,
      @NonNull TextView summaryText) {
    this.rootView = rootView;
    this.emptyMask = emptyMask;
    this.container = container;
    this.summaryText = summaryText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the same FrameLayout that was passed to the constructor.
    return rootView;
  }
}
