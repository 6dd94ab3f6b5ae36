/*
 * Binds the head section of gallery items: a date label between two line views inside a
 * PercentRelativeLayout. It offers bind but no inflate, so it only wraps an existing view.
 * GalleryItemBindingImpl and GalleryItemNewBindingImpl call bind on their included head view and
 * discard the result, so the call serves only to check that these views exist.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.baby.R;

public final class GalleryItemHeadBinding implements ViewBinding {
  @NonNull
  public final TextView currentDate;

  @NonNull
  public final View leftLine;

  @NonNull
  public final View rightLine;

  @NonNull
  public final PercentRelativeLayout rootView;

  /**
   * The two line views share the plain View type, so swapped arguments compile.
   */
  public GalleryItemHeadBinding(@NonNull PercentRelativeLayout rootView,
      @NonNull TextView currentDate, @NonNull View leftLine, @NonNull View rightLine) {
    this.rootView = rootView;
    this.currentDate = currentDate;
    this.leftLine = leftLine;
    this.rightLine = rightLine;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryItemHeadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids here are snake_case (current_date, left_line, right_line) while the fields are
      // camelCase.
      id = R.id.current_date;
      TextView currentDate = ViewBindings.findChildViewById(rootView, id);
      if (currentDate == null) {
        break missingId;
      }

      id = R.id.left_line;
      View leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.right_line;
      View rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      // The root must be a PercentRelativeLayout, or the cast throws ClassCastException.
      return new GalleryItemHeadBinding((PercentRelativeLayout) rootView, currentDate, leftLine,
          rightLine);
    }
    // Reports the first missing id by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
