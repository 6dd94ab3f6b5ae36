/*
 * Holds a color text, a texture text and a style image under a ConstraintLayout root, built by
 * bind from an existing view; there is no inflate helper, so the caller supplies the inflated
 * tree.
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

public final class ItemPooStyleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView pooColor;

  @NonNull
  public final ImageView pooStyleImage;

  @NonNull
  public final TextView pooTexture;

  /**
   * The parameter order differs from the field order: image, color, texture and then root, and
   * bind follows this order.
   */
  public ItemPooStyleBinding(@NonNull ImageView pooStyleImage, @NonNull TextView pooColor,
      @NonNull TextView pooTexture, @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.pooColor = pooColor;
    this.pooStyleImage = pooStyleImage;
    this.pooTexture = pooTexture;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPooStyleBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress, so a break reports the name of the missing view.
    missingId: {
      id = R.id.pooColor;
      TextView pooColor = ViewBindings.findChildViewById(rootView, id);
      if (pooColor == null) {
        break missingId;
      }

      id = R.id.pooStyleImage;
      ImageView pooStyleImage = ViewBindings.findChildViewById(rootView, id);
      if (pooStyleImage == null) {
        break missingId;
      }

      id = R.id.pooTexture;
      TextView pooTexture = ViewBindings.findChildViewById(rootView, id);
      if (pooTexture == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a ConstraintLayout.
      return new ItemPooStyleBinding(pooStyleImage, pooColor, pooTexture,
          (ConstraintLayout) rootView);
    }
    // Reached only by a break; builds the message from the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
