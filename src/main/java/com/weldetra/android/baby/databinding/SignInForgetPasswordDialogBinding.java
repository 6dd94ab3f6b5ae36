/*
 * Abstract base binding for the forgot-password dialog. It holds the cancel and send buttons and
 * the email input with its layout, and it observes no fields. bind attaches a binding to a view
 * that is already inflated, using the default component and the sign_in_forget_password_dialog
 * layout id.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import androidx.databinding.DataBindingUtil;
import com.weldetra.android.baby.R;

public abstract class SignInForgetPasswordDialogBinding extends ViewDataBinding {
  public static final int bindableCount = 0;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final Button sendButton;

  public SignInForgetPasswordDialogBinding(Object _bindingComponent, View _root,
      Button cancelButton, EditText emailInput, TextInputLayout emailLayout,
      Button sendButton) {
    super(_bindingComponent, _root, 0);
    this.cancelButton = cancelButton;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.sendButton = sendButton;
  }

  public static SignInForgetPasswordDialogBinding bind(@NonNull View view) {
    // Casts the result to this type, so the view passed in must come from that layout.
    return (SignInForgetPasswordDialogBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.sign_in_forget_password_dialog);
  }
}
