/*
 * Binds the go-premium bottom bar, whose root must be a LinearLayout holding two TextViews, a
 * button and a caption. bind looks both up in order and throws naming the first one it cannot
 * find; the card bindings call it on their included bottom bars after checking that the include
 * exists.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.baby.R;

public final class ForecastGoPremiumBottomBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView goPremiumButton;

  @NonNull
  public final TextView goPremiumText;

  public ForecastGoPremiumBottomBarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView goPremiumButton, @NonNull TextView goPremiumText) {
    this.rootView = rootView;
    this.goPremiumButton = goPremiumButton;
    this.goPremiumText = goPremiumText;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForecastGoPremiumBottomBarBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so the exception names whichever of the two views
    // was missing first.
    int id;
    missingId: {
      id = R.id.goPremiumButton;
      TextView goPremiumButton = ViewBindings.findChildViewById(rootView, id);
      if (goPremiumButton == null) {
        break missingId;
      }

      id = R.id.goPremiumText;
      TextView goPremiumText = ViewBindings.findChildViewById(rootView, id);
      if (goPremiumText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout, which is also
      // the type getRoot returns.
      return new ForecastGoPremiumBottomBarBinding((LinearLayout) rootView, goPremiumButton,
          goPremiumText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
