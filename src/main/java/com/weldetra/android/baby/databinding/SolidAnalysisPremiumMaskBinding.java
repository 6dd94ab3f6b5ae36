/*
 * Wraps the premium overlay layout: a ConstraintLayout root with a button and a description
 * TextView. The inflate overloads inflate solid_analysis_premium_mask and pass the new root to
 * bind. bind finds both children by id and builds the binding, or throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SolidAnalysisPremiumMaskBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button ctaButton;

  public SolidAnalysisPremiumMaskBinding(@NonNull Button ctaButton, @NonNull TextView description,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.description = description;
    this.ctaButton = ctaButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SolidAnalysisPremiumMaskBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SolidAnalysisPremiumMaskBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so a given parent only supplies layout params. The addView
    // below attaches the root when asked.
    View root = inflater.inflate(com.weldetra.android.baby.R.layout.solid_analysis_premium_mask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolidAnalysisPremiumMaskBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the block with id still set to the absent view's id, which the
    // message then names.
    missingId: {
      // The button's id here is R.id.ctaButton, not the R.id.cta used by
      // SolidAnalysisEmptyMaskBinding.
      id = com.weldetra.android.baby.R.id.ctaButton;
      Button ctaButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.description;
      TextView description = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      // The root goes last in the constructor, and the cast requires it to be a ConstraintLayout.
      return new SolidAnalysisPremiumMaskBinding(ctaButton, description, (ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
