/*
 * Opens the tabbed home through the limited home's edit button and checks what it shows. The local
 * prefs set before opening decide the first tab. With no community visit today, the community tab
 * shows and a visit time is stored; with a visit today and a new alert, the alert tab shows and
 * the flag is cleared. Other tests check the insight popup and the storing of a like, and that a
 * stale last sync time starts a pull whose start and success events are heard.
 */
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
import com.weldetra.android.baby.base.BabyApplication;
import com.weldetra.android.baby.storage.db.Insight;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.trion.data.SimpleDate;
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
    // Built without an intent, then idled so its fragments are attached before the asserts.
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
    // Opening the tabbed home also finishes the limited home.
    assertTrue(limited.isFinishing());
    MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    // Idling commits MainActivity's fragment transactions, so the container holds the first tab's
    // fragment.
    shadowOf(Looper.getMainLooper()).idle();
    return main;
  }

  /**
   * The fragment in the container is the tab currently shown.
   */
  private static Fragment shown(MainActivity main) {
    return main.getSupportFragmentManager().findFragmentById(R.id.container);
  }

  @Test
  public void limitedHomeOpensTabbedHomeWhoseBarSwitchesTabs() throws Exception {
    SignedIn.signIn("tabs@example.com");
    MainActivity main = openFromLimitedHome();

    BottomBar bar = main.findViewById(R.id.bottomBar);
    // The bar has one child per TabInfo value.
    assertEquals(TabInfo.values().length, bar.getChildCount());
    // Not visited today: the community tab is brought forward, and the visit is kept.
    assertTrue(shown(main) instanceof CommunityHomeRnFragment);
    assertTrue(new LocalUserPref(main).getCommunityVisitTime() > 0);

    // TabInfo's position is the tab's index in the bar.
    bar.getTabAtPosition(TabInfo.ALERT.position).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(shown(main) instanceof AlertFragment);
    assertEquals("Alerts", bar.getTabAtPosition(TabInfo.ALERT.position).getText().toString());
  }

  @Test
  public void newAlertBringsTheAlertTabAndIsMarkedSeen() throws Exception {
    SignedIn.signIn("alert@example.com");
    LocalUserPref pref = new LocalUserPref(SignedIn.app());
    // A visit time of now counts as visited today, so the community tab is not brought forward and
    // the new-alert flag decides the tab.
    pref.setCommunityVisitTime(System.currentTimeMillis());
    pref.setHasNewAlert(true);

    MainActivity main = openFromLimitedHome();

    assertTrue(shown(main) instanceof AlertFragment);
    // Showing the alert tab clears the new-alert flag.
    assertFalse(pref.hasNewAlert());
  }

  /** Finds the popup row whose title shows [title]. */
  private static android.view.View rowWithTitle(androidx.recyclerview.widget.RecyclerView list, String title) {
    // Measuring and laying out at 1080x4000 makes the RecyclerView bind its rows; without a layout
    // it has no children. Only rows that fit in those 4000 pixels are searched.
    list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 4000);
    for (int i = 0; i < list.getChildCount(); i++) {
      android.view.View row = list.getChildAt(i);
      androidx.databinding.ViewDataBinding b = androidx.databinding.DataBindingUtil.getBinding(row);
      // Rows with other bindings are skipped; a row matches only on its exact header title text.
      if (b instanceof com.weldetra.android.baby.databinding.InsightPopItemBinding
          && title.equals(((com.weldetra.android.baby.databinding.InsightPopItemBinding) b).headerTitle.getText().toString())) {
        return row;
      }
    }
    // Returning null lets waitFor keep polling until the row is bound.
    return null;
  }

  @Test
  public void aPulledPopupInsightShowsTheInsightPopupWithTheBabysInsights() throws Exception {
    SignedIn.signIn("insight@example.com");
    BabyApplication app = SignedIn.app();
    Insight insight = new Insight();
    // Reference id 7001 is the key the liked query below looks up.
    insight.setReferenceId(7001L);
    // The insight belongs to the signed-in baby, so it should be listed among that baby's
    // insights.
    insight.setBabyId(new BabyPref(app).getBabyId(0));
    insight.setTitle("Your baby slept well");
    insight.setBody("Three naps yesterday.");
    insight.setHtmlBody("<p>Three naps yesterday.</p>");
    insight.setCanPopup(1);
    insight.setDateCreated(SimpleDate.today().toString());
    insight.setTimeCreated(System.currentTimeMillis() / 1000);
    // What a pull does with the insights it brings.
    app.getComponent().insightHelperProvider.get().queueInsightChanges(new Insight[] {insight});

    MainActivity main = openFromLimitedHome();

    // The popup is found by its fragment tag "InsightPopup".
    InsightPopup popup = (InsightPopup) main.getSupportFragmentManager().findFragmentByTag("InsightPopup");
    assertNotNull("no insight popup", popup);
    assertTrue(popup.normalButton.isSelected());
    android.view.View row = AppStart.waitFor(() -> rowWithTitle(popup.recyclerView, "Your baby slept well"));
    assertNotNull("the baby's insight is not listed", row);

    // Like: the row shows it and the insight is stored liked.
    com.weldetra.android.baby.databinding.InsightPopItemBinding b = androidx.databinding.DataBindingUtil.getBinding(row);
    b.likeButton.performClick();
    // executePendingBindings applies the like to the row's views at once, so the label can be read
    // right away.
    b.executePendingBindings();
    assertEquals(main.getString(R.string.insight_liked), b.likeLabel.getText().toString());
    // The like is stored asynchronously. Each poll reads the liked column for reference_id 7001
    // and closes its cursor in finally, and returns null until the value is 1.
    assertNotNull("like not stored", AppStart.waitFor(() -> {
      android.database.Cursor c = app.getComponent().dbModelProvider.get().getReadableDatabase().rawQuery(
          "select liked from Insight where reference_id=?", new String[] {"7001"});
      try {
        return c.moveToFirst() && c.getInt(0) == 1 ? true : null;
      } finally {
        c.close();
      }
    }));
  }

  /** Hears the sync presenter's events. */
  public static class SyncEvents {
    /**
     * A copy-on-write list lets events be added from the posting thread while the test thread
     * reads its size.
     */
    public final java.util.List<Object> seen = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * This EventBus finds subscriber methods named onEvent and picks them by their parameter type.
     */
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
    // A last sync time of 0 makes the last pull stale, so resuming must start a new one.
    syncPrefs.putLong(0L, "keyUserLastSyncTime");
    SyncEvents events = new SyncEvents();
    de.greenrobot.event.EventBus.getDefault().register(events);

    openFromLimitedHome();

    // Exactly two events: a start, then a success.
    assertNotNull("no pull on resume", AppStart.waitFor(() -> events.seen.size() == 2 ? true : null));
    assertTrue(events.seen.get(0) instanceof SyncPresenter.SyncStartEvent);
    assertTrue(events.seen.get(1) instanceof SyncPresenter.SyncSuccessEvent);
    assertTrue(syncPrefs.getLastPullTime() > 0);
    // Unregistered so events from later tests do not reach this listener.
    de.greenrobot.event.EventBus.getDefault().unregister(events);
  }
}
