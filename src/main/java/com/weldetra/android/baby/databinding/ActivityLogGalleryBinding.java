/*
 * Inflates activity_log_gallery and collects nine required children of its FrameLayout root into
 * one immutable holder: a ViewPager for the gallery, text views for title, date, index and
 * content, an icon and three buttons. The inflate overloads and callers that already have a view
 * all go through bind. bind checks the children one by one and either returns a fully populated
 * binding or throws, naming the first absent id.
 */
package com.weldetra.android.baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.weldetra.android.baby.R;

public final class ActivityLogGalleryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * closeBtn, imageViewBtnMore and logShareBtn are typed as plain View, so only View methods such
   * as click listeners and visibility are available without a cast.
   */
  @NonNull
  public final View closeBtn;

  @NonNull
  public final View imageViewBtnMore;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final TextView logDate;

  @NonNull
  public final ViewPager logGallery;

  @NonNull
  public final TextView logIndex;

  @NonNull
  public final View logShareBtn;

  @NonNull
  public final TextView logTitle;

  @NonNull
  public final TextView textViewContent;

  public ActivityLogGalleryBinding(@NonNull FrameLayout rootView,
      @NonNull View closeBtn,
      @NonNull View imageViewBtnMore,
      @NonNull ImageView imageViewIcon,
      @NonNull TextView logDate,
      @NonNull ViewPager logGallery,
      @NonNull TextView logIndex,
      @NonNull View logShareBtn,
      @NonNull TextView logTitle,
      @NonNull TextView textViewContent) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.imageViewBtnMore = imageViewBtnMore;
    this.imageViewIcon = imageViewIcon;
    this.logDate = logDate;
    this.logGallery = logGallery;
    this.logIndex = logIndex;
    this.logShareBtn = logShareBtn;
    this.logTitle = logTitle;
    this.textViewContent = textViewContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is still passed so the root's layout params are built for it, while attaching is
    // done separately by addView below.
    View root = inflater.inflate(R.layout.activity_log_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogGalleryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first null, so with closeBtn and logTitle
      // both absent the exception names closeBtn only.
      id = R.id.closeBtn;
      View closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.imageViewBtnMore;
      View imageViewBtnMore = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBtnMore == null) {
        break missingId;
      }

      id = R.id.imageViewIcon;
      // findChildViewById infers its return type from this variable, so a view with this id that
      // is not an ImageView fails with ClassCastException here rather than returning null.
      ImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.logDate;
      TextView logDate = ViewBindings.findChildViewById(rootView, id);
      if (logDate == null) {
        break missingId;
      }

      id = R.id.logGallery;
      ViewPager logGallery = ViewBindings.findChildViewById(rootView, id);
      if (logGallery == null) {
        break missingId;
      }

      id = R.id.logIndex;
      TextView logIndex = ViewBindings.findChildViewById(rootView, id);
      if (logIndex == null) {
        break missingId;
      }

      id = R.id.logShareBtn;
      View logShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (logShareBtn == null) {
        break missingId;
      }

      id = R.id.logTitle;
      TextView logTitle = ViewBindings.findChildViewById(rootView, id);
      if (logTitle == null) {
        break missingId;
      }

      id = R.id.textViewContent;
      TextView textViewContent = ViewBindings.findChildViewById(rootView, id);
      if (textViewContent == null) {
        break missingId;
      }

      return new ActivityLogGalleryBinding((FrameLayout) rootView, closeBtn, imageViewBtnMore, imageViewIcon, logDate, logGallery, logIndex, logShareBtn, logTitle, textViewContent);
    }
    // getResourceName turns the numeric id into its full resource name for the message, so the
    // error shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
