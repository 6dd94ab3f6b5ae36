package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.ui.landing.UserInfo;

/**
 * Base for the sign-up screen. It exposes the name input, two labelled inputs, a third label and
 * an error text. userInfo is its bindable variable.
 */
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

  @Bindable
  public UserInfo userInfo;

  public SignUpActivityBinding(Object _bindingComponent, View _root,
      AutoCompleteTextView nameInput, TextView errorText, TextView firstLabel, TextView secondLabel,
      EditText firstInput, EditText secondInput, TextView thirdLabel) {
    // 3 is the number of observable slots this binding may register for userInfo's fields.
    super(_bindingComponent, _root, 3);
    this.nameInput = nameInput;
    this.errorText = errorText;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdLabel = thirdLabel;
  }
}
