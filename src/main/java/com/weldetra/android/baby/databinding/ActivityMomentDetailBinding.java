/*
 * Binds the moment-detail layout, whose FrameLayout root must contain a RecyclerView with id
 * momentList and a CoordinatorLayout with id coordinatorLayout. inflate builds the layout and
 * hands the root to bind. bind searches for the two ids in order and either builds the binding or
 * throws, naming the first id it could not find.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.weldetra.android.baby.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityMomentDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView momentList;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  public ActivityMomentDetailBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView momentList, @NonNull CoordinatorLayout coordinatorLayout) {
    this.rootView = rootView;
    this.momentList = momentList;
    this.coordinatorLayout = coordinatorLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMomentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMomentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own root even when a parent is
    // given, and the parent supplies only layout params; attaching is done by addView below.
    View root = inflater.inflate(R.layout.activity_moment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMomentDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // momentList is searched first, so if both views are absent, the error names momentList.
    missingId: {
      id = R.id.momentList;
      RecyclerView momentList = ViewBindings.findChildViewById(rootView, id);
      if (momentList == null) {
        break missingId;
      }
      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if the inflated root is any other type.
      return new ActivityMomentDetailBinding((FrameLayout) rootView, momentList, coordinatorLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
