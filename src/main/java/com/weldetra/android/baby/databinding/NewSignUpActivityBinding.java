/*
 * Holds typed references to the sign-up screen's progress bar and step indicator under a
 * CoordinatorLayout root. inflate builds new_sign_up_activity and passes the root to bind, which
 * finds both children by id and throws a NullPointerException naming the first id it cannot find.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.widget.StepBarIndicator;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.weldetra.android.baby.R;
import androidx.viewbinding.ViewBindings;

public final class NewSignUpActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final StepBarIndicator stepIndicator;

  public NewSignUpActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull StepBarIndicator stepIndicator) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.stepIndicator = stepIndicator;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSignUpActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSignUpActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params, and the root is added to it
    // below when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.new_sign_up_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSignUpActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so after a break it names the view that was missing; the
    // progress bar is checked before the step indicator.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.stepIndicator;
      StepBarIndicator stepIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stepIndicator == null) {
        break missingId;
      }

      // The root is cast only after both children are found; a root that is not a
      // CoordinatorLayout throws a ClassCastException.
      return new NewSignUpActivityBinding((CoordinatorLayout) rootView, progressBar, stepIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
