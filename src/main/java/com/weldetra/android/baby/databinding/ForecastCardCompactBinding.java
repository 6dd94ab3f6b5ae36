/*
 * Checks that a compact forecast card view contains its five required children, then wraps the
 * card with the one child it keeps, the question text. bind looks the children up in a fixed order
 * inside a labelled block. The first lookup that returns null breaks out with that child's id
 * still held in id, and the id is turned into a resource name for the exception message.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.baby.R;

public final class ForecastCardCompactBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView forecastQuestion;

  public ForecastCardCompactBinding(@NonNull CardView rootView,
      @NonNull TextView forecastQuestion) {
    this.rootView = rootView;
    this.forecastQuestion = forecastQuestion;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ForecastCardCompactBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.forecastArrow;
      ImageView forecastArrow = ViewBindings.findChildViewById(rootView, id);
      if (forecastArrow == null) {
        break missingId;
      }

      id = R.id.forecastBubble;
      ImageView forecastBubble = ViewBindings.findChildViewById(rootView, id);
      if (forecastBubble == null) {
        break missingId;
      }

      id = R.id.forecastIcon;
      ImageView forecastIcon = ViewBindings.findChildViewById(rootView, id);
      if (forecastIcon == null) {
        break missingId;
      }

      id = R.id.forecastQuestion;
      TextView forecastQuestion = ViewBindings.findChildViewById(rootView, id);
      if (forecastQuestion == null) {
        break missingId;
      }

      id = R.id.forecastTitle;
      ImageView forecastTitle = ViewBindings.findChildViewById(rootView, id);
      if (forecastTitle == null) {
        break missingId;
      }

      return new ForecastCardCompactBinding((CardView) rootView, forecastQuestion);
    }
    // Reached only through break, with id holding the first child not found; if the arrow exists
    // but the bubble does not, the message names forecastBubble.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
