/*
 * Binds the paywall layout, whose FrameLayout root holds a ComposeView, an AppCompat Toolbar and a
 * VideoView. inflate builds R.layout.activity_paywall and passes the root to bind. bind looks up
 * the three ids in order and builds the binding only when every one is found; otherwise it throws,
 * naming the missing id.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.weldetra.android.baby.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityPaywallBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Exposed for the caller to fill with Compose content; the binding does not touch it.
   */
  @NonNull
  public final ComposeView composeView;

  /**
   * This is the AppCompat Toolbar. A layout entry of another class under this id fails at lookup
   * with ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final VideoView videoView;

  public ActivityPaywallBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView composeView, @NonNull Toolbar toolbar,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.toolbar = toolbar;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaywallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, if given, shapes the root's layout params only; addView below attaches when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_paywall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaywallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in field order, composeView then toolbar then videoView, and the first null
    // result ends the block with id set to that view.
    missingId: {
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout after all three views are found; any other root type
      // throws ClassCastException.
      return new ActivityPaywallBinding((FrameLayout) rootView, composeView, toolbar, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
