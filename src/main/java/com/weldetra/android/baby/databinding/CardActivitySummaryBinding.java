/*
 * Holds typed references to the views of the card_activity_summary layout: a LinearLayout root and
 * four children. inflate creates the layout, adds it to the given parent and passes the new root
 * to bind. bind finds each child by id and then builds the object, so it either returns a binding
 * with every field set or throws.
 */
package com.weldetra.android.baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.baby.R;

public final class CardActivitySummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bathData;

  /**
   * Typed only as View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View playData;

  @NonNull
  public final TextView playDataText;

  @NonNull
  public final TextView tummyData;

  public CardActivitySummaryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bathData,
      @NonNull View playData,
      @NonNull TextView playDataText,
      @NonNull TextView tummyData) {
    this.rootView = rootView;
    this.bathData = bathData;
    this.playData = playData;
    this.playDataText = playDataText;
    this.tummyData = tummyData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardActivitySummaryBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Inflated with attachToRoot false, so the parent only supplies layout params. The addView
    // call below then attaches the root, which is why this overload needs a non-null parent.
    View root = inflater.inflate(R.layout.card_activity_summary, parent, false);
    parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static CardActivitySummaryBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a lookup returns null and breaks out, id still
    // names that view. Lookups run in field order, and only the first missing view is reported.
    // Example: with bathData present and playData absent, the second break leaves id =
    // R.id.playData.
    missingId: {
      id = R.id.bathData;
      TextView bathData = ViewBindings.findChildViewById(rootView, id);
      if (bathData == null) {
        break missingId;
      }

      id = R.id.playData;
      View playData = ViewBindings.findChildViewById(rootView, id);
      if (playData == null) {
        break missingId;
      }

      id = R.id.playDataText;
      TextView playDataText = ViewBindings.findChildViewById(rootView, id);
      if (playDataText == null) {
        break missingId;
      }

      id = R.id.tummyData;
      TextView tummyData = ViewBindings.findChildViewById(rootView, id);
      if (tummyData == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout.
      return new CardActivitySummaryBinding((LinearLayout) rootView, bathData, playData, playDataText, tummyData);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name,
    // so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
