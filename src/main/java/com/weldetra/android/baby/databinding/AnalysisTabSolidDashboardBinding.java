package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.weldetra.android.baby.R;

public final class AnalysisTabSolidDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public AnalysisTabSolidDashboardBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnalysisTabSolidDashboardBinding bind(@NonNull View rootView) {
    return new AnalysisTabSolidDashboardBinding((LinearLayout) rootView);
  }
}
