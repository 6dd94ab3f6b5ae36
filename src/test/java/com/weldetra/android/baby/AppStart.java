package com.weldetra.android.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;
import java.nio.file.Files;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;
import stubs.server.BabyServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldetra.android.baby.di.AppModule;
import com.weldetra.android.baby.di.AppModule_ProvideRetrofitFactory;
import com.weldetra.android.baby.di.AppModule_ProvideUserAPIFactory;
import com.weldetra.android.baby.rest.UserAPI;
import java.util.function.Supplier;
import okhttp3.OkHttpClient;
import org.json.JSONObject;

/**
 * The start: the Application named in the manifest, then its launcher activity and each activity
 * started from there, with the server replacement on this machine. A PNG of each screen shown goes
 * to target/screens (relative to the module's directory, or -Dscreens.dir).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppStart.ProvidersFirst.class)
public class AppStart {

  /**
   * The host's part Robolectric leaves out: an installed package has a native library folder, and
   * Android starts the manifest's content providers (highest initOrder first, e.g. FirebaseInitProvider)
   * before Application.onCreate.
   */
  @Implements(Instrumentation.class)
  public static class ProvidersFirst extends ShadowInstrumentation {
    @Implementation
    protected void callApplicationOnCreate(Application app) throws Exception {
      File lib = new File(app.getApplicationInfo().dataDir, "lib");
      lib.mkdirs();
      app.getApplicationInfo().nativeLibraryDir = lib.getPath();
      // Its process is named after the package (Robolectric leaves the name out once the manifest's
      // application has meta-data; WorkManager then takes this for a secondary process and runs no job).
      if (app.getApplicationInfo().processName == null) {
        app.getApplicationInfo().processName = app.getPackageName();
      }
      // Android's runtime sets a default uncaught-exception handler in every process (Crashlytics hands on to it).
      if (Thread.getDefaultUncaughtExceptionHandler() == null) {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
      }
      ProviderInfo[] providers = app.getPackageManager()
          .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
      if (providers != null) {
        ProviderInfo[] ordered = Arrays.stream(providers)
            .sorted(Comparator.comparingInt((ProviderInfo p) -> -p.initOrder)).toArray(ProviderInfo[]::new);
        for (ProviderInfo info : ordered) {
          ((ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance())
              .attachInfo(app, info);
        }
      }
      // Each test is a new process: no WorkManager is left from an earlier test's Application.
      forgetWorkManager();
      // Nor the view-model factory that the lifecycle library keeps once per process, with its Application.
      for (java.lang.reflect.Field field : androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredFields()) {
        if (java.lang.reflect.Modifier.isStatic(field.getModifiers())
            && field.getType() == androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class) {
          field.setAccessible(true);
          field.set(null, null);
        }
      }
      // Nor the event buses with an earlier Application's subscribers, the timer service's foreground
      // notification id, the log limits cached for its
      // babies, and the DataStores that the app's `by preferencesDataStore` properties keep once per
      // process (in that Application's files).
      for (Class<?> bus : new Class<?>[] {de.greenrobot.event.EventBus.class, org.greenrobot.eventbus.EventBus.class}) {
        java.lang.reflect.Field field = bus.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
      }
      com.weldetra.android.trion.base.Train.instance = null;
      java.lang.reflect.Field bound = com.weldetra.android.baby.service.TimerService.class.getDeclaredField("boundNtfId");
      bound.setAccessible(true);
      bound.setInt(null, -1);
      com.weldetra.android.baby.logic.LogConfManager.Companion.getLimitCache().clear();
      for (String owner : new String[] {"com.weldetra.android.baby.base.AppOpenAdApplicationKt",
          "com.weldetra.android.prime.gdpr.GlobLocalStoreKt", "com.weldetra.android.prime.onboarding.util.OnboardingStoreKtKt",
          "com.weldetra.android.prime.utils.QuickAccessHelper", "com.weldetra.android.ble.dearbaby.DearBabyStoreKt",
          "com.weldetra.android.baby.popup.PopupManagerKt", "com.weldetra.android.baby.popup.FeaturePromoPopKt",
          "com.weldetra.android.baby.logic.LogConfManagerKt"}) {
        for (java.lang.reflect.Field field : Class.forName(owner).getDeclaredFields()) {
          if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getName().endsWith("$delegate")) {
            field.setAccessible(true);
            Object delegate = field.get(null);
            java.lang.reflect.Field store = delegate.getClass().getDeclaredField("INSTANCE");
            store.setAccessible(true);
            store.set(delegate, null);
          }
        }
      }
      // A job that an earlier test left running may still open that Application's file once more.
      androidx.datastore.core.SingleProcessDataStore.Companion dataStores = androidx.datastore.core.SingleProcessDataStore.Companion;
      synchronized (dataStores.getActiveFilesLock$datastore_core()) {
        dataStores.getActiveFiles$datastore_core().clear();
      }
      // Nor the frames that Compose's main-thread dispatcher (kept once per process) waits for: Robolectric dropped
      // the earlier test's frame callback and queued task, and the dispatcher would wait for them without end. The
      // queued tasks (the snapshot manager's among them) run again; the earlier screens' frames are let go.
      kotlinx.coroutines.CoroutineDispatcher compose = (kotlinx.coroutines.CoroutineDispatcher)
          androidx.compose.ui.platform.AndroidUiDispatcher.Companion.getMain().get(kotlin.coroutines.ContinuationInterceptor.Key);
      java.lang.reflect.Field frames = compose.getClass().getDeclaredField("toRunOnFrame");
      frames.setAccessible(true);
      ((java.util.List<?>) frames.get(compose)).clear();
      for (String name : new String[] {"scheduledFrameDispatch", "scheduledTrampolineDispatch"}) {
        java.lang.reflect.Field field = compose.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.setBoolean(compose, false);
      }
      compose.dispatch(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, () -> { });
      app.onCreate();
      // WorkManager starts with this Application now: a call that an earlier test's leftover code makes first
      // would start it with that test's Application (its jobs on that test's data). One that such code made
      // while this Application started (a job of that test ending late) is undone, under WorkManager's own lock.
      java.lang.reflect.Field lock = androidx.work.impl.WorkManagerImpl.class.getDeclaredField("sLock");
      lock.setAccessible(true);
      synchronized (lock.get(null)) {
        androidx.work.impl.WorkManagerImpl started = androidx.work.impl.WorkManagerImpl.getInstance();
        if (started != null && started.getApplicationContext() != app) {
          forgetWorkManager();
        }
        androidx.work.WorkManager.getInstance(app);
      }
    }

    private static void forgetWorkManager() throws ReflectiveOperationException {
      for (String name : new String[] {"sDefaultInstance", "sDelegatedInstance"}) {
        java.lang.reflect.Field field = androidx.work.impl.WorkManagerImpl.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
      }
    }
  }

  private static final int MAX_SCREENS = 6;
  private static final long WAIT_MS = 5000;
  /** Background work (WorkManager jobs, server calls) may take longer on a busy machine. */
  private static final long JOB_WAIT_MS = 30000;

  /** Runs before Robolectric creates the Application, which reads the setting in its onCreate. */
  @ClassRule
  public static final ExternalResource SERVER = serverRule();

  /** The server replacement on a free port of this machine, with the app's base-URL setting on it. */
  public static ExternalResource serverRule() {
    return new ExternalResource() {
      private BabyServer server;

      @Override
      protected void before() throws IOException {
        server = BabyServer.start(0);
        System.setProperty("baby.server", server.baseUrl());
      }

      @Override
      protected void after() {
        server.stop();
      }
    };
  }

  /** The server replacement, started with this start data (the server store's JSON, read at its start). */
  public static RuleChain serverRule(String startData) {
    return RuleChain.outerRule(new ExternalResource() {
      private File file;

      @Override protected void before() throws Exception {
        file = File.createTempFile("server-data", ".json");
        Files.writeString(file.toPath(), startData);
        System.setProperty("baby.server.data", file.getPath());
      }

      @Override protected void after() {
        System.clearProperty("baby.server.data");
        file.delete();
      }
    }).around(serverRule());
  }

  /** A user that signed up earlier: the body SignUpActivity sends, through the app's own UserAPI. */
  public static void signUpOnServer(String email, String password) throws Exception {
    AppModule module = new AppModule();
    UserAPI api = new AppModule_ProvideUserAPIFactory(module,
        new AppModule_ProvideRetrofitFactory(module, OkHttpClient::new)).get();
    JSONObject user = new JSONObject().put("first_name", "Ada").put("email", email)
        .put("password", password).put("birthday_str", "1990/01/02");
    JsonObject body = JsonParser.parseString(new JSONObject().put("user", user).toString()).getAsJsonObject();
    assertEquals(0, api.signUp("", body).toBlocking().first().getRc());
  }

  /** Runs the main looper until the value is there (background work included), or null after a while. */
  public static <T> T waitFor(Supplier<T> value) throws InterruptedException {
    long end = System.currentTimeMillis() + JOB_WAIT_MS;
    while (true) {
      shadowOf(Looper.getMainLooper()).idle();
      T found = value.get();
      if (found != null || System.currentTimeMillis() > end) {
        return found;
      }
      Thread.sleep(50);
    }
  }

  @Test
  public void newUserGoesFromLauncherToWelcome() throws Exception {
    List<String> route = follow(launcherIntent());
    assertEquals("route " + route, "com.weldetra.android.baby.ui.landing.WelcomeActivity",
        route.get(route.size() - 1));
  }

  private static Intent launcherIntent() {
    Context context = RuntimeEnvironment.getApplication();
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(context.getPackageName());
    List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
    assertEquals("launcher activities", 1, found.size());
    return main.setClassName(context, found.get(0).activityInfo.name);
  }

  /** Builds the activity of the intent and each one it starts in turn; returns their class names. */
  @SuppressWarnings("unchecked")
  private static List<String> follow(Intent intent) throws Exception {
    List<String> route = new ArrayList<>();
    while (intent != null && route.size() < MAX_SCREENS) {
      assertNotNull("started activity has no component: " + intent, intent.getComponent());
      String name = intent.getComponent().getClassName();
      Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
      Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
      route.add(name);
      intent = nextStarted(activity);
      save(activity, route.size() + "-" + type.getSimpleName());
    }
    return route;
  }

  /** The next activity started (also from background work), waiting a little for it. */
  private static Intent nextStarted(Activity activity) throws InterruptedException {
    long end = System.currentTimeMillis() + WAIT_MS;
    while (true) {
      shadowOf(Looper.getMainLooper()).idle();
      Intent next = shadowOf(activity).getNextStartedActivity();
      if (next != null || System.currentTimeMillis() > end) {
        return next;
      }
      Thread.sleep(50);
    }
  }

  public static void save(Activity activity, String name) throws IOException {
    View decor = activity.getWindow().getDecorView();
    decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    decor.layout(0, 0, 480, 800);
    Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    File dir = new File(System.getProperty("screens.dir", "target/screens"));
    dir.mkdirs();
    try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  /** Lays the dialog out 480 px wide and saves it as a PNG. */
  public static void saveDialog(android.app.Dialog dialog, String name) throws IOException {
    View decor = dialog.getWindow().getDecorView();
    decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
    decor.layout(0, 0, 480, decor.getMeasuredHeight());
    Bitmap bitmap = Bitmap.createBitmap(480, decor.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    File dir = new File(System.getProperty("screens.dir", "target/screens"));
    dir.mkdirs();
    try (OutputStream png = new FileOutputStream(new File(dir, name + ".png"))) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
    }
  }

  /** The view's rectangle on the screen. */
  public static android.graphics.Rect onScreen(View view) {
    int[] at = new int[2];
    view.getLocationOnScreen(at);
    return new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
  }
}
