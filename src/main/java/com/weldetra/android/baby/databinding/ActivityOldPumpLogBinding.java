/*
 * Inflates activity_old_pump_log and binds its FrameLayout root together with one required
 * ComposeView child, so callers reach the ComposeView through a typed field.
 */
package com.weldetra.android.baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.baby.R;

public final class ActivityOldPumpLogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeView;

  public ActivityOldPumpLogBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOldPumpLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOldPumpLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching, then adding the root by hand, keeps bind working on the layout
    // root in both cases; true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_old_pump_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOldPumpLogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.composeView;
      // Only the root's descendants are searched, so a composeView id placed on the root itself is
      // not found and bind throws.
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      return new ActivityOldPumpLogBinding((FrameLayout) rootView, composeView);
    }
    // The missing id's resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
