/*
 * Drives the add-log menu screen under Robolectric and checks what picking each tested entry does.
 * Each test signs in its own user, opens the menu through openAndPick the way the home's log
 * button does, and taps one grid entry by position. It then checks the started intent, the result
 * code, the finishing state or the stored new-badge flag. The class rule keeps one server for all
 * tests of the class.
 */
package com.weldetra.android.baby.ui.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.FragmentActivity;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.ui.dailyLog.DiaperLogActivity;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** ADD-LOG-MENU: picking a log type in the home's add-log menu opens that type's log screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class AddLogMenuActivityTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /** The menu as the home's log button opens it; returns it after tapping item index (grid order). */
  private static AddLogMenuActivity openAndPick(String email, int index) throws Exception {
    long babyId = SignedIn.signIn(email);
    FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    // The intent carries the "home_log_button" source and the signed-in baby's id, with a bare
    // FragmentActivity as its context.
    Intent intent = AddLogMenuActivity.Companion.createIntent(home, "home_log_button", babyId);
    AddLogMenuActivity menu = Robolectric.buildActivity(AddLogMenuActivity.class, intent).setup().get();
    ViewGroup grid = menu.findViewById(R.id.gridLayout);
    // The grid's children may not exist right after setup, so this polls until a child exists at
    // index; index 11 needs at least 12 children.
    View item = AppStart.waitFor(() -> grid.getChildCount() > index ? grid.getChildAt(index) : null);
    // The click goes to the entry's icon view, not to the entry itself.
    item.findViewById(R.id.menuItemIcon).performClick();
    return menu;
  }

  @Test
  public void pickingDiaperOpensTheDiaperLog() throws Exception {
    AddLogMenuActivity menu = openAndPick("ada@example.com", 1);
    Intent next = shadowOf(menu).getNextStartedActivity();
    assertEquals(DiaperLogActivity.class.getName(), next.getComponent().getClassName());
    // Picking diaper both starts the diaper log and closes the menu.
    assertTrue(menu.isFinishing());
  }

  @Test
  public void pickingGrowthReturnsOkAndStartsNothing() throws Exception {
    AddLogMenuActivity menu = openAndPick("bea@example.com", 6);
    assertNull(shadowOf(menu).getNextStartedActivity());
    // Growth starts nothing from the menu itself; it answers RESULT_OK, and HomeTimelineTest's
    // growth test expects home to open the growth log on that answer.
    assertEquals(Activity.RESULT_OK, shadowOf(menu).getResultCode());
    assertTrue(menu.isFinishing());
  }

  @Test
  public void pickingSolidsClearsItsNewBadge() throws Exception {
    // The flag is set to true before the menu opens, so the test can see the pick turn it off.
    new LocalPrefs(SignedIn.app()).putBoolean("fab.new.solid", true);
    AddLogMenuActivity menu = openAndPick("cai@example.com", 11);
    // The read defaults to true, so the check passes only if the pick stored false, not if the key
    // is merely missing.
    assertFalse(new LocalPrefs(SignedIn.app()).getBoolean2("fab.new.solid", true));
    assertEquals(View.GONE, ((ViewGroup) menu.findViewById(R.id.gridLayout)).getChildAt(11)
        .findViewById(R.id.menuItemNewLabel).getVisibility());
  }
}
