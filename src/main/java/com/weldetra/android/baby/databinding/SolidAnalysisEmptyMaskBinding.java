/*
 * Wraps the empty-state overlay, whose root is a ConstraintLayout holding a button and a
 * description TextView. It offers only bind, which the proportion, ranking and chart bindings call
 * on the view in their empty-mask slot. It throws a NullPointerException naming the first child id
 * it cannot find.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.baby.R;

public final class SolidAnalysisEmptyMaskBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button ctaButton;

  @NonNull
  public final TextView emptyDesc;

  /**
   * rootView is the last parameter here, unlike the recap binding's constructor.
   */
  public SolidAnalysisEmptyMaskBinding(@NonNull Button ctaButton, @NonNull TextView emptyDesc,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.ctaButton = ctaButton;
    this.emptyDesc = emptyDesc;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SolidAnalysisEmptyMaskBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still naming the view that was not found, and the code
    // after the block reports it.
    missingId: {
      // The button's id is R.id.cta, although the field is named ctaButton.
      id = R.id.cta;
      Button ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.emptyDesc;
      TextView emptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (emptyDesc == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new SolidAnalysisEmptyMaskBinding(ctaButton, emptyDesc, (ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
