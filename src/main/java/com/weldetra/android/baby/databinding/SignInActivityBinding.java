/*
 * Abstract base binding for the sign-in screen: it holds the email and password inputs with their
 * layouts, the root layout and the toolbar, plus a bindable UserInfo that subclasses must accept
 * through setUserInfo. The 2 passed to the superclass reserves two observed-field slots, which the
 * implementation uses for the email and password strings. inflate creates the layout with no
 * parent and the default binding component.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.ui.landing.UserInfo;
import com.google.android.material.textfield.TextInputLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.weldetra.android.baby.R;

public abstract class SignInActivityBinding extends ViewDataBinding {
  public static final int bindableCount = 0;

  @NonNull
  public final AutoCompleteTextView emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  public UserInfo userInfo;

  public SignInActivityBinding(Object _bindingComponent, View _root,
      AutoCompleteTextView emailInput, TextInputLayout emailLayout, EditText passwordInput,
      TextInputLayout passwordLayout, LinearLayout rootLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, 2);
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  public abstract void setUserInfo(@Nullable UserInfo userInfo);

  @NonNull
  public static SignInActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attach false, so the caller must place getRoot() into a view hierarchy itself.
    return ViewDataBinding.<SignInActivityBinding>inflateInternal(inflater, R.layout.sign_in_activity, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
