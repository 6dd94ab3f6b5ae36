/*
 * Binds a small section rooted in a ConstraintLayout and exposes only its icon and question text.
 * bind requires five child views (arrow, bubble, icon, question and title), keeps two of them, and
 * throws naming the first one absent. The formula card's bind wraps this section, so a failure
 * here fails that bind too.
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

public final class ComparativePromoForecastBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView forecastIcon;

  @NonNull
  public final TextView forecastQuestion;

  public ComparativePromoForecastBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView forecastIcon, @NonNull TextView forecastQuestion) {
    this.rootView = rootView;
    this.forecastIcon = forecastIcon;
    this.forecastQuestion = forecastQuestion;
  }

  /**
   * The lookup order is forecastArrow, forecastBubble, forecastIcon, forecastQuestion,
   * forecastTitle, and id is set before each one. For example, with the arrow and bubble present
   * but forecastIcon missing, the message names forecastIcon.
   */
  @NonNull
  public static ComparativePromoForecastBinding bind(@NonNull View rootView) {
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

      // Reached only when all five views are found; the root must be a ConstraintLayout or the
      // cast throws.
      return new ComparativePromoForecastBinding((ConstraintLayout) rootView, forecastIcon,
          forecastQuestion);
    }
    // The message ends with the full resource name, for example
    // com.weldetra.android.baby:id/forecastTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
