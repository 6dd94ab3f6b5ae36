/*
 * View binding for one video row in a ConstraintLayout: comment and vote TextViews, a menu button,
 * a drawee thumbnail and a title. Both inflate overloads lead into bind, which looks up each of
 * the five views in turn and returns a binding only when all are present; otherwise it throws
 * naming the first one missing.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.baby.R;

public final class DailyMotionVideoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView commentView;

  @NonNull
  public final View menuButton;

  @NonNull
  public final TextView voteView;

  @NonNull
  public final SimpleDraweeView thumbnail;

  @NonNull
  public final TextView titleText;

  /**
   * Public, so a caller holding the views can build a binding without any lookup or check.
   */
  public DailyMotionVideoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView commentView,
      @NonNull View menuButton,
      @NonNull TextView voteView,
      @NonNull SimpleDraweeView thumbnail,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.commentView = commentView;
    this.menuButton = menuButton;
    this.voteView = voteView;
    this.thumbnail = thumbnail;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyMotionVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyMotionVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.daily_motion_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyMotionVideoItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: commentView, menuButton, voteView, thumbnail, titleText. If only
    // voteView and titleText are absent, the break comes at voteView and only it is named.
    missingId: {
      id = R.id.commentView;
      TextView commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.menuButton;
      // menuButton is typed View, so any widget with that id passes.
      View menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.voteView;
      TextView voteView = ViewBindings.findChildViewById(rootView, id);
      if (voteView == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      SimpleDraweeView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All five found; a root that is not a ConstraintLayout throws ClassCastException here.
      return new DailyMotionVideoItemBinding((ConstraintLayout) rootView, commentView, menuButton, voteView, thumbnail, titleText);
    }
    // getResourceName gives the full package:type/entry name of the id that broke out of the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
