/*
 * Checks GCMReceiverService by delivering RemoteMessages built in the test and reading the posted
 * notifications through Robolectric's NotificationManager shadow. Before each test the JVM's
 * default time zone is set so that the local hour is 12, outside the quiet hours; after each test
 * the saved zone is restored. With a full message, notification 1001 is posted with the message
 * title, and tapping it opens LinkDispatcher with the link URL as its data. A message without text
 * posts nothing, and so does any message received at 23:00 local time.
 */
package com.weldetra.android.baby.notif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import com.google.firebase.messaging.RemoteMessage;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.ui.LinkDispatcher;
import java.util.Calendar;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** PUSH-RECV: a data message becomes a notification whose tap opens its deep link in LinkDispatcher. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class GCMReceiverServiceTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /**
   * TimeZone.setDefault changes the zone for the whole JVM, so the original is kept here to
   * restore after each test.
   */
  private TimeZone saved;

  /** Messages are dropped in the quiet hours (22:00-07:59 local): the device's zone is set to midday. */
  @Before
  public void midday() {
    saved = TimeZone.getDefault();
    localHour(12);
  }

  /** A zone where the local hour is now the given one. */
  private static void localHour(int hour) {
    // This is the current hour of the day in UTC, from 0 to 23.
    int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
    // The offset lies between -12 and +11: for a local hour of 12 at 03 UTC, (12 - 3 + 36) % 24 -
    // 12 = 9 gives GMT+9, and at 20 UTC it gives GMT-8; the +36 keeps the left operand of %
    // non-negative, and %+d always writes the sign.
    TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", (hour - utcHour + 36) % 24 - 12)));
  }

  @After
  public void restore() {
    TimeZone.setDefault(saved);
  }

  private static NotificationManager receive(RemoteMessage message) {
    // setupService creates the service and runs its onCreate before the message is delivered.
    GCMReceiverService service = Robolectric.setupService(GCMReceiverService.class);
    service.onMessageReceived(message);
    return SignedIn.app().getSystemService(NotificationManager.class);
  }

  @Test
  public void messageShowsANotificationOpeningItsLink() throws Exception {
    SignedIn.signIn("ada@example.com");
    NotificationManager nm = receive(new RemoteMessage.Builder("app@fcm").addData("title", "Bo's week")
        .addData("text", "Your weekly report is ready").addData("ntf_type", "7")
        .addData("links", "[{\"url\":\"https://baby.site.example/log/diaper\",\"text\":\"Open\"}]").build());

    // A notification posted under any id other than 1001 gives null here.
    Notification shown = shadowOf(nm).getNotification(1001);
    assertNotNull("no notification", shown);
    assertEquals("Bo's week", shadowOf(shown).getContentTitle().toString());
    // The shadow of the content PendingIntent returns the Intent it was built from, so the test
    // can check its target and data.
    Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
    assertEquals(LinkDispatcher.class.getName(), tap.getComponent().getClassName());
    assertEquals("https://baby.site.example/log/diaper", tap.getData().toString());
  }

  @Test
  public void messageWithoutTextShowsNothing() throws Exception {
    NotificationManager nm = receive(new RemoteMessage.Builder("app@fcm").addData("title", "Hi").build());
    // This test does not sign in; the message has a title but no text.
    assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
  }

  @Test
  public void quietHoursDropTheMessage() throws Exception {
    // This runs after midday() has set the zone, so the local hour becomes 23, inside the quiet
    // hours.
    localHour(23);
    NotificationManager nm = receive(new RemoteMessage.Builder("app@fcm").addData("title", "Hi")
        .addData("text", "there").build());
    assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
  }
}
