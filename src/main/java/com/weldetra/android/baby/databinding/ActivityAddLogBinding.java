/*
 * Binds the add-log screen: the root FrameLayout plus a grid, an icon image and an inner container
 * frame, all found by id. The single-argument inflate delegates to the three-argument one with no
 * parent, which inflates the layout and passes it to bind, so every path runs the same lookups.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.weldetra.android.baby.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityAddLogBinding implements ViewBinding {
  @NonNull public final FrameLayout rootLayout;

  @NonNull public final FrameLayout containerFrame;

  @NonNull public final GridLayout gridLayout;

  @NonNull public final ImageView iconImage;

  /**
   * Parameters arrive as grid, icon, container, which differs from the field order, and bind
   * passes them in exactly this order. Because rootLayout and containerFrame are both
   * FrameLayouts, swapping those two arguments would compile yet store the wrong views.
   */
  public ActivityAddLogBinding(@NonNull FrameLayout rootLayout,
      @NonNull GridLayout gridLayout, @NonNull ImageView iconImage,
      @NonNull FrameLayout containerFrame) {
    this.rootLayout = rootLayout;
    this.containerFrame = containerFrame;
    this.gridLayout = gridLayout;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityAddLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddLogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.gridLayout;
      GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }
      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.containerFrame;
      FrameLayout containerFrame = ViewBindings.findChildViewById(rootView, id);
      if (containerFrame == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a layout whose top element is another type throws
      // ClassCastException here.
      return new ActivityAddLogBinding((FrameLayout) rootView, gridLayout, iconImage, containerFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
