/*
 * Binds the welcome_user_birthday_fragment layout, a CoordinatorLayout whose birthdayForm child is
 * itself bound with NewUserBirthdayFragmentBinding. inflate creates the detached view tree and
 * passes its root to bind. bind finds the included form view, builds the nested binding from it,
 * and wraps both in this object. Callers therefore reach the form's own views through
 * birthdayForm, not through fields on this class.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.weldetra.android.baby.R;
import androidx.viewbinding.ViewBindings;

public final class WelcomeUserBirthdayFragmentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final NewUserBirthdayFragmentBinding birthdayForm;

  public WelcomeUserBirthdayFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NewUserBirthdayFragmentBinding birthdayForm) {
    this.rootView = rootView;
    this.birthdayForm = birthdayForm;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeUserBirthdayFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the result is detached, and the caller places getRoot() into its
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeUserBirthdayFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root that bind expects, not
    // the parent.
    View root = inflater.inflate(R.layout.welcome_user_birthday_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeUserBirthdayFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.birthdayForm;
      // The included form is found as a plain View, because its typed fields are resolved by its
      // own binding on the next line.
      View birthdayForm = ViewBindings.findChildViewById(rootView, id);
      if (birthdayForm == null) {
        break missingId;
      }
      // The nested bind does its own id lookups inside the form view, and it may throw for views
      // missing there.
      NewUserBirthdayFragmentBinding binding_birthdayForm = NewUserBirthdayFragmentBinding.bind(birthdayForm);

      // The root must be a CoordinatorLayout for this cast to succeed.
      return new WelcomeUserBirthdayFragmentBinding((CoordinatorLayout) rootView, binding_birthdayForm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
