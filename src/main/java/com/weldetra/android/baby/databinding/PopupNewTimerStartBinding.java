/*
 * Binds a LinearLayout popup layout that has one required TextView, timerHint. inflate creates the
 * layout from its resource and attaches it to the parent only on request, then bind checks for the
 * text view before wrapping the root.
 */
package com.weldetra.android.baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.baby.R;

public final class PopupNewTimerStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView timerHint;

  public PopupNewTimerStartBinding(@NonNull LinearLayout rootView,
      @NonNull TextView timerHint) {
    this.rootView = rootView;
    this.timerHint = timerHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupNewTimerStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false lets a non-null parent supply layout params; with a null parent
    // the root gets none, and asking to attach then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.popup_new_timer_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupNewTimerStartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.timerHint;
      TextView timerHint = ViewBindings.findChildViewById(rootView, id);
      if (timerHint == null) {
        break missingId;
      }

      return new PopupNewTimerStartBinding((LinearLayout) rootView, timerHint);
    }
    // A missing timerHint stops bind with a NullPointerException carrying that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
