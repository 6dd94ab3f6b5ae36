/*
 * Binds the choose-or-add-baby screen: a NestedScrollView root holding a button container, an add
 * button and a message text. The one-argument inflate passes no parent and no attach to the
 * three-argument form. That form inflates the layout, adds the root to the parent on request, and
 * calls bind to find the three children by id.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.weldetra.android.baby.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityChooseOrAddBabyBinding implements ViewBinding {
  @NonNull public final NestedScrollView rootScroll;

  @NonNull public final LinearLayout buttonContainer;

  @NonNull public final Button addBabyButton;

  @NonNull public final TextView messageText;

  /**
   * Parameters are stored as given with no checks; bind passes them in this order.
   */
  public ActivityChooseOrAddBabyBinding(@NonNull NestedScrollView rootScroll,
      @NonNull LinearLayout buttonContainer, @NonNull Button addBabyButton,
      @NonNull TextView messageText) {
    this.rootScroll = rootScroll;
    this.buttonContainer = buttonContainer;
    this.addBabyButton = addBabyButton;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootScroll;
  }

  @NonNull
  public static ActivityChooseOrAddBabyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseOrAddBabyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the inflated root itself is returned and then bound.
    View root = inflater.inflate(R.layout.activity_choose_or_add_baby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseOrAddBabyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.buttonContainer;
      // The first failed lookup breaks out with id still naming that view. For a layout lacking
      // addBabyButton, the exception message ends with that id's full resource name.
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }
      id = R.id.addBabyButton;
      Button addBabyButton = ViewBindings.findChildViewById(rootView, id);
      if (addBabyButton == null) {
        break missingId;
      }
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView; a different root type throws
      // ClassCastException.
      return new ActivityChooseOrAddBabyBinding((NestedScrollView) rootView, buttonContainer, addBabyButton, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
