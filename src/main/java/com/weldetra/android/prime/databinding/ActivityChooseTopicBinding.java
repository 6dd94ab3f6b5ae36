/*
 * View binding for the topic chooser layout: inflate builds the layout without a parent and bind
 * finds the RecyclerView and ProgressBar by id, failing fast when either is absent.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.baby.R;

public final class ActivityChooseTopicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView contentView;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * Private, so instances only come from bind after both views were found.
   */
  private ActivityChooseTopicBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView contentView,
      @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not resolved against one; no
    // overload here attaches the view.
    return bind(inflater.inflate(R.layout.activity_choose_topic, null, false));
  }

  @NonNull
  public static ActivityChooseTopicBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view; if contentView
    // is found but loadingView is not, the message names loadingView.
    missingId: {
      id = R.id.contentView;
      RecyclerView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ActivityChooseTopicBinding((FrameLayout) rootView, contentView, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
