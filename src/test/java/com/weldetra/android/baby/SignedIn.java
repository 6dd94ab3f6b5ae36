package com.weldetra.android.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.database.Cursor;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.google.gson.JsonObject;
import com.weldetra.android.baby.base.BabyApplication;
import com.weldetra.android.baby.di.DaggerAppComponent;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.baby.ui.landing.BoardingConductor;
import com.weldetra.android.baby.ui.landing.CreateBabyActivity;
import com.weldetra.android.baby.ui.landing.SignInActivity;
import com.weldetra.android.trion.rest.JsonDataResponse;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Shared setup of the job tests: a user signed in on this device with one baby, built as the sign-in
 * screen's success path builds it (server sign-in through the app's UserAPI, then
 * BoardingConductor.handleSignUpSuccess with a baby queued on the create-baby step: account, baby on
 * the server, pull into prefs and DB).
 */
public final class SignedIn {
  public static final String PASSWORD = "secret1";

  private SignedIn() {}

  public static BabyApplication app() {
    return (BabyApplication) RuntimeEnvironment.getApplication();
  }

  public static DaggerAppComponent component() {
    return app().getComponent();
  }

  /** Signs up and in as email with a baby; returns the baby's id, as the app keeps it. */
  public static long signIn(String email) throws Exception {
    AppStart.signUpOnServer(email, PASSWORD);
    DaggerAppComponent c = component();
    JsonDataResponse<JsonObject> resp = c.userAPIProvider.get().signIn(email, PASSWORD).toBlocking().first();
    assertEquals(0, resp.getRc());
    CreateBabyActivity.Companion.setPendingReqData(
        new CreateBabyActivity.ReqData("Bo", "", "F", "2026/10/01", "", "mother", 0));
    signUpSuccess(resp);
    long babyId = new BabyPref(app()).getBabyId(0L);
    assertNotNull("no baby pulled", babyId > 0 ? babyId : null);
    synced();
    return babyId;
  }

  /** The sign-in screen's success path for the server's answer, run off the main thread as the screen runs it. */
  public static void signUpSuccess(JsonDataResponse<JsonObject> resp) throws InterruptedException {
    SignInActivity host = Robolectric.buildActivity(SignInActivity.class).get();
    BoardingConductor conductor = component().boardingConductorProvider.get();
    AtomicReference<Object> done = new AtomicReference<>();
    Thread flow = new Thread(() -> {
      try {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
            (scope, cont) -> conductor.handleSignUpSuccess(host, resp.getData(), cont));
        done.set("ok");
      } catch (Throwable t) {
        done.set(t);
      }
    });
    flow.start();
    Object result = AppStart.waitFor(done::get);
    if (result instanceof Throwable) {
      throw new AssertionError("sign-in flow failed", (Throwable) result);
    }
    assertNotNull("sign-in flow did not finish", result);
  }

  /** The host's part: the device's network is up and validated (WorkManager's network constraint). */
  public static void online() {
    ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
    NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
    shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
  }

  /** Waits until the sync that the last local change started has pushed and pulled (its pull would undo a change made meanwhile). */
  public static void synced() throws InterruptedException {
    AppStart.waitFor(() -> {
      try {
        for (WorkInfo job : WorkManager.getInstance(app()).getWorkInfosByTag("glow.syncJob.now").get()) {
          if (!job.getState().isFinished()) return null;
        }
        return true;
      } catch (Exception e) {
        throw new AssertionError(e);
      }
    });
  }

  /** Waits until the sync has brought the server to what the check says (a sync may start a moment after the change), then until it is done. */
  public static boolean synced(java.util.function.BooleanSupplier check) throws InterruptedException {
    Boolean held = AppStart.waitFor(() -> check.getAsBoolean() ? true : null);
    synced();
    return held != null;
  }

  /** What the server holds for the baby, as a device with no sync token yet (a new sign-in) pulls it. */
  public static String serverData(long babyId) {
    String fresh = "{\"data\":{\"user\":{},\"babies\":[{\"baby_id\":" + babyId + "}]}}";
    return component().userAPIProvider.get()
        .pull(RequestBody.create(fresh, MediaType.parse("application/json")))
        .toBlocking().first().getData().toString();
  }

  /** Number of rows of table where column = value, read through the app's DbModel. */
  public static int count(String table, String where, String... args) {
    try (Cursor c = component().dbModelProvider.get().getReadableDatabase()
        .rawQuery("SELECT COUNT(*) FROM " + table + " WHERE " + where, args)) {
      c.moveToFirst();
      return c.getInt(0);
    }
  }

  /** The test's own purchase: the server's plans with premium held for a day, as the plan manager stores them. */
  public static void premiumPlan() {
    long now = System.currentTimeMillis() / 1000;
    app().getSharedPreferences("UserPlan", android.content.Context.MODE_PRIVATE).edit().putString("user_plans",
        "{\"user_plans\":[{\"plan\":\"premium\",\"time_expired\":" + (now + 86400) + "}],\"time\":" + now + "}")
        .commit();
  }

  private static Boolean wasPremium;

  /** premiumPlan() and the app's premium flag; the class's @After calls restorePremium(). */
  public static void premium() {
    premiumPlan();
    wasPremium = com.weldetra.android.baby.logic.PremiumManager.INSTANCE.getPremiumStatusData().getValue();
    com.weldetra.android.baby.logic.PremiumManager.INSTANCE.getPremiumStatusData().setValue(true);
  }

  public static void restorePremium() {
    if (wasPremium != null) {
      com.weldetra.android.baby.logic.PremiumManager.INSTANCE.getPremiumStatusData().setValue(wasPremium);
      wasPremium = null;
    }
  }
}
