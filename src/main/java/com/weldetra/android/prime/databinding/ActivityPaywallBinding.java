/*
 * Typed access to the paywall layout: a FrameLayout root with an image, a "later" text button, a
 * Compose host and a VideoView. There is no inflate method, so callers inflate the layout
 * themselves and pass its root to bind. bind resolves the children in order and builds the binding
 * only when all four exist.
 */
package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.prime.R;

public final class ActivityPaywallBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView laterButton;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final VideoView videoView;

  public ActivityPaywallBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView laterButton, @NonNull ComposeView composeView,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.laterButton = laterButton;
    this.composeView = composeView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaywallBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.imageView;
      // findChildViewById searches the root's descendants only, not the root itself.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Checked after imageView, so when both are absent the error names imageView.
      id = R.id.laterButton;
      TextView laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root must be a FrameLayout or the cast throws ClassCastException.
      return new ActivityPaywallBinding((FrameLayout) rootView, imageView, laterButton,
          composeView, videoView);
    }
    // Converts the failing numeric ID into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
