/*
 * Binds a bottom alert bar: a ConstraintLayout root holding three ImageView views and a message
 * TextView. bind looks up firstIconImage, view, secondIconImage and messageText in that order. It
 * builds the binding when all four exist, or throws with the name of the first missing id.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.weldetra.android.baby.R;
import androidx.viewbinding.ViewBindings;

public final class AlertBottomBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstIconImage;

  @NonNull
  public final ImageView secondIconImage;

  @NonNull
  public final TextView messageText;

  /**
   * The field named view is an ImageView found under R.id.view; it is unrelated to the View type
   * despite the name.
   */
  @NonNull
  public final ImageView view;

  /**
   * firstIconImage, view and secondIconImage are all ImageView, so argument order decides which
   * view lands in which field.
   */
  public AlertBottomBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView firstIconImage, @NonNull ImageView view,
      @NonNull ImageView secondIconImage, @NonNull TextView messageText) {
    // Field assignment order differs from parameter order, which is harmless, since each final
    // field is set once from its own parameter.
    this.rootView = rootView;
    this.firstIconImage = firstIconImage;
    this.secondIconImage = secondIconImage;
    this.view = view;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertBottomBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.firstIconImage;
      ImageView firstIconImage = ViewBindings.findChildViewById(rootView, id);
      if (firstIconImage == null) {
        break missingId;
      }
      // R.id.view is searched second, between the two icons, matching where it is passed to the
      // constructor.
      id = R.id.view;
      ImageView view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      id = R.id.secondIconImage;
      ImageView secondIconImage = ViewBindings.findChildViewById(rootView, id);
      if (secondIconImage == null) {
        break missingId;
      }
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Arguments are passed in lookup order, which is also the constructor's parameter order. The
      // root is cast to ConstraintLayout, and another root type throws ClassCastException.
      return new AlertBottomBarBinding((ConstraintLayout) rootView, firstIconImage, view, secondIconImage, messageText);
    }
    // The message names the first id that was not found. For example, with firstIconImage present
    // and R.id.view absent, the message ends with id/view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
