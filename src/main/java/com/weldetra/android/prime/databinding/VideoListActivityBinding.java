/*
 * Binds the video_list_activity layout: a LinearLayout root with a post button, an AppCompat
 * Toolbar and a title text. The one-argument inflate delegates with no parent and no attach. The
 * three-argument form inflates the layout and passes the root to bind, which resolves the three
 * IDs in order and throws a NullPointerException naming the first one it cannot find.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.baby.R;

public final class VideoListActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The button is typed only as View, so the layout may use any widget class for it; the binding
   * sets no click listener.
   */
  @NonNull
  public final View buttonPostVideo;

  /**
   * This is the androidx.appcompat Toolbar, not the platform one. If the layout declares another
   * class under this ID, the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView viewTitle;

  /**
   * The public constructor takes views without any of bind's lookups, so nothing checks that they
   * belong to this root.
   */
  public VideoListActivityBinding(@NonNull LinearLayout rootView,
      @NonNull View buttonPostVideo,
      @NonNull Toolbar toolbar,
      @NonNull TextView viewTitle) {
    this.rootView = rootView;
    this.buttonPostVideo = buttonPostVideo;
    this.toolbar = toolbar;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoListActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached so bind receives the layout root and not the parent; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.video_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoListActivityBinding bind(@NonNull View rootView) {
    int id;
    // If toolbar is missing, id is R.id.toolbar at the break, and viewTitle is never looked up.
    missingId: {
      id = R.id.buttonPostVideo;
      View buttonPostVideo = ViewBindings.findChildViewById(rootView, id);
      if (buttonPostVideo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      TextView viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose root is another ViewGroup passes all the
      // lookups and then fails here.
      return new VideoListActivityBinding((LinearLayout) rootView, buttonPostVideo, toolbar, viewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
