/*
 * Binds the five child views of sample_video_item: an ImageView, two FrameLayouts, an ExoPlayer
 * PlayerView and a plain View, all under a FrameLayout root. inflate creates the root and passes
 * it to bind. bind finds each view by ID in order and throws a NullPointerException naming the
 * first one that is absent. The constructor is private, so every instance comes from bind.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.exoplayer2.ui.PlayerView;
import com.weldetra.android.baby.R;

public final class SampleVideoItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final FrameLayout playingFrame;

  /**
   * This is ExoPlayer's UI view; the binding attaches no player to it.
   */
  @NonNull
  public final PlayerView playerView;

  /**
   * playingOverlay is typed only as View, so any widget class under this ID satisfies bind.
   */
  @NonNull
  public final View playingOverlay;

  @NonNull
  public final FrameLayout playingControls;

  private SampleVideoItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView thumbnail,
      @NonNull FrameLayout playingFrame, @NonNull PlayerView playerView,
      @NonNull View playingOverlay, @NonNull FrameLayout playingControls) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.playingFrame = playingFrame;
    this.playerView = playerView;
    this.playingOverlay = playingOverlay;
    this.playingControls = playingControls;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SampleVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so the inflated root, and not the parent, reaches
    // bind. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.sample_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SampleVideoItemBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID of the current lookup. A break therefore leaves the ID of the first missing
    // view in id, for the message below.
    missingId: {
      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.playingFrame;
      FrameLayout playingFrame = ViewBindings.findChildViewById(rootView, id);
      if (playingFrame == null) {
        break missingId;
      }

      id = R.id.playerView;
      // The generic lookup casts to PlayerView at this assignment. A view of another class under
      // R.id.playerView fails with ClassCastException instead of the missing-ID exception.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.playingOverlay;
      View playingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (playingOverlay == null) {
        break missingId;
      }

      id = R.id.playingControls;
      FrameLayout playingControls = ViewBindings.findChildViewById(rootView, id);
      if (playingControls == null) {
        break missingId;
      }

      // The root is cast only after all five views are found, so a root that is not a FrameLayout
      // fails here and not in a lookup.
      return new SampleVideoItemBinding((FrameLayout) rootView, thumbnail, playingFrame, playerView,
          playingOverlay, playingControls);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
