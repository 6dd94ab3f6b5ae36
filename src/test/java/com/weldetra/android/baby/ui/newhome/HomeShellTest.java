/*
 * Checks the app's entry path and two reactions of the home screen, each test signing in its own
 * user against the class-wide server. The launch test resolves the launcher activity from the
 * package manager and lets it route to NewHomeActivity. It then builds home from that same intent
 * and waits for the home tab's baby and the server's tab config. The other two open home directly,
 * wait for its baby, and post an event on the Train bus. One expects ForecastPrefs' weekly update
 * flag to be cleared; the other expects home to restart the root screen in a fresh task.
 */
package com.weldetra.android.baby.ui.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.event.UserLogoutEvent;
import com.weldetra.android.baby.pref.ForecastPrefs;
import com.weldetra.android.baby.ui.RootActivity;
import com.weldetra.android.baby.ui.newhome.cards.forecast.OpenForecastEvent;
import com.weldetra.android.trion.base.Train;
import java.util.List;
import java.util.Set;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** HOME-SHELL: the launcher sends a signed-in user with a baby home, which shows its tabs with home selected. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class HomeShellTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  @SuppressWarnings("unchecked")
  public void launcherOpensHomeWithItsTabs() throws Exception {
    SignedIn.signIn("ada@example.com");
    // The birthday the sign-up screen sends with the account (1990-01-02, epoch seconds).
    SignedIn.component().userPrefProvider.get().putString("birthday", "631238400");
    // The launcher activity is found through the package manager rather than named, so the test
    // follows whatever the manifest marks as MAIN and LAUNCHER for this package.
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(SignedIn.app().getPackageName());
    List<ResolveInfo> found = SignedIn.app().getPackageManager().queryIntentActivities(main, 0);
    // Makes the intent explicit with the resolved class, so the built activity receives it as its
    // own starting intent.
    main.setClassName(SignedIn.app(), found.get(0).activityInfo.name);
    Activity root = Robolectric.buildActivity(
        (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name), main).setup().get();

    // The root may route only after background work, so this polls for its next started intent
    // instead of reading it once.
    Intent next = AppStart.waitFor(() -> shadowOf(root).getNextStartedActivity());
    assertNotNull("root started nothing", next);
    assertEquals(NewHomeActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(root.isFinishing());

    // Home is built from the intent the root started, so any extras the root put on it reach home.
    NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class, next).create().start().resume().get();
    BottomNavigationView tabs = home.findViewById(R.id.bottomNavigation);
    // Home's tab and its baby shown, and the server's tab config applied (the shop tab it leaves out is gone).
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof NewHomeFragment
        && ((NewHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container))
            .getHomeTabViewModel().getBaby() != null
        && tabs.getMenu().findItem(R.id.navigation_shop) == null ? true : null);
    // The community tab must survive the server's tab config, while the shop tab is removed.
    assertNotNull(tabs.getMenu().findItem(R.id.navigation_community));
    assertEquals(R.id.navigation_home, tabs.getSelectedItemId());
    assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof NewHomeFragment);
  }

  /** The home's forecast card posts OpenForecastEvent when tapped: the home's view model marks the update seen. */
  @Test
  public void openedForecastClearsItsUpdate() throws Exception {
    long babyId = SignedIn.signIn("bo@example.com");
    ForecastPrefs prefs = new ForecastPrefs(SignedIn.app());
    // The set holds baby ids as strings; adding this baby's id marks its weekly forecast update as
    // unseen.
    prefs.putStringSet(ForecastPrefs.KEY_HAS_FORECAST_WEEKLY_UPDATE, Set.of(String.valueOf(babyId)));
    NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).create().start().resume().get();
    NewHomeFragment tab = (NewHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    assertNotNull("no baby on home", AppStart.waitFor(() -> tab.getHomeTabViewModel().getBaby()));

    Train.getInstance().post(new OpenForecastEvent());
    // The supplier returns null while the update is still flagged, so the wait ends once home's
    // view model has cleared it.
    AppStart.waitFor(() -> prefs.hasForecastUpdate(babyId, true) ? null : true);
    assertFalse(prefs.hasForecastUpdate(babyId, true));
  }

  /** Logging out leaves home without a baby: home starts the root screen in a new, cleared task and finishes. */
  @Test
  public void homeWithoutBabyRestartsRootInAClearedTask() throws Exception {
    SignedIn.signIn("cy@example.com");
    NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).create().start().resume().get();
    NewHomeFragment tab = (NewHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    assertNotNull("no baby on home", AppStart.waitFor(() -> tab.getHomeTabViewModel().getBaby()));

    Train.getInstance().post(new UserLogoutEvent());
    // The started intent is read only once home is finishing, so it is the one home started on
    // leaving.
    Intent root = AppStart.waitFor(() -> home.isFinishing() ? shadowOf(home).getNextStartedActivity() : null);
    assertNotNull("home did not leave", root);
    assertEquals(RootActivity.class.getName(), root.getComponent().getClassName());
    int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
    // Masking with both flags checks that each is set and ignores any other flags on the intent;
    // NEW_TASK alone would fail.
    assertEquals(task, root.getFlags() & task);
  }
}
