/*
 * View binding for the card header: a ConstraintLayout root with a more button, a ComposeView
 * icon, a note label image and three text views. bind looks up the six children by id in a fixed
 * order and builds the binding only when all of them exist. Otherwise it throws
 * NullPointerException naming the first missing id. TmlCardBornBinding holds an instance of this
 * binding to reach the header's views.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.baby.R;

public final class TmlCompHeaderBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView moreButton;

  @NonNull
  public final ComposeView iconView;

  @NonNull
  public final AppCompatImageView labelNoteImage;

  @NonNull
  public final AppCompatTextView line1TextView;

  @NonNull
  public final AppCompatTextView line1SecondTextView;

  @NonNull
  public final AppCompatTextView line2TextView;

  public TmlCompHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView moreButton, @NonNull ComposeView iconView,
      @NonNull AppCompatImageView labelNoteImage, @NonNull AppCompatTextView line1TextView,
      @NonNull AppCompatTextView line1SecondTextView, @NonNull AppCompatTextView line2TextView) {
    this.rootView = rootView;
    this.moreButton = moreButton;
    this.iconView = iconView;
    this.labelNoteImage = labelNoteImage;
    this.line1TextView = line1TextView;
    this.line1SecondTextView = line1SecondTextView;
    this.line2TextView = line2TextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TmlCompHeaderBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, which is what lets the code after the
    // block name the missing view.
    int id;
    missingId: {
      id = R.id.btn_more;
      AppCompatImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.image_view_icon;
      // Although its id reads as an image, image_view_icon is fetched as a ComposeView, so the
      // layout must declare a ComposeView at that id or the assignment throws ClassCastException.
      ComposeView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.image_view_label_note;
      AppCompatImageView labelNoteImage = ViewBindings.findChildViewById(rootView, id);
      if (labelNoteImage == null) {
        break missingId;
      }

      id = R.id.text_view_line1;
      AppCompatTextView line1TextView = ViewBindings.findChildViewById(rootView, id);
      if (line1TextView == null) {
        break missingId;
      }

      // The lookup order only decides which id gets reported when several views are missing.
      id = R.id.text_view_line1_2;
      AppCompatTextView line1SecondTextView = ViewBindings.findChildViewById(rootView, id);
      if (line1SecondTextView == null) {
        break missingId;
      }

      id = R.id.text_view_line2;
      AppCompatTextView line2TextView = ViewBindings.findChildViewById(rootView, id);
      if (line2TextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and the six views are passed in the constructor's
      // parameter order, which matches the lookup order.
      return new TmlCompHeaderBinding((ConstraintLayout) rootView, moreButton, iconView,
          labelNoteImage, line1TextView, line1SecondTextView, line2TextView);
    }
    // Example: if btn_more exists but image_view_icon does not, the second lookup breaks out with
    // id set to R.id.image_view_icon, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
