/*
 * Binds a FrameLayout section holding a title TextView and a description TextView. It is used on
 * its own through inflate, or nested by ActivityTeethingLogBinding through bind. bind finds both
 * views or throws with the name of the first missing id.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityTeethingLogFreeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  public ActivityTeethingLogFreeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView titleText, @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeethingLogFreeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeethingLogFreeBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only shapes layout params; addView attaches the root
    // when requested.
    View root = inflater.inflate(com.weldetra.android.baby.R.layout.activity_teething_log_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeethingLogFreeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // titleText is searched before descriptionText, so it is named first when both are missing.
      id = com.weldetra.android.baby.R.id.titleText;
      TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.descriptionText;
      TextView descriptionText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }
      // The root is cast to FrameLayout, so an included section with a different root type throws
      // ClassCastException.
      return new ActivityTeethingLogFreeBinding((FrameLayout) rootView, titleText, descriptionText);
    }
    // Missing ids are reported through their resource names; a caller such as
    // ActivityTeethingLogBinding.bind lets this exception pass up unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
