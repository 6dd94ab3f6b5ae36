/*
 * Gives typed access to a time-label layout. inflate builds the view tree and then calls bind,
 * which looks up the one required text view and wraps it together with the root. A missing view is
 * reported by its resource name in an exception; no partial binding is returned.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.weldetra.android.baby.R;
import androidx.viewbinding.ViewBindings;

public final class HomeCardTimeLabelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatTextView timeLabel;

  public HomeCardTimeLabelBinding(@NonNull LinearLayout root,
      @NonNull AppCompatTextView timeLabel) {
    this.root = root;
    this.timeLabel = timeLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static HomeCardTimeLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the root can be added by hand below, while a non-null parent
    // still supplies the layout parameters.
    View root = inflater.inflate(R.layout.home_card_time_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCardTimeLabelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break out of this labeled block skips the return and leaves id holding the id of the
    // lookup that failed.
    missingId: {
      id = R.id.timeLabel;
      AppCompatTextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding any other root type throws
      // ClassCastException.
      return new HomeCardTimeLabelBinding((LinearLayout) rootView, timeLabel);
    }
    // Example: with no child R.id.timeLabel, the message ends with the full resource name of that
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
