/*
 * Inflates activity_moments_gallery and holds nine required children of its FrameLayout root: a
 * ViewPager for paging, an icon, text views for title, date, index and content, and three
 * plain-View buttons. Every path ends in bind, whether it inflates fresh or wraps an existing
 * root, and bind returns a binding only when all nine ids resolve.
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

public final class ActivityMomentsGalleryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * closeBtn, momentMoreBtn and momentShareBtn are plain View fields, so widget-specific calls on
   * them need a cast.
   */
  @NonNull
  public final View closeBtn;

  @NonNull
  public final TextView momentContent;

  @NonNull
  public final TextView momentDate;

  @NonNull
  public final ViewPager momentGallery;

  @NonNull
  public final ImageView momentIcon;

  @NonNull
  public final TextView momentIndex;

  @NonNull
  public final View momentMoreBtn;

  @NonNull
  public final View momentShareBtn;

  @NonNull
  public final TextView momentTitle;

  public ActivityMomentsGalleryBinding(@NonNull FrameLayout rootView,
      @NonNull View closeBtn,
      @NonNull TextView momentContent,
      @NonNull TextView momentDate,
      @NonNull ViewPager momentGallery,
      @NonNull ImageView momentIcon,
      @NonNull TextView momentIndex,
      @NonNull View momentMoreBtn,
      @NonNull View momentShareBtn,
      @NonNull TextView momentTitle) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.momentContent = momentContent;
    this.momentDate = momentDate;
    this.momentGallery = momentGallery;
    this.momentIcon = momentIcon;
    this.momentIndex = momentIndex;
    this.momentMoreBtn = momentMoreBtn;
    this.momentShareBtn = momentShareBtn;
    this.momentTitle = momentTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMomentsGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, giving a detached root with no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMomentsGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_moments_gallery, parent, false);
    // Attaching is done here by hand rather than by inflate; with true and a null parent this call
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMomentsGalleryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id holding that view's id. The lookups run
    // top to bottom, so if momentDate and momentTitle are both missing, the message names
    // momentDate.
    missingId: {
      id = R.id.closeBtn;
      // findChildViewById searches the root's children and their subtrees but not the root view
      // itself.
      View closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.momentContent;
      TextView momentContent = ViewBindings.findChildViewById(rootView, id);
      if (momentContent == null) {
        break missingId;
      }

      id = R.id.momentDate;
      TextView momentDate = ViewBindings.findChildViewById(rootView, id);
      if (momentDate == null) {
        break missingId;
      }

      id = R.id.momentGallery;
      ViewPager momentGallery = ViewBindings.findChildViewById(rootView, id);
      if (momentGallery == null) {
        break missingId;
      }

      id = R.id.momentIcon;
      ImageView momentIcon = ViewBindings.findChildViewById(rootView, id);
      if (momentIcon == null) {
        break missingId;
      }

      id = R.id.momentIndex;
      TextView momentIndex = ViewBindings.findChildViewById(rootView, id);
      if (momentIndex == null) {
        break missingId;
      }

      id = R.id.momentMoreBtn;
      View momentMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (momentMoreBtn == null) {
        break missingId;
      }

      id = R.id.momentShareBtn;
      View momentShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (momentShareBtn == null) {
        break missingId;
      }

      id = R.id.momentTitle;
      TextView momentTitle = ViewBindings.findChildViewById(rootView, id);
      if (momentTitle == null) {
        break missingId;
      }

      // Reaching this line means all nine lookups succeeded; the FrameLayout cast throws
      // ClassCastException if the layout's root is another type.
      return new ActivityMomentsGalleryBinding((FrameLayout) rootView, closeBtn, momentContent, momentDate, momentGallery, momentIcon, momentIndex, momentMoreBtn, momentShareBtn, momentTitle);
    }
    // This throws NullPointerException rather than returning null, so bind never hands back a
    // binding with an empty field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
