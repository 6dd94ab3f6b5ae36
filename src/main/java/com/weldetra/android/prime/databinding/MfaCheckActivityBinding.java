/*
 * View binding for the check screen: a LinearLayout root with a confirm Button, a VerifyCodeView
 * held in the errorText field, and a notNowButton TextView. inflate ends in bind, which finds the
 * three children by id in that order and throws, naming the first missing one, when any is absent.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.baby.R;
import com.weldetra.android.prime.ui.widget.VerifyCodeView;

public final class MfaCheckActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmButton;

  /**
   * Typed VerifyCodeView; bind finds it under R.id.errorText.
   */
  @NonNull
  public final VerifyCodeView errorText;

  @NonNull
  public final TextView notNowButton;

  public MfaCheckActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button confirmButton,
      @NonNull VerifyCodeView errorText,
      @NonNull TextView notNowButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.errorText = errorText;
    this.notNowButton = notNowButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MfaCheckActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the three-argument inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MfaCheckActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is built unattached and only added to parent when attachToParent is true; that path
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.mfa_check_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MfaCheckActivityBinding bind(@NonNull View rootView) {
    int id;
    // If confirmButton and errorText are found but notNowButton is not, id holds R.id.notNowButton
    // when the block breaks, so the thrown message names it.
    missingId: {
      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.errorText;
      VerifyCodeView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.notNowButton;
      TextView notNowButton = ViewBindings.findChildViewById(rootView, id);
      if (notNowButton == null) {
        break missingId;
      }

      // Returns only after all three lookups succeeded; the root must be a LinearLayout or the
      // cast throws.
      return new MfaCheckActivityBinding((LinearLayout) rootView, confirmButton, errorText, notNowButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
