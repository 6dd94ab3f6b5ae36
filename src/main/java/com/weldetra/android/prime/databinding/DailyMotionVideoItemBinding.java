package com.weldetra.android.prime.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.baby.R;

public final class DailyMotionVideoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View commentView;

  @NonNull
  public final View menuButton;

  @NonNull
  public final View voteView;

  public DailyMotionVideoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View commentView,
      @NonNull View menuButton,
      @NonNull View voteView) {
    this.rootView = rootView;
    this.commentView = commentView;
    this.menuButton = menuButton;
    this.voteView = voteView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyMotionVideoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.commentView;
      View commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.menuButton;
      View menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.voteView;
      View voteView = ViewBindings.findChildViewById(rootView, id);
      if (voteView == null) {
        break missingId;
      }

      return new DailyMotionVideoItemBinding((ConstraintLayout) rootView, commentView, menuButton, voteView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
