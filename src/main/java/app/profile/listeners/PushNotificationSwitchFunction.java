/*
 * Handles the push switch. When the new state differs from whether notification permission is
 * granted, it stores 1 or 0 in the user's receive_push_notification field and opens the system
 * notification settings.
 */
package app.profile.listeners;

import com.weldetra.android.baby.ui.profile.AccountSettingsActivity;
import com.weldetra.android.prime.utils.PermissionUtilKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PushNotificationSwitchFunction implements Function1<Boolean, Unit> {
  public final AccountSettingsActivity activity;

  public PushNotificationSwitchFunction(AccountSettingsActivity activity) {
    this.activity = activity;
  }

  @Override public final Unit invoke(Boolean checked) {
    // If the switch already matches the permission, nothing is saved and no settings screen opens.
    if (checked != activity.isNotificationPermissionGranted()) {
      activity.saveUserField(checked ? 1 : 0, "receive_push_notification");
      PermissionUtilKt.openNotificationSettings(activity);
    }
    return null;
  }
}
