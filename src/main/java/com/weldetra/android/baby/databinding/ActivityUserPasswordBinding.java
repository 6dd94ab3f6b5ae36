/*
 * Binds the user-password screen: a CoordinatorLayout root that contains one included section with
 * its own binding, NewUserPasswordFragmentBinding. inflate builds R.layout.activity_user_password
 * and delegates to bind. bind finds the section's root view by id, binds it with that class, and
 * wraps the result.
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

public final class ActivityUserPasswordBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * A nested binding, not a view; the section's views are reached through its fields.
   */
  @NonNull
  public final NewUserPasswordFragmentBinding passwordFragmentBinding;

  public ActivityUserPasswordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NewUserPasswordFragmentBinding passwordFragmentBinding) {
    this.rootView = rootView;
    this.passwordFragmentBinding = passwordFragmentBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.passwordFragmentBinding;
      // Only the included section's root is found here, as a plain View; its inner views are bound
      // by the call below.
      View passwordFragmentBinding = ViewBindings.findChildViewById(rootView, id);
      if (passwordFragmentBinding == null) {
        break missingId;
      }
      // The local name binding_passwordFragmentBinding keeps the nested binding apart from the
      // View of the same name above.
      NewUserPasswordFragmentBinding binding_passwordFragmentBinding = NewUserPasswordFragmentBinding.bind(passwordFragmentBinding);

      // The root is cast to CoordinatorLayout; another root type throws ClassCastException.
      return new ActivityUserPasswordBinding((CoordinatorLayout) rootView, binding_passwordFragmentBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
