package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.weldetra.android.baby.R;
import androidx.viewbinding.ViewBindings;

/**
 * Has no bind method, so the root and its text view are passed straight to the constructor without
 * any presence check.
 */
public final class ForecastRemindPopulationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView remindText;

  public ForecastRemindPopulationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView remindText) {
    this.rootView = rootView;
    this.remindText = remindText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ForecastRemindPopulationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.remindText;
      TextView remindText = ViewBindings.findChildViewById(rootView, id);
      if (remindText == null) {
        break missingId;
      }

      return new ForecastRemindPopulationBinding((ConstraintLayout) rootView, remindText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
