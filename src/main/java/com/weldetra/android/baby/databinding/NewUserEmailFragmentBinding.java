/*
 * Holds typed references to the views of a new-user email screen that sit under one
 * ConstraintLayout root. The static bind method looks up each required child by resource id in a
 * fixed order. Once all seven are found, it passes them with the root to the constructor, whose
 * fields then stay fixed. getRoot hands back that root. No inflate method exists here, so the
 * caller inflates the layout first and then calls bind.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.weldetra.android.baby.R;
import androidx.viewbinding.ViewBindings;

public final class NewUserEmailFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView actionView;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView goMFALink;

  public NewUserEmailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionView, @NonNull TextInputEditText emailInput,
      @NonNull TextView errorView, @NonNull TextView subtitleView,
      @NonNull TextView titleView, @NonNull TextView nextButton, @NonNull TextView goMFALink) {
    this.rootView = rootView;
    this.goMFALink = goMFALink;
    this.nextButton = nextButton;
    this.actionView = actionView;
    this.emailInput = emailInput;
    this.errorView = errorView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Searches rootView's descendants for each id in the order written. The first absent id stops
   * the search, so only that one is reported even if later ones are missing too. The root must
   * itself be a ConstraintLayout, or the cast on the return line throws ClassCastException.
   */
  @NonNull
  public static NewUserEmailFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id lives outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the code below the block turns into the exception message.
    missingId: {
      id = R.id.actionView;
      TextView actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }
      id = R.id.emailInput;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }
      id = R.id.errorView;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }
      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.nextButton;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }
      id = R.id.goMFALink;
      TextView goMFALink = ViewBindings.findChildViewById(rootView, id);
      if (goMFALink == null) {
        break missingId;
      }

      return new NewUserEmailFragmentBinding((ConstraintLayout) rootView, actionView, emailInput, errorView, subtitleView, titleView, nextButton, goMFALink);
    }
    // getResourceName gives the full package:type/entry form of the failing id, so the message
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
