/*
 * Gives typed access to a card-shaped popup with three text lines: primary, secondary and
 * tertiary. The inflate variants create the view and then hand it to bind. bind finds each text
 * view by id in order and stops at the first missing one, then throws a NullPointerException
 * naming it. The root is cast to CardView.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.weldetra.android.baby.R;
import androidx.viewbinding.ViewBindings;

public final class FeedingAnalysisPopupBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView tertiaryText;

  public FeedingAnalysisPopupBinding(@NonNull CardView rootView, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull TextView tertiaryText) {
    this.rootView = rootView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedingAnalysisPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view gets no layout parameters from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedingAnalysisPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // It is always inflated unattached and then added by hand, so parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.feeding_analysis_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws while the root may already sit in
    // parent.
    return bind(root);
  }

  @NonNull
  public static FeedingAnalysisPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id holds the id being looked up, so a break leaves it pointing at the missing view; for
    // example, a missing secondaryText reports that name even though primaryText was found.
    missingId: {
      id = R.id.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }
      id = R.id.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }
      id = R.id.tertiaryText;
      TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      // The root must be a CardView, or the cast throws.
      return new FeedingAnalysisPopupBinding((CardView) rootView, primaryText, secondaryText, tertiaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
