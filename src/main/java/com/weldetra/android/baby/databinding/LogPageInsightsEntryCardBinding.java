/*
 * Binds a card that shows an insight entry with a header and a title text. bind looks for four
 * children in order, an arrow image, the header, an icon image and the title, and throws a
 * NullPointerException naming the first id it cannot find. Only the header and title are kept in
 * the binding, alongside the card root.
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

public final class LogPageInsightsEntryCardBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView title;

  public LogPageInsightsEntryCardBinding(@NonNull CardView rootView, @NonNull TextView header,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.header = header;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LogPageInsightsEntryCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so the id left after a break is the one the
    // message below names.
    missingId: {
      id = R.id.insightEntryArrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.insightEntryHeader;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.insightEntryIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.insightEntryTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView must be a CardView; any other root type fails this cast.
      return new LogPageInsightsEntryCardBinding((CardView) rootView, header, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
