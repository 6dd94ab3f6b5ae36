/*
 * Binds the empty-state health tip card, a CardView root holding a title, an icon image and a
 * message. bind finds the three children by id in that order and throws if any is absent, naming
 * the first missing one.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.weldetra.android.baby.R;
import androidx.viewbinding.ViewBindings;

public final class CompactFreeHealthTipEmptyCardBinding implements ViewBinding {
  @NonNull
  public final CardView rootCard;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView messageText;

  public CompactFreeHealthTipEmptyCardBinding(@NonNull CardView rootCard,
      @NonNull TextView titleText, @NonNull ImageView iconImage, @NonNull TextView messageText) {
    this.rootCard = rootCard;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the CardView given to the constructor.
    return rootCard;
  }

  @NonNull
  public static CompactFreeHealthTipEmptyCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Leaving this block by break skips the return, so control reaches the throw only with id set
    // to the view not found.
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast assumes the root is a CardView; any other root type throws ClassCastException.
      return new CompactFreeHealthTipEmptyCardBinding((CardView) rootView, titleText, iconImage, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if iconImage is absent, titleText was found first, id is R.id.iconImage, and
    // the exception names that resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
