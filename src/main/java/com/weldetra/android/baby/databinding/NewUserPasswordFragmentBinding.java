/*
 * Holds a LinearLayout root with a next Button, a password EditText and a nested
 * passwordConstraints LinearLayout; bind fills it from a view that has already been inflated.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.weldetra.android.baby.R;

public final class NewUserPasswordFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final EditText password;

  @NonNull
  public final LinearLayout passwordConstraints;

  public NewUserPasswordFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button nextButton,
      @NonNull EditText password, @NonNull LinearLayout passwordConstraints) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.password = password;
    this.passwordConstraints = passwordConstraints;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewUserPasswordFragmentBinding bind(@NonNull View rootView) {
    // Each child is found with View.findViewById, which searches the whole tree including the
    // root, and cast straight to its field type; the root must be a LinearLayout, and a view of
    // another type throws ClassCastException.
    return new NewUserPasswordFragmentBinding((LinearLayout) rootView,
        (Button) rootView.findViewById(R.id.nextButton), (EditText) rootView.findViewById(R.id.password),
        (LinearLayout) rootView.findViewById(R.id.passwordConstraints));
  }
}
