/*
 * Wraps an inflated reaction-count row in typed references. bind looks up the count, icon and name
 * children under the given root, and either builds the holder or throws with the name of the first
 * child it could not find.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.baby.R;

public final class SolidAnalysis1CountReactionItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView name;

  public SolidAnalysis1CountReactionItemBinding(@NonNull TextView count, @NonNull TextView name,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.count = count;
    this.name = name;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SolidAnalysis1CountReactionItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the view that was
    // missing. The checks run in the order count, icon, name.
    missingId: {
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      // icon has to exist for binding to succeed, even though no field keeps it.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new SolidAnalysis1CountReactionItemBinding(count, name, (ConstraintLayout) rootView);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
