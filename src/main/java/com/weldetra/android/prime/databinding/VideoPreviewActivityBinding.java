/*
 * Binds video_preview_activity: a FrameLayout root with an ExoPlayer PlayerView and a ProgressBar.
 * Both inflate overloads end in bind, which looks up playerView and then progressBar and throws a
 * NullPointerException naming the first absent ID. The constructor is private, so bind is the only
 * source of instances.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.exoplayer2.ui.PlayerView;
import com.weldetra.android.baby.R;

public final class VideoPreviewActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  private VideoPreviewActivityBinding(@NonNull FrameLayout rootView, @NonNull PlayerView playerView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root keeps no container layout params until something
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that bind gets the layout root and not the parent; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.video_preview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPreviewActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the root holds neither view, the exception names playerView, because it is checked
      // first and progressBar is never looked up.
      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Both children were found, so only the cast can still fail, with ClassCastException if the
      // root is not a FrameLayout.
      return new VideoPreviewActivityBinding((FrameLayout) rootView, playerView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
