/*
 * Binds the pattern-chart layout, with a ConstraintLayout root holding a ComposeView, a chart
 * area, title texts, a toolbar in a container, a VideoView with a play image and thumbnail, and a
 * footer. inflate builds R.layout.activity_new_pattern_chart and delegates to bind. bind looks up
 * the twelve child ids in field order and builds the binding only if every one is present.
 * Otherwise it throws with the name of the first missing id.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityNewPatternChartBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A Compose host inside a view-based layout; the binding only exposes it, and any content has to
   * be set on it by the caller.
   */
  @NonNull
  public final ComposeView composeView;

  /**
   * chartLayout and footerLayout share the root's type, ConstraintLayout, but they are separate
   * views found by their own ids.
   */
  @NonNull
  public final ConstraintLayout chartLayout;

  @NonNull
  public final ImageView chartImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Stored like any other view; nothing here sets a video source or starts playback.
   */
  @NonNull
  public final VideoView videoView;

  @NonNull
  public final ImageView playImage;

  /**
   * The thumbnail is a SimpleDraweeView, while chartImage and playImage are plain ImageView; a
   * layout entry of the wrong class fails at lookup with ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView thumbnailImage;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ConstraintLayout footerLayout;

  public ActivityNewPatternChartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull ConstraintLayout chartLayout,
      @NonNull ImageView chartImage, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull FrameLayout toolbarContainer, @NonNull MaterialToolbar toolbar,
      @NonNull VideoView videoView, @NonNull ImageView playImage,
      @NonNull SimpleDraweeView thumbnailImage, @NonNull TextView footerText,
      @NonNull ConstraintLayout footerLayout) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.chartLayout = chartLayout;
    this.chartImage = chartImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.toolbarContainer = toolbarContainer;
    this.toolbar = toolbar;
    this.videoView = videoView;
    this.playImage = playImage;
    this.thumbnailImage = thumbnailImage;
    this.footerText = footerText;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewPatternChartBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewPatternChartBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // The layout resource is named with its full package path. With attachToRoot false, the parent
    // only shapes layout params, and the returned view is the layout root that bind expects.
    View root = inflater.inflate(com.weldetra.android.baby.R.layout.activity_new_pattern_chart, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewPatternChartBinding bind(@NonNull View rootView) {
    int id;
    // Blank lines separate the lookups, but the control flow matches the other bindings: each null
    // result breaks out of the block with id holding that view's id.
    missingId: {
      // composeView is looked up first, so a layout missing several views reports composeView
      // before any other.
      id = com.weldetra.android.baby.R.id.composeView;
      ComposeView composeView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.chartLayout;
      ConstraintLayout chartLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (chartLayout == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.chartImage;
      ImageView chartImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (chartImage == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.titleText;
      TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.subtitleText;
      TextView subtitleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.toolbarContainer;
      FrameLayout toolbarContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // The toolbar is searched from the root like every other view, so it is found whether or not
      // it sits inside toolbarContainer.
      id = com.weldetra.android.baby.R.id.toolbar;
      MaterialToolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.videoView;
      VideoView videoView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.playImage;
      ImageView playImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (playImage == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.thumbnailImage;
      SimpleDraweeView thumbnailImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.footerText;
      TextView footerText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.footerLayout;
      ConstraintLayout footerLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout; an inflated root of another type throws
      // ClassCastException here, after all lookups have passed.
      return new ActivityNewPatternChartBinding((ConstraintLayout) rootView, composeView, chartLayout, chartImage, titleText, subtitleText, toolbarContainer, toolbar, videoView, playImage, thumbnailImage, footerText, footerLayout);
    }
    // getResourceName turns the failing id into its package:id/name form for the message. For
    // example, if footerText is absent, the message ends with id/footerText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
