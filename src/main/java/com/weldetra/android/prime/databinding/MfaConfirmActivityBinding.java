/*
 * View binding for the confirm screen: a LinearLayout root holding a confirm Button, country code
 * and phone number EditTexts, a VerifyCodeView stored as errorText, and a notNowButton TextView.
 * Each inflate path builds the layout and passes it to bind, which needs all five children and
 * throws on the first one it cannot find.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.baby.R;
import com.weldetra.android.prime.ui.widget.VerifyCodeView;

public final class MfaConfirmActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final EditText countryCodeEdit;

  @NonNull
  public final VerifyCodeView errorText;

  @NonNull
  public final TextView notNowButton;

  @NonNull
  public final EditText phoneNumberEdit;

  /**
   * Public, so callers that already hold the five views can skip bind and its checks.
   */
  public MfaConfirmActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button confirmButton,
      @NonNull EditText countryCodeEdit,
      @NonNull VerifyCodeView errorText,
      @NonNull TextView notNowButton,
      @NonNull EditText phoneNumberEdit) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.countryCodeEdit = countryCodeEdit;
    this.errorText = errorText;
    this.notNowButton = notNowButton;
    this.phoneNumberEdit = phoneNumberEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MfaConfirmActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MfaConfirmActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent is passed only for layout params; attaching is done separately, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.mfa_confirm_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MfaConfirmActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow this order: confirmButton, countryCodeEdit, errorText, notNowButton,
    // phoneNumberEdit. When the first four exist and phoneNumberEdit does not, the last lookup
    // breaks with id still set to R.id.phoneNumberEdit.
    missingId: {
      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.countryCodeEdit;
      EditText countryCodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeEdit == null) {
        break missingId;
      }

      id = R.id.errorText;
      // errorText is requested as a VerifyCodeView; another view class at that id throws
      // ClassCastException on this assignment.
      VerifyCodeView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.notNowButton;
      TextView notNowButton = ViewBindings.findChildViewById(rootView, id);
      if (notNowButton == null) {
        break missingId;
      }

      id = R.id.phoneNumberEdit;
      EditText phoneNumberEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEdit == null) {
        break missingId;
      }

      return new MfaConfirmActivityBinding((LinearLayout) rootView, confirmButton, countryCodeEdit, errorText, notNowButton, phoneNumberEdit);
    }
    // Reached only through a break; the exception text is the fixed prefix followed by the
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
