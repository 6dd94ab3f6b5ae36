/*
 * Starts the home activity, finds the AppInfoModule among the native modules that the freeway
 * package manager creates, and calls openInbox. The intent that this starts is recorded on the
 * application. It is then delivered to the running home as a new intent, after which the bottom
 * navigation must have the inbox item selected.
 */
package com.weldetra.android.freeway.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.ui.newhome.NewHomeActivity;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** RN AppInfo: a React Native page's openInbox brings home forward on its inbox tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class AppInfoModuleTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void openInboxShowsHomesInbox() throws Exception {
    SignedIn.signIn("ada@example.com");
    // Home is created, started and resumed but not made visible; the same controller later
    // receives the new intent, so the tab switch happens in this instance.
    ActivityController<NewHomeActivity> home = Robolectric.buildActivity(NewHomeActivity.class).create().start().resume();
    AppInfoModule appInfo = null;
    for (NativeModule m : SignedIn.component().freewayPackageManagerProvider.get()
        .createNativeModules(new ReactApplicationContext(SignedIn.app()))) {
      // The scan keeps the AppInfoModule among the created modules.
      if (m instanceof AppInfoModule) appInfo = (AppInfoModule) m;
    }
    appInfo.openInbox();

    // The start is read from the application's shadow, not an activity's, and polled because it
    // may be recorded after openInbox returns.
    Intent opened = AppStart.waitFor(() -> shadowOf(SignedIn.app()).getNextStartedActivity());
    assertNotNull("openInbox started nothing", opened);
    // newIntent delivers the started intent to the existing home, as if it were brought forward.
    home.newIntent(opened);
    assertEquals(R.id.navigation_inbox,
        ((BottomNavigationView) home.get().findViewById(R.id.bottomNavigation)).getSelectedItemId());
  }
}
