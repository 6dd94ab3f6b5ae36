/*
 * View binding for a week picker made of two image views and a label text view. bind looks up the
 * three children in order under any root view, then builds the binding or throws
 * NullPointerException naming the first id it could not find.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.weldetra.android.baby.R;
import androidx.viewbinding.ViewBindings;

public final class WeekPickerBinding implements ViewBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final TextView labelTextView;

  public WeekPickerBinding(@NonNull View rootView, @NonNull ImageView firstImageView,
      @NonNull ImageView secondImageView, @NonNull TextView labelTextView) {
    this.rootView = rootView;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.labelTextView = labelTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static WeekPickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id first, so the value left in id when the block breaks is the missing one.
    missingId: {
      id = R.id.firstImageView;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }
      id = R.id.secondImageView;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }
      id = R.id.labelTextView;
      TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      // The root is passed as a plain View with no cast, so unlike the card bindings, any root
      // view type is accepted.
      return new WeekPickerBinding(rootView, firstImageView, secondImageView, labelTextView);
    }
    // Example: if firstImageView is found but secondImageView is absent, id is
    // R.id.secondImageView, and getResourceName gives the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
