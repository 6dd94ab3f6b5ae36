/*
 * Declares the view fields and bindable variables of the invite-caregiver dialog layout, and the
 * static entry points that inflate or bind that layout through the default DataBindingComponent.
 * Subclasses hold the values: the five abstract setters store a variable and schedule a rebind,
 * and the setters for the BindableString and ObservableBoolean variables also observe those
 * objects for changes. inflate and bind return whatever binding the data-binding runtime produces
 * for R.layout.invite_caregiver_dialog, cast to this type.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.ui.binding.BindableString;
import com.weldetra.android.baby.ui.widget.NoDefaultMaterialSpinner;
import com.google.android.material.textfield.TextInputLayout;

public abstract class InviteCaregiverDialogBinding extends ViewDataBinding {

  public static final int NONE;

  @Nullable
  @Bindable
  public String mCaregiverName;

  @Bindable
  public ObservableBoolean mIsNewUser;

  @Bindable
  public ObservableBoolean mIsOldUser;

  @Bindable
  public BindableString mEmail;

  @Bindable
  public BindableString mName;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final NoDefaultMaterialSpinner relationshipSpinner;

  @NonNull
  public final TextView step1Text;

  @NonNull
  public final TextView nextTitleText;

  static {
    NONE = 0;
  }

  public InviteCaregiverDialogBinding(Object _bindingComponent, View _root, EditText nameInput,
      TextInputLayout emailLayout, EditText emailInput, TextInputLayout nameLayout,
      NoDefaultMaterialSpinner relationshipSpinner, TextView step1Text, TextView nextTitleText) {
    // The 4 is the number of observable local fields, matching registration slots 0 to 3, which
    // the subclass setters use for isNewUser, email, name and isOldUser.
    super(_bindingComponent, _root, 4);
    this.nameInput = nameInput;
    this.emailLayout = emailLayout;
    this.emailInput = emailInput;
    this.nameLayout = nameLayout;
    this.relationshipSpinner = relationshipSpinner;
    this.step1Text = step1Text;
    this.nextTitleText = nextTitleText;
  }

  public abstract void setIsNewUser(@Nullable ObservableBoolean isNewUser);

  public abstract void setCaregiverName(@Nullable String caregiverName);

  public abstract void setName(@Nullable BindableString name);

  public abstract void setEmail(@Nullable BindableString email);

  public abstract void setIsOldUser(@Nullable ObservableBoolean isOldUser);

  @NonNull
  public static InviteCaregiverDialogBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; when root is non-null it also
    // supplies the layout params.
    return ViewDataBinding.<InviteCaregiverDialogBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.invite_caregiver_dialog, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InviteCaregiverDialogBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return ViewDataBinding.<InviteCaregiverDialogBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.invite_caregiver_dialog, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InviteCaregiverDialogBinding bind(@NonNull View view) {
    // Looks up the binding by layout id instead of inflating; the cast assumes the view was
    // inflated from invite_caregiver_dialog.
    return (InviteCaregiverDialogBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
        com.weldetra.android.baby.R.layout.invite_caregiver_dialog);
  }
}
