package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the moment creation screen. Every field is final and set once in the
 * constructor, so a reference never changes for the life of this object.
 */
public final class ActivityMomentCreationBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View topSeparatorView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final EditText captionEditText;

  @NonNull
  public final LinearLayout attachmentLayout;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final ImageView addPhotoImage;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final View bottomSeparatorView;

  @NonNull
  public final RelativeLayout emptyStateLayout;

  @NonNull
  public final TextView emptyStateText;

  /**
   * Arguments are bound by position alone. Six TextViews, three RelativeLayouts and three plain
   * Views share types, so passing saveText where cancelText belongs still compiles and wires the
   * wrong view. EditText is itself a TextView, which widens the risk.
   */
  public ActivityMomentCreationBinding(@NonNull FrameLayout rootView,
      @NonNull View dividerView, @NonNull RelativeLayout headerLayout,
      @NonNull TextView titleText, @NonNull View topSeparatorView, @NonNull TextView dateText,
      @NonNull RelativeLayout footerLayout, @NonNull TextView saveText,
      @NonNull TextView cancelText, @NonNull EditText captionEditText,
      @NonNull LinearLayout attachmentLayout, @NonNull ImageView photoImage,
      @NonNull ImageView addPhotoImage, @NonNull TextView counterText,
      @NonNull RecyclerView tagList, @NonNull ProgressBar loadingProgress,
      @NonNull LinearLayout optionsLayout, @NonNull ScrollView contentScroll,
      @NonNull View bottomSeparatorView, @NonNull RelativeLayout emptyStateLayout,
      @NonNull TextView emptyStateText) {
    // Assignment order has no effect; each argument is stored in the field of the same name
    // without checks, so a null slipping past @NonNull is kept as is.
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.topSeparatorView = topSeparatorView;
    this.dateText = dateText;
    this.footerLayout = footerLayout;
    this.saveText = saveText;
    this.cancelText = cancelText;
    this.captionEditText = captionEditText;
    this.attachmentLayout = attachmentLayout;
    this.photoImage = photoImage;
    this.addPhotoImage = addPhotoImage;
    this.counterText = counterText;
    this.tagList = tagList;
    this.loadingProgress = loadingProgress;
    this.optionsLayout = optionsLayout;
    this.contentScroll = contentScroll;
    this.bottomSeparatorView = bottomSeparatorView;
    this.emptyStateLayout = emptyStateLayout;
    this.emptyStateText = emptyStateText;
  }

  /**
   * Returns rootView typed as View to meet the ViewBinding contract. Callers that need FrameLayout
   * methods read the rootView field instead.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
