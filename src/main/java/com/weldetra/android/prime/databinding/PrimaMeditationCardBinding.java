/*
 * Holds typed references to the four child views of the prima_meditation_card layout, whose root
 * is a FrameLayout. A caller either calls inflate, which creates the layout and hands its root to
 * bind, or passes an already inflated root to bind directly. bind looks up each view by ID in a
 * fixed order and builds the binding only when all four are found. The first absent view ends the
 * lookups with a NullPointerException naming its ID. Because the constructor is private, bind is
 * the only way to get an instance.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.baby.R;

/** Views of a meditation package card (layout prima_meditation_card). */
public final class PrimaMeditationCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView header;

  @NonNull
  public final View redDot;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private PrimaMeditationCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView header,
      @NonNull View redDot, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.header = header;
    this.redDot = redDot;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimaMeditationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but is told not to attach, so it builds the root's layout
    // params from the parent's type and still returns the inflated root. With attach set to true
    // it would return the parent instead, and bind would search the wrong view. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.prima_meditation_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrimaMeditationCardBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the ID that was not found. For
    // example, if header is found but redDot is missing, the message names redDot and the lookups
    // for subtitle and title never run.
    missingId: {
      id = R.id.header;
      ImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      id = R.id.redDot;
      View redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      return new PrimaMeditationCardBinding((FrameLayout) rootView, header, redDot, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
