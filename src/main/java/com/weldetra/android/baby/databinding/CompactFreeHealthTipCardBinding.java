/*
 * Binds a health tip card layout whose root is a CardView, holding its content, label, read-more,
 * title and new-label text views. bind looks up each required child by id, builds the binding only
 * when all of them are present, and otherwise throws with the missing view's resource name.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.baby.R;

public final class CompactFreeHealthTipCardBinding implements ViewBinding {
  @NonNull
  public final CardView rootCard;

  @NonNull
  public final TextView healthTipContent;

  @NonNull
  public final TextView healthTipLabel;

  @NonNull
  public final TextView healthTipReadMore;

  @NonNull
  public final TextView healthTipTitle;

  @NonNull
  public final TextView newLabel;

  public CompactFreeHealthTipCardBinding(@NonNull CardView rootCard,
      @NonNull TextView healthTipContent, @NonNull TextView healthTipLabel,
      @NonNull TextView healthTipReadMore, @NonNull TextView healthTipTitle,
      @NonNull TextView newLabel) {
    this.rootCard = rootCard;
    this.healthTipContent = healthTipContent;
    this.healthTipLabel = healthTipLabel;
    this.healthTipReadMore = healthTipReadMore;
    this.healthTipTitle = healthTipTitle;
    this.newLabel = newLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // The card passed to the constructor serves as the binding's root view.
    return rootCard;
  }

  @NonNull
  public static CompactFreeHealthTipCardBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing ends the block and is reported.
    int id;
    // id always holds the last id tried, so when the block is left by break it names the view that
    // was not found.
    missingId: {
      id = R.id.healthTipContent;
      TextView healthTipContent = ViewBindings.findChildViewById(rootView, id);
      if (healthTipContent == null) {
        break missingId;
      }

      id = R.id.healthTipLabel;
      TextView healthTipLabel = ViewBindings.findChildViewById(rootView, id);
      if (healthTipLabel == null) {
        break missingId;
      }

      id = R.id.healthTipReadMore;
      TextView healthTipReadMore = ViewBindings.findChildViewById(rootView, id);
      if (healthTipReadMore == null) {
        break missingId;
      }

      id = R.id.healthTipTitle;
      TextView healthTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (healthTipTitle == null) {
        break missingId;
      }

      id = R.id.newLabel;
      TextView newLabel = ViewBindings.findChildViewById(rootView, id);
      if (newLabel == null) {
        break missingId;
      }

      id = R.id.readmore;
      // The readmore LinearLayout is required as well; if it is absent, bind throws naming it.
      LinearLayout readmore = ViewBindings.findChildViewById(rootView, id);
      if (readmore == null) {
        break missingId;
      }

      // rootView is cast to CardView here, so a root of any other type throws ClassCastException
      // after all lookups pass.
      return new CompactFreeHealthTipCardBinding((CardView) rootView, healthTipContent,
          healthTipLabel, healthTipReadMore, healthTipTitle, newLabel);
    }
    // Example: if newLabel is missing, id is R.id.newLabel and the message ends with that id's
    // full resource name as returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
