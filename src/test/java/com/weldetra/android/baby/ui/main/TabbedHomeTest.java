package com.weldetra.android.baby.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import androidx.fragment.app.Fragment;
import com.roughike.bottombar.BottomBar;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.pref.SyncPrefs;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.baby.ui.alert.AlertFragment;
import com.weldetra.android.baby.ui.newhome.LimitedHomeActivity;
import com.weldetra.android.prime.community.rn.CommunityHomeRnFragment;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The older tabbed home: the protection-mode home's edit button opens it; its bottom bar switches the tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class TabbedHomeTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /** Opens the limited home, taps its edit button and opens the tabbed home it starts. */
  private static MainActivity openFromLimitedHome() {
    LimitedHomeActivity limited = Robolectric.buildActivity(LimitedHomeActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(limited.getSupportFragmentManager().findFragmentById(R.id.community_feed_fragment)
        instanceof CommunityHomeRnFragment);
    Button edit = limited.findViewById(R.id.editButton);
    assertEquals("Edit", edit.getText().toString());
    edit.performClick();
    Intent next = shadowOf(limited).getNextStartedActivity();
    assertNotNull("edit opened nothing", next);
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(limited.isFinishing());
    MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return main;
  }

  private static Fragment shown(MainActivity main) {
    return main.getSupportFragmentManager().findFragmentById(R.id.container);
  }

  @Test
  public void limitedHomeOpensTabbedHomeWhoseBarSwitchesTabs() throws Exception {
    SignedIn.signIn("tabs@example.com");
    MainActivity main = openFromLimitedHome();

    BottomBar bar = main.findViewById(R.id.bottomBar);
    assertEquals(TabInfo.values().length, bar.getChildCount());
    // Not visited today: the community tab is brought forward, and the visit is kept.
    assertTrue(shown(main) instanceof CommunityHomeRnFragment);
    assertTrue(new LocalUserPref(main).getCommunityVisitTime() > 0);

    bar.getTabAtPosition(TabInfo.ALERT.position).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(shown(main) instanceof AlertFragment);
    assertEquals("Alerts", bar.getTabAtPosition(TabInfo.ALERT.position).getText().toString());
  }

  @Test
  public void newAlertBringsTheAlertTabAndIsMarkedSeen() throws Exception {
    SignedIn.signIn("alert@example.com");
    LocalUserPref pref = new LocalUserPref(SignedIn.app());
    pref.setCommunityVisitTime(System.currentTimeMillis());
    pref.setHasNewAlert(true);

    MainActivity main = openFromLimitedHome();

    assertTrue(shown(main) instanceof AlertFragment);
    assertFalse(pref.hasNewAlert());
  }

  /** Hears the sync presenter's events. */
  public static class SyncEvents {
    public final java.util.List<Object> seen = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void onEvent(SyncPresenter.SyncStartEvent e) {
      seen.add(e);
    }

    public void onEvent(SyncPresenter.SyncSuccessEvent e) {
      seen.add(e);
    }
  }

  @Test
  public void resumeWithAStalePullPullsAgain() throws Exception {
    SignedIn.signIn("pull@example.com");
    SyncPrefs syncPrefs = new SyncPrefs(SignedIn.app());
    syncPrefs.putLong(0L, "keyUserLastSyncTime");
    SyncEvents events = new SyncEvents();
    de.greenrobot.event.EventBus.getDefault().register(events);

    openFromLimitedHome();

    assertNotNull("no pull on resume", AppStart.waitFor(() -> events.seen.size() == 2 ? true : null));
    assertTrue(events.seen.get(0) instanceof SyncPresenter.SyncStartEvent);
    assertTrue(events.seen.get(1) instanceof SyncPresenter.SyncSuccessEvent);
    assertTrue(syncPrefs.getLastPullTime() > 0);
    de.greenrobot.event.EventBus.getDefault().unregister(events);
  }
}
