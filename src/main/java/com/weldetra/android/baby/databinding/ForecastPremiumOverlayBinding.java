/*
 * Binds the premium lock overlay, exposing only its ConstraintLayout root. bind still requires a
 * child with id lock and throws naming it when that child is absent, so an include without the
 * lock image fails at bind time.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.baby.R;

public final class ForecastPremiumOverlayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ForecastPremiumOverlayBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForecastPremiumOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lock image is checked for presence only; the binding keeps no field for it.
      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ForecastPremiumOverlayBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
