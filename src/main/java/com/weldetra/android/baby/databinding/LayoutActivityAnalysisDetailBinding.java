package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for an analysis detail layout with a root typed only as View. It has three label
 * texts but row containers for only the first two, all set once and non-null.
 */
public final class LayoutActivityAnalysisDetailBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final TextView thirdLabel;

  public LayoutActivityAnalysisDetailBinding(@NonNull View rootView, @NonNull TextView firstLabel,
      @NonNull LinearLayout firstRow, @NonNull TextView secondLabel,
      @NonNull LinearLayout secondRow, @NonNull TextView thirdLabel) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.firstRow = firstRow;
    this.secondLabel = secondLabel;
    this.secondRow = secondRow;
    this.thirdLabel = thirdLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
