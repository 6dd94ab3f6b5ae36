/*
 * View binding for a profile card that keeps four text views (bio, location, member-since and
 * name) under a ConstraintLayout root. bind checks ten child ids in alphabetical order, including
 * several image views and a text container that are not kept as fields. The binding is built only
 * when every one of the ten is found. A missing id ends the checks and is reported by name through
 * a NullPointerException.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.baby.R;

public final class UserProfileCardBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bioTextView;

  @NonNull
  public final TextView locationTextView;

  @NonNull
  public final TextView memberSinceTextView;

  @NonNull
  public final TextView nameTextView;

  public UserProfileCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bioTextView,
      @NonNull TextView locationTextView, @NonNull TextView memberSinceTextView,
      @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.bioTextView = bioTextView;
    this.locationTextView = locationTextView;
    this.memberSinceTextView = memberSinceTextView;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileCardBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      // This view, the other image views and textContainer must exist but are dropped after the
      // check. A layout without them fails bind even though the binding never exposes them.
      id = R.id.activeStatusLabel;
      ImageView activeStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (activeStatusLabel == null) {
        break missingId;
      }

      id = R.id.avatarImageView;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.backgroundImageView;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.bioTextView;
      TextView bioTextView = ViewBindings.findChildViewById(rootView, id);
      if (bioTextView == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      TextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.memberSinceTextView;
      TextView memberSinceTextView = ViewBindings.findChildViewById(rootView, id);
      if (memberSinceTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.premiumAvatarIcon;
      ImageView premiumAvatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (premiumAvatarIcon == null) {
        break missingId;
      }

      id = R.id.tagImageView;
      ImageView tagImageView = ViewBindings.findChildViewById(rootView, id);
      if (tagImageView == null) {
        break missingId;
      }

      id = R.id.textContainer;
      // Fetched as a ConstraintLayout; a different view class at this id fails with
      // ClassCastException rather than the missing-id error.
      ConstraintLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      // Only four of the ten views found are handed over, matching the constructor's parameters.
      return new UserProfileCardBinding((ConstraintLayout) rootView, bioTextView, locationTextView,
          memberSinceTextView, nameTextView);
    }
    // Example: if premiumAvatarIcon is absent, the first seven lookups pass, id holds
    // R.id.premiumAvatarIcon, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
