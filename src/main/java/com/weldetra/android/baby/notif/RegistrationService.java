/*
 * An IntentService, started by a daily repeating alarm, that stores the Firebase Instance ID token
 * in LocalClient as a gcm_token change. A run needs an auth token from BabyAccountManager; without
 * one it cancels the alarm. The glow.GCM.fetched preference is set only after a non-empty token
 * has been handed over, so later runs skip the fetch, while a failure leaves the flag unset for a
 * retry.
 */
package com.weldetra.android.baby.notif;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.base.BabyApplication;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.logic.SystemParent;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;

import javax.inject.Inject;

import timber.log.Timber;

public class RegistrationService extends IntentService {
    @Inject
    BabyAccountManager accountManager;
    @Inject
    LocalClient localClient;

    public RegistrationService() {
        super("RegistrationService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BabyApplication.getComponent(this).inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String userToken = accountManager.getAuthToken();
        // A null or empty auth token stops the repeating alarm and ends this run.
        if( TextUtils.isEmpty(userToken)) {
            cancelRegistration(this);
            return;
        }
        LocalUserPref localUserPref = new LocalUserPref(this);
        if (!localUserPref.getBoolean("glow.GCM.fetched", false)) {
            // Make sure the version of Google Play Services is the correct version.
            int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
            // Returning before the flag is set means the next alarm run tries again.
            if (resultCode != ConnectionResult.SUCCESS) {
                Timber.d("Google API is not available. ResultCode: " + resultCode);
                return;
            }

            try {
                String token = FirebaseInstanceId.getInstance().getToken();
                Timber.d("The registration id is: " + (TextUtils.isEmpty(token) ? "empty" : "<redacted>"));

                if (!TextUtils.isEmpty(token)) {
                    Change.Builder builder = new Change.Builder();
                    builder.parent = new SystemParent();
                    builder.key = "gcm_token";
                    builder.value = token;
                    // The flag is written only after handleChanges returns, so an exception from
                    // it, or an empty token, leaves the fetch to be repeated.
                    localClient.handleChanges(new Change[] {builder.build()}, "");
                    localUserPref.putBoolean("glow.GCM.fetched", true);
                }
            } catch (Exception e) {
                Timber.d("Failed to get token: " + e.toString());
            }
        }

    }

    public static void scheduleRegistration(Context context) {
        Intent intent = new Intent(context, RegistrationService.class);
        // FLAG_NO_CREATE yields null when no matching PendingIntent exists, so the alarm is set
        // only once; a trigger time of 0 is already past, so the first run comes soon.
        if (PendingIntent.getService(context, 20000, intent, PendingIntent.FLAG_NO_CREATE) == null) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, 0, AlarmManager.INTERVAL_DAY,
                    PendingIntent.getService(context, 20000, intent, 0));
        }
    }

    public static void cancelRegistration(Context context){
        // The same request code and intent as scheduleRegistration are used to find its
        // PendingIntent; null means nothing is scheduled.
        PendingIntent operation =  PendingIntent.getService(context, 20000,
               new Intent(context, RegistrationService.class), PendingIntent.FLAG_NO_CREATE);
        if (operation != null)
            operation.cancel();
    }

}
