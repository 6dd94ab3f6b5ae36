/*
 * Inflates the activity_home_limited layout and wraps its FrameLayout root plus one required
 * child, editButton. Both inflate overloads end in bind, which is also the entry point when the
 * view tree already exists.
 */
package com.weldetra.android.baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.baby.R;

public final class ActivityHomeLimitedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View editButton;

  public ActivityHomeLimitedBinding(@NonNull FrameLayout rootView,
      @NonNull View editButton) {
    this.rootView = rootView;
    this.editButton = editButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeLimitedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeLimitedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false and adding the root afterwards lets bind receive the layout root
    // itself; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_home_limited, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeLimitedBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block with id still set, so the code after it
    // can name the missing view.
    missingId: {
      id = R.id.editButton;
      View editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException.
      return new ActivityHomeLimitedBinding((FrameLayout) rootView, editButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
