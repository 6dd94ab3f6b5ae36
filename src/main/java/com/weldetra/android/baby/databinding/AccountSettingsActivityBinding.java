/*
 * Gives the account settings screen typed, final references to ten views of its layout on top of
 * ViewDataBinding. Because the class is abstract, it is never built directly: a subclass passes
 * each view it has already found to the protected constructor, which stores them once so callers
 * read fields instead of calling findViewById.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;
import com.weldetra.android.prime.utils.NotificationSwitchCompat;
import com.weldetra.android.swerve.widget.PremiumStatusView;

public abstract class AccountSettingsActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout confirmEmailButton;

  @NonNull
  public final TextView keyNotification;

  @NonNull
  public final PremiumStatusView headerView;

  @NonNull
  public final SwitchCompat appBadgeSwitch;

  @NonNull
  public final TextView tosTextView;

  @NonNull
  public final TextView birthdayText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView firstNameText;

  @NonNull
  public final TextView lastNameText;

  @NonNull
  public final NotificationSwitchCompat notificationSwitch;

  protected AccountSettingsActivityBinding(Object _bindingComponent,
      View _root,
      FrameLayout confirmEmailButton,
      TextView keyNotification,
      PremiumStatusView headerView,
      SwitchCompat appBadgeSwitch,
      TextView tosTextView,
      TextView birthdayText,
      TextView emailText,
      TextView firstNameText,
      TextView lastNameText,
      NotificationSwitchCompat notificationSwitch) {
    // The 0 tells ViewDataBinding how many observable local fields this binding tracks; with none,
    // nothing in this class registers data observers.
    super(_bindingComponent, _root, 0);
    this.confirmEmailButton = confirmEmailButton;
    this.keyNotification = keyNotification;
    this.headerView = headerView;
    this.appBadgeSwitch = appBadgeSwitch;
    this.tosTextView = tosTextView;
    this.birthdayText = birthdayText;
    this.emailText = emailText;
    this.firstNameText = firstNameText;
    this.lastNameText = lastNameText;
    this.notificationSwitch = notificationSwitch;
  }

}
