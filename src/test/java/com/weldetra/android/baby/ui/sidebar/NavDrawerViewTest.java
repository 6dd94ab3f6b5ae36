/*
 * Opens the home screen, waits for the baby's name on the top bar, and taps it. A drawer listener
 * records the drawer starting to open, because Robolectric does not run the slide. The test then
 * opens the drawer without animation, finds the NavDrawerView child, checks the texts it shows,
 * and taps its settings entry. Robolectric records the started intent, so the test reads it to
 * confirm the settings screen was opened.
 */
package com.weldetra.android.baby.ui.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.ComposeClicks;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.ui.newhome.HomeTopNavView;
import com.weldetra.android.baby.ui.newhome.NewHomeActivity;
import com.weldetra.android.baby.ui.profile.AccountSettingsActivity;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/** SIDEBAR: the home's baby button opens the sidebar with its sections, and its entries open their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class NavDrawerViewTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void babyButtonOpensTheSidebarWhoseSettingsEntryOpensSettings() throws Exception {
    SignedIn.signIn("ada@example.com");
    // Frames come as the clock moves (the home's premium bar pulses without end).
    ShadowChoreographer.setPaused(true);
    // With the Choreographer paused, frames advance only with the clock, so the endless animation
    // cannot keep the looper busy.
    NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class,
        NewHomeActivity.Companion.createIntent(SignedIn.app())).setup().get();
    // The top bar is Compose content loaded asynchronously, so the test polls until it shows the
    // baby's name.
    AppStart.waitFor(() -> ComposeClicks.shows(home.findViewById(R.id.topNav), "Bo") ? true : null);

    DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
    // An AtomicBoolean gives the anonymous listener a mutable flag while the reference stays
    // effectively final.
    AtomicBoolean sliding = new AtomicBoolean();
    drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
      @Override public void onDrawerStateChanged(int state) {
        // STATE_SETTLING is reported when the drawer starts moving on its own, which proves the
        // tap started opening it.
        if (state == DrawerLayout.STATE_SETTLING) sliding.set(true);
      }
    });
    HomeTopNavView topNav = home.findViewById(R.id.topNav);
    assertTrue("no baby name on the top bar", ComposeClicks.click(topNav, "Bo"));
    assertTrue("the sidebar did not start to open", sliding.get());
    // Robolectric runs no drawer slide (it settles while the drawer draws): the slide is ended here.
    drawer.openDrawer(GravityCompat.START, false);

    NavDrawerView sidebar = null;
    // The sidebar has no id lookup here; the scan keeps the last NavDrawerView among the drawer's
    // children.
    for (int i = 0; i < drawer.getChildCount(); i++) {
      if (drawer.getChildAt(i) instanceof NavDrawerView) sidebar = (NavDrawerView) drawer.getChildAt(i);
    }
    assertNotNull("no sidebar in the drawer", sidebar);
    // Expected labels come from resources, so they follow the test locale.
    assertTrue(ComposeClicks.shows(sidebar, home.getString(R.string.profile_app_family)));
    assertTrue(ComposeClicks.shows(sidebar, "Emma"));
    assertTrue(ComposeClicks.click(sidebar, home.getString(R.string.profile_settings)));
    // The result is null when nothing was started, which the next assert reports.
    Intent next = shadowOf(home).getNextStartedActivity();
    assertNotNull("the settings entry opened nothing", next);
    assertEquals(AccountSettingsActivity.class.getName(), next.getComponent().getClassName());
  }
}
