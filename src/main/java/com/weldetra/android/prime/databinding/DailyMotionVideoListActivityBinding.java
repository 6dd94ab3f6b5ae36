/*
 * View binding for the video list screen: a FrameLayout root with a close button, a title bar and
 * a title TextView. Both inflate overloads go through bind, which requires all three and reports
 * the first one it fails to find.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.baby.R;

public final class DailyMotionVideoListActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * closeButton and titleBar are plain View fields, so bind accepts any view class at those ids.
   */
  @NonNull
  public final View closeButton;

  @NonNull
  public final View titleBar;

  @NonNull
  public final TextView viewTitle;

  public DailyMotionVideoListActivityBinding(@NonNull FrameLayout rootView,
      @NonNull View closeButton,
      @NonNull View titleBar,
      @NonNull TextView viewTitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.titleBar = titleBar;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyMotionVideoListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyMotionVideoListActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is applied by addView rather than by inflate, so a null parent with
    // attachToParent true throws.
    View root = inflater.inflate(R.layout.daily_motion_video_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyMotionVideoListActivityBinding bind(@NonNull View rootView) {
    int id;
    // Search order is closeButton, titleBar, viewTitle; id always holds the id last searched,
    // which is the one reported after a break.
    missingId: {
      id = R.id.closeButton;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      TextView viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every child is found.
      return new DailyMotionVideoListActivityBinding((FrameLayout) rootView, closeButton, titleBar, viewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
