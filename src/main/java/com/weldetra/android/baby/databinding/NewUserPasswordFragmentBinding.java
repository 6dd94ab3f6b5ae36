package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.weldetra.android.baby.R;

public final class NewUserPasswordFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public NewUserPasswordFragmentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewUserPasswordFragmentBinding bind(@NonNull View rootView) {
    return new NewUserPasswordFragmentBinding((LinearLayout) rootView);
  }
}
