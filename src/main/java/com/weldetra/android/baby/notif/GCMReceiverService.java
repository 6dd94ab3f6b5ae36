/*
 * Handles Firebase Cloud Messaging pushes and token refreshes. For each message it reads the data
 * map, starts a sync when the type code is 100000, and logs a receive event. If a title and text
 * are present and the local hour is 8 through 21, it builds a notification: tapping it or either
 * of up to two action buttons opens a deep link through LinkDispatcher. The notification is posted
 * under id 1001 on the "Baby" channel and a display event is logged. A new token clears the stored
 * fetched flag and schedules RegistrationJob.
 */
package com.weldetra.android.baby.notif;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.data.NotificationID;
import com.weldetra.android.baby.job.RegistrationJob;
import com.weldetra.android.baby.pref.SyncPrefs;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.baby.ui.LinkDispatcher;
import com.weldetra.android.baby.util.IntentUtils;
import com.weldetra.log.Blaster;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class GCMReceiverService extends FirebaseMessagingService {

  @Override public final void onMessageReceived(RemoteMessage remoteMessage) {
    super.onMessageReceived(remoteMessage);

    Timber.d("Received notification: " + remoteMessage.toString(), new Object[0]);

    Map<String, String> data = remoteMessage.getData();
    // ntfType stays 0 when the ntf_type entry is missing or empty. A non-numeric value makes
    // Long.valueOf throw NumberFormatException out of this method.
    long ntfType = 0;
    String ntfTypeVal = data.get("ntf_type");
    if (!TextUtils.isEmpty(ntfTypeVal)) {
      ntfType = Long.valueOf(ntfTypeVal);
    }

    // Type 100000 sets keySyncNeeded before startSync, and SyncPrefs.isForceFullPull reads that
    // flag. Processing continues afterwards, so such a message still shows a notification if it
    // has a title and text.
    if (ntfType == 100000L) {
      new SyncPrefs(this).putBoolean("keySyncNeeded", true);
      new BabyAccountManager(getApplicationContext()).startSync();
    }

    String title = data.get("title");
    String text = data.get("text");
    String thumbUrl = data.get("thumbnail");

    // The receive and display events share this map, so both carry the same type and, when
    // present, the tag.
    HashMap<String, String> bparam = new HashMap<>();
    bparam.put("ntf_type", String.valueOf(ntfType));
    String tag = data.get("tag");
    if (!TextUtils.isEmpty(tag)) {
      bparam.put("ntf_tag", tag);
    }
    Blaster.logEvent("android_sys_notification_receive", bparam);

    // Messages without a title or text are logged as received but never displayed.
    if (TextUtils.isEmpty(title) || TextUtils.isEmpty(text)) {
      return;
    }

    // silently reject notifications during sleep hours
    int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    // Rejects hours 22, 23 and 0 through 7 in the device's default time zone. A message arriving
    // at 21:59 is shown; one arriving at 22:00 is dropped silently, after the receive event was
    // already logged.
    if (currentHour >= 22 || currentHour <= 7) {
      Timber.d("Rejected: reason=DO NOT DISTURB, currentHour=" + currentHour, new Object[0]);
      return;
    }

    String links = data.get("links");
    NotificationActions actions;
    // A missing or unparsable links array leaves both actions null, so only the home deep link is
    // attached.
    if (TextUtils.isEmpty(links)) {
      actions = new NotificationActions(null);
    } else {
      try {
        actions = new NotificationActions(new JSONArray(links));
      } catch (JSONException e) {
        actions = new NotificationActions(null);
      }
    }

    NotificationManager notificationManager =
        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

    Uri deepLink = new Uri.Builder()
        .scheme("baby-link").authority("baby").appendPath("home").build();
    PendingIntent pendingIntent =
        IntentUtils.createActivityPendingIntent(this, 0,
            LinkDispatcher.Companion.createIntentWithDefault(this, deepLink, false, 1001, ntfType, tag),
            PendingIntent.FLAG_UPDATE_CURRENT);

    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
        .setChannelId("Baby")
        .setSmallIcon(R.drawable.baby_logo_24dp)
        .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
        .setContentTitle(title)
        .setContentIntent(pendingIntent)
        .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
        .setAutoCancel(true)
        .setContentText(text);

    // A primary action adds a button and also replaces the content intent, so tapping the
    // notification body opens the primary URL instead of home.
    JSONObject primaryAction = actions.primaryAction;
    if (primaryAction != null) {
      Uri uri = primaryAction == null ? null : Uri.parse(primaryAction.optString("url"));
      PendingIntent pendingIntentAction =
          IntentUtils.createActivityPendingIntent(this, 0,
              LinkDispatcher.Companion.createIntentWithDefault(this, uri, false, 1001, ntfType, tag),
              PendingIntent.FLAG_UPDATE_CURRENT);
      String primaryText = primaryAction == null ? null : primaryAction.optString("text");
      notificationBuilder.addAction(0, primaryText, pendingIntentAction);
      notificationBuilder.setContentIntent(pendingIntentAction);
    }

    JSONObject secondaryAction = actions.secondaryAction;
    if (secondaryAction != null) {
      Uri uri = secondaryAction == null ? null : Uri.parse(secondaryAction.optString("url"));
      // Request code 1, unlike the 0 used for the primary action, keeps this PendingIntent from
      // being matched with the primary one.
      PendingIntent pendingIntentAction =
          IntentUtils.createActivityPendingIntent(this, 1,
              LinkDispatcher.Companion.createIntentWithDefault(this, uri, false, 1001, ntfType, tag),
              PendingIntent.FLAG_UPDATE_CURRENT);
      String primaryText = secondaryAction == null ? null : secondaryAction.optString("text");
      notificationBuilder.addAction(0, primaryText, pendingIntentAction);
    }

    // On Android 8.0 and later the channel has to exist before notify, or the notification is not
    // shown.
    NotificationID.INSTANCE.ensureChannel(notificationManager, "Baby");
    // The fixed id 1001 means each new notification replaces the previous one if it is still on
    // screen.
    notificationManager.notify(1001, notificationBuilder.build());

    Blaster.logEvent("android_sys_notification_display", bparam);
  }

  /**
   * glow.GCM.fetched is cleared and RegistrationJob is scheduled whether or not the token is null;
   * only the debug log depends on it.
   */
  @Override public final void onNewToken(String refreshedToken) {
    super.onNewToken(refreshedToken);
    if (refreshedToken != null) {
      Timber.d("Firebase token refreshed: " + refreshedToken, new Object[0]);
    }
    new LocalUserPref(this).putBoolean("glow.GCM.fetched", false);
    RegistrationJob.Companion.schedule(getApplicationContext());
  }
}
