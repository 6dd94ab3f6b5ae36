/*
 * Holds a title and two option panels, each with an icon and a text, under a ConstraintLayout
 * root. bind takes an already inflated view, looks up seven children by id and returns the holder.
 * If one of them is missing, bind throws a NullPointerException naming that id's resource. There
 * is no inflate helper here, so callers inflate the layout themselves.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.weldetra.android.baby.R;
import androidx.viewbinding.ViewBindings;

public final class LayoutPlayOptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The left and right options have the same structure: a ConstraintLayout container, an icon and
   * a text.
   */
  @NonNull
  public final ConstraintLayout leftOption;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final ConstraintLayout rightOption;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters follow the field order, and bind passes them in that order.
   */
  public LayoutPlayOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout leftOption, @NonNull ImageView leftIcon,
      @NonNull TextView leftText, @NonNull ConstraintLayout rightOption,
      @NonNull ImageView rightIcon, @NonNull TextView rightText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.leftOption = leftOption;
    this.leftIcon = leftIcon;
    this.leftText = leftText;
    this.rightOption = rightOption;
    this.rightIcon = rightIcon;
    this.rightText = rightText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayOptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // In this labelled block, any failed lookup breaks out with id still set to the view that was
    // not found, and the return is skipped.
    missingId: {
      id = R.id.leftOption;
      ConstraintLayout leftOption = ViewBindings.findChildViewById(rootView, id);
      if (leftOption == null) {
        break missingId;
      }
      id = R.id.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }
      id = R.id.leftText;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }
      id = R.id.rightOption;
      ConstraintLayout rightOption = ViewBindings.findChildViewById(rootView, id);
      if (rightOption == null) {
        break missingId;
      }
      id = R.id.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }
      id = R.id.rightText;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All seven views were found; the root cast needs the layout's top view to be a
      // ConstraintLayout.
      return new LayoutPlayOptionBinding((ConstraintLayout) rootView, leftOption, leftIcon, leftText, rightOption, rightIcon, rightText, titleText);
    }
    // Reached only after a break; getResourceName turns the id into the readable name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
