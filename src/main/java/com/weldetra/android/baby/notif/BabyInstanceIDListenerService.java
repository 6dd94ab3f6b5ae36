/*
 * Responds to a Firebase instance ID token refresh by setting the stored fetched flag in
 * LocalUserPref to false and then scheduling a RegistrationJob.
 */
package com.weldetra.android.baby.notif;

import com.weldetra.android.baby.job.RegistrationJob;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class BabyInstanceIDListenerService extends FirebaseInstanceIdService {

  @Override
  public void onTokenRefresh() {
    // notify the app that registration is required
    new LocalUserPref(this).putBoolean("glow.GCM.fetched", false);
    RegistrationJob.Companion.schedule(this);
  }
}
