package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds no bind variables. getRoot returns the LinearLayout that contains timeLabel.
 */
public final class HomeCardTimeLabelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatTextView timeLabel;

  public HomeCardTimeLabelBinding(@NonNull LinearLayout root,
      @NonNull AppCompatTextView timeLabel) {
    this.root = root;
    this.timeLabel = timeLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
