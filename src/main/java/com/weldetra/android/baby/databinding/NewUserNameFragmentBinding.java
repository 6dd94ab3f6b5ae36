package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.weldetra.android.baby.R;
import androidx.viewbinding.ViewBindings;

/**
 * Views of the new-user name screen. Unlike the email binding there is no action or error view,
 * only the title, the subtitle, the name input and the next button.
 */
public final class NewUserNameFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView nextButton;

  public NewUserNameFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleView, @NonNull TextInputEditText nameInput,
      @NonNull TextView subtitleView, @NonNull TextView nextButton) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.titleView = titleView;
    this.nameInput = nameInput;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the ConstraintLayout given to the constructor.
    return rootView;
  }

  @NonNull
  public static NewUserNameFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.nameInput;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }
      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }
      id = R.id.nextButton;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      return new NewUserNameFragmentBinding((ConstraintLayout) rootView, titleView, nameInput, subtitleView, nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
