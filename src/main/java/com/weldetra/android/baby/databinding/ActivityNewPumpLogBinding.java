/*
 * Inflates activity_new_pump_log and binds three required children of its LinearLayout root, found
 * by ids c, d and e and typed ComposeView, ViewPager2 and TabLayout. bind is the single
 * checkpoint: it returns a binding only when all three ids resolve and otherwise throws.
 */
package com.weldetra.android.baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.weldetra.android.baby.R;

public final class ActivityNewPumpLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView c;

  @NonNull
  public final ViewPager2 d;

  @NonNull
  public final TabLayout e;

  public ActivityNewPumpLogBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView c,
      @NonNull ViewPager2 d,
      @NonNull TabLayout e) {
    this.rootView = rootView;
    this.c = c;
    this.d = d;
    this.e = e;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewPumpLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewPumpLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout params here; attaching happens on
    // the next lines.
    View root = inflater.inflate(R.layout.activity_new_pump_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewPumpLogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are checked in the order c, d, e, so if both d and e are missing the exception names
      // d.
      id = R.id.c;
      ComposeView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      ViewPager2 d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.e;
      TabLayout e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching getRoot's return type; a layout with another
      // root type throws ClassCastException.
      return new ActivityNewPumpLogBinding((LinearLayout) rootView, c, d, e);
    }
    // Turns the failing id into its resource name so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
