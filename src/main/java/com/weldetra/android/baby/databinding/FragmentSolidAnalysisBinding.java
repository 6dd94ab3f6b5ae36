package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.dailyLog.solid.analysis.RangePicker;

/**
 * The premium mask is kept as a nested binding, so its views are reached through premiumMask
 * rather than directly.
 */
public final class FragmentSolidAnalysisBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SolidAnalysisPremiumMaskBinding premiumMask;

  @NonNull
  public final RangePicker rangePicker;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentSolidAnalysisBinding(@NonNull FrameLayout rootView,
      @NonNull SolidAnalysisPremiumMaskBinding premiumMask, @NonNull RangePicker rangePicker,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.premiumMask = premiumMask;
    this.rangePicker = rangePicker;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Callers attach this FrameLayout, not recyclerView.
    return rootView;
  }
}
