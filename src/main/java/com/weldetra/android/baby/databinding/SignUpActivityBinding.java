/*
 * Abstract base binding for the sign-up screen. It holds the name, email and password inputs with
 * their layouts, the password rules text, the birthday picker, the terms and policy checkboxes
 * with their texts, an error text, mfaText, the sign-up button, and a group of two labelled inputs
 * plus a third label. It declares a bindable UserInfo that subclasses must accept through
 * setUserInfo. The 3 passed to the superclass reserves three observed-field slots for a subclass
 * to use.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import com.weldetra.android.baby.ui.landing.UserInfo;
import com.weldetra.android.baby.ui.widget.MaterialDatePicker;

public abstract class SignUpActivityBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView nameInput;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final EditText firstInput;

  @NonNull
  public final EditText secondInput;

  @NonNull
  public final TextView thirdLabel;

  @NonNull public final AutoCompleteTextView emailInput;
  @NonNull public final EditText passwordInput;
  @NonNull public final TextInputLayout nameLayout;
  @NonNull public final TextInputLayout emailLayout;
  @NonNull public final TextInputLayout passwordLayout;
  @NonNull public final TextView passwordRules;
  @NonNull public final MaterialDatePicker birthdayPicker;
  @NonNull public final CheckBox termsCheckbox;
  @NonNull public final TextView termsText;
  @NonNull public final CheckBox policyCheckbox;
  @NonNull public final TextView policyText;
  @NonNull public final TextView mfaText;
  @NonNull public final Button signUpButton;

  @Bindable
  public UserInfo userInfo;

  /**
   * Only stores its arguments, which are positional, so a subclass must pass each view in this
   * order. Swapping two of the same type, such as firstInput and secondInput, would still compile.
   */
  public SignUpActivityBinding(Object _bindingComponent, View _root,
      AutoCompleteTextView nameInput, TextView errorText, TextView firstLabel, TextView secondLabel,
      EditText firstInput, EditText secondInput, TextView thirdLabel, AutoCompleteTextView emailInput,
      EditText passwordInput, TextInputLayout nameLayout, TextInputLayout emailLayout,
      TextInputLayout passwordLayout, TextView passwordRules, MaterialDatePicker birthdayPicker,
      CheckBox termsCheckbox, TextView termsText, CheckBox policyCheckbox, TextView policyText,
      TextView mfaText, Button signUpButton) {
    // 3 sets how many observed-field slots the superclass allocates, so a subclass may register at
    // most three observables, using local ids 0 to 2.
    super(_bindingComponent, _root, 3);
    this.nameInput = nameInput;
    this.errorText = errorText;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdLabel = thirdLabel;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.nameLayout = nameLayout;
    this.emailLayout = emailLayout;
    this.passwordLayout = passwordLayout;
    this.passwordRules = passwordRules;
    this.birthdayPicker = birthdayPicker;
    this.termsCheckbox = termsCheckbox;
    this.termsText = termsText;
    this.policyCheckbox = policyCheckbox;
    this.policyText = policyText;
    this.mfaText = mfaText;
    this.signUpButton = signUpButton;
  }

  public abstract void setUserInfo(@Nullable UserInfo userInfo);
}
