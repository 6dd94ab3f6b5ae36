/*
 * Declares the gallery screen's views: a gallery view, a row of actions with a more button, and a
 * floating share button, all supplied by the implementation's constructor. The superclass is told
 * that no fields are observed.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.weldetra.android.baby.ui.milestone.GalleryView;

public abstract class HomeGalleryActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView actionMoreButton;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final GalleryView gallery;

  @NonNull
  public final FloatingActionButton shareButton;

  public HomeGalleryActivityBinding(Object _bindingComponent, View _root,
      ImageView actionMoreButton, LinearLayout actions, GalleryView gallery,
      FloatingActionButton shareButton) {
    super(_bindingComponent, _root, 0);
    this.actionMoreButton = actionMoreButton;
    this.actions = actions;
    this.gallery = gallery;
    this.shareButton = shareButton;
  }
}
