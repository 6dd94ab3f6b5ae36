/*
 * Binds the welcome_slide layout, a LinearLayout root with a title, a body text and an icon image.
 * inflate always inflates detached and then calls bind. bind resolves the three children by id and
 * returns a binding only if all of them exist, throwing otherwise.
 */
package com.weldetra.android.baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.baby.R;

public final class WelcomeSlideBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  public WelcomeSlideBinding(@NonNull LinearLayout rootView, @NonNull TextView bodyText,
      @NonNull ImageView iconImage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeSlideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the returned view is the LinearLayout root. The parent only
    // informs inflation, and attaching is left to the check below.
    View root = inflater.inflate(R.layout.welcome_slide, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeSlideBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order bodyText, iconImage, titleText. A break leaves id naming the first
    // view that was not found.
    missingId: {
      id = R.id.bodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }
      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast requires the slide layout's top view to be a LinearLayout.
      return new WelcomeSlideBinding((LinearLayout) rootView, bodyText, iconImage, titleText);
    }
    // The failing id is reported by its resource name inside a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
