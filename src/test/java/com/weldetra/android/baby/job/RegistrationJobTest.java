package com.weldetra.android.baby.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import java.lang.reflect.Field;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** PUSH-REG: the registration job sends the device's push token as a gcm_token change. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppStart.ProvidersFirst.class, RegistrationJobTest.PlayServices.class,
    RegistrationJobTest.Messaging.class},
    instrumentedPackages = {"com.google.android.gms.common", "com.google.firebase.messaging"})
public class RegistrationJobTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  static final String TOKEN = "push-token-for-this-device";

  /** The host's part: Play services are present on this device. */
  @Implements(GoogleApiAvailability.class)
  public static class PlayServices {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
      return ConnectionResult.SUCCESS;
    }
  }

  /** The host's part: the push service hands this device a token (no Google server is called). */
  @Implements(FirebaseMessaging.class)
  public static class Messaging {
    /** An instance that runs none of the library's start-up (which would call Google's servers). */
    @Implementation
    protected static FirebaseMessaging getInstance() throws Exception {
      Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
      theUnsafe.setAccessible(true);
      Object unsafe = theUnsafe.get(null);
      Object instance = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, FirebaseMessaging.class);
      Field shadow = FirebaseMessaging.class.getDeclaredField("__robo_data__");
      shadow.setAccessible(true);
      shadow.set(instance, new Messaging());
      return (FirebaseMessaging) instance;
    }

    @Implementation
    protected Task<String> getToken() {
      return Tasks.forResult(TOKEN);
    }
  }

  @Test
  public void sendsPushTokenAsChange() throws Exception {
    SignedIn.signIn("ada@example.com");
    RegistrationJob.schedule(SignedIn.app());

    // The change is queued, then the sync it starts sends it at once: watch the queue closely.
    boolean queued = false;
    for (long end = System.currentTimeMillis() + 5000; !queued && System.currentTimeMillis() < end; Thread.sleep(1)) {
      shadowOf(Looper.getMainLooper()).idle();
      queued = SignedIn.count("PushItem", "data LIKE ?", "%\"gcm_token\":\"" + TOKEN + "\"%") == 1;
    }
    assertEquals("no gcm_token change queued", true, queued);
    assertNotNull("registration not marked done", AppStart.waitFor(() ->
        new LocalUserPref(SignedIn.app()).getBoolean2("glow.GCM.fetched", false) ? true : null));
  }
}
