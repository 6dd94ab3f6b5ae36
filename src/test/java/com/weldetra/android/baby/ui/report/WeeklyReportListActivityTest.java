/*
 * Tests the weekly-report list and single-report screens under Robolectric, against the test
 * server that SERVER starts for the class. Each test signs in its own account, builds an intent
 * carrying the baby id and page source, and builds the activity from it. Loads arrive
 * asynchronously, so each test polls with AppStart.waitFor, whose lambda returns null for "not
 * yet" and a value once the state is reached, before it asserts. The flows covered are: opening,
 * refreshing a week through the dialog and then opening its report, opening for a non-current
 * baby, and leaving a report screen before its data arrives.
 */
package com.weldetra.android.baby.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.storage.db.Baby;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.baby.ui.landing.CreateBabyActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** REPORT-WEEKLY: the weekly-report list opens for the baby (as its notification link opens it) and offers a refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class WeeklyReportListActivityTest {
  /**
   * Static, so one server serves every test in the class; each test signs in with a different
   * address, so their accounts stay apart.
   */
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void listOpensWithRefreshOffer() throws Exception {
    // The returned id is the account's baby, and it is passed to the screen as its baby id.
    long babyId = SignedIn.signIn("ada@example.com");
    // These literal extra keys must match the keys the activity reads.
    Intent intent = new Intent(SignedIn.app(), WeeklyReportListActivity.class)
        .putExtra("com.weldetra.android.baby.arg_baby_id", babyId)
        .putExtra("com.weldetra.android.baby.arg_page_source", "notification");
    WeeklyReportListActivity screen = Robolectric.buildActivity(WeeklyReportListActivity.class, intent).setup().get();
    // The adapter and the "Refresh" summary text both arrive asynchronously, so the wait holds
    // until both are present.
    AppStart.waitFor(() -> ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter() != null
        && ((TextView) screen.findViewById(R.id.summaryText)).getText().toString().contains("Refresh") ? true : null);
    // The wait's result is discarded, so both conditions are asserted again here.
    assertNotNull(((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter());
    assertTrue(((TextView) screen.findViewById(R.id.summaryText)).getText().toString().contains("Refresh"));
  }

  /** Refreshing a week through the dialog makes its report, which the list then shows and opens. */
  @Test
  public void refreshedWeekOpens() throws Exception {
    long babyId = SignedIn.signIn("bea@example.com");
    // A do-nothing observer keeps the LiveData observed, so it can produce the value that the wait
    // below reads with getValue.
    SignedIn.component().babyInfoDataManagerProvider.get().getCurrentBabyView().observeForever(baby -> { });
    SignedIn.component().babyInfoDataManagerProvider.get().load("NewHomeActivity");
    AppStart.waitFor(() -> SignedIn.component().babyInfoDataManagerProvider.get().getCurrentBabyView().getValue());
    Intent intent = new Intent(SignedIn.app(), WeeklyReportListActivity.class)
        .putExtra("com.weldetra.android.baby.arg_baby_id", babyId)
        .putExtra("com.weldetra.android.baby.arg_page_source", "notification");
    WeeklyReportListActivity screen = Robolectric.buildActivity(WeeklyReportListActivity.class, intent).setup().get();
    // The action button only becomes visible once the screen has weeks to offer.
    AppStart.waitFor(() -> screen.findViewById(R.id.actionButton).getVisibility() == View.VISIBLE ? true : null);
    // The click opens a confirmation dialog, and its positive button sends the refresh request.
    screen.findViewById(R.id.actionButton).performClick();
    ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The refresh request has made the week's report on the server.
    AppStart.waitFor(() -> {
      // The server is queried directly: the blocking RxJava call takes the first response and
      // reads its data list.
      java.util.List<WeeklyReportModel> made = SignedIn.component().userAPIProvider.get().getWeeklyReports(babyId)
          .toBlocking().first().getData();
      // Both a null list and an empty list mean the report is not made yet.
      return made == null || made.isEmpty() ? null : true;
    });

    // A second instance built from the same intent loads afresh, so it sees the report that now
    // exists.
    WeeklyReportListActivity again = Robolectric.buildActivity(WeeklyReportListActivity.class, intent).setup().get();
    RecyclerView list = again.findViewById(R.id.recyclerView);
    assertNotNull("no report made", AppStart.waitFor(() -> again.getReports().length > 0 ? true : null));
    // Robolectric lays out nothing by itself, and RecyclerView creates its rows only during
    // layout, so without measure and layout getChildAt(0) would be null.
    list.measure(0, 0);
    list.layout(0, 0, 1000, 2000);
    list.getChildAt(0).performClick();
    // Robolectric records the started intent instead of launching it, and the class name shows
    // which screen the row opened.
    assertEquals(WeeklyReportActivity.class.getName(),
        shadowOf(again).getNextStartedActivity().getComponent().getClassName());
  }

  /** Opened for a baby that is not the current one, the list switches to it and then offers its weeks. */
  @Test
  public void otherBabySwitchedToAndOffered() throws Exception {
    long bo = SignedIn.signIn("cal@example.com");
    SignedIn.online();
    // A second baby added on the server (as the add-baby screen does), then pulled; Bo stays current.
    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
        SignedIn.component().boardingConductorProvider.get().createBaby(
            new CreateBabyActivity.ReqData("Cy", "", "M", "2026/09/01", "", "father", 0), cont));
    SignedIn.component().pullerProvider.get().pullSafely();
    // Every baby whose id is not the signed-in one overwrites cy, so with more than two babies the
    // last one wins, and with none cy stays 0.
    long cy = 0;
    for (Baby b : SignedIn.component().babyReaderProvider.get().getBabies()) {
      if (b.getBabyId() != bo) cy = b.getBabyId();
    }
    // cy is reassigned in the loop and so cannot be captured by a lambda; this effectively-final
    // copy can be.
    long other = cy;
    SignedIn.component().babyInfoDataManagerProvider.get().load("NewHomeActivity");
    // The wait gives the load time to finish before the list is opened for the other baby.
    AppStart.waitFor(() -> SignedIn.component().babyInfoDataManagerProvider.get().getBabyAndRelationsView().getValue());
    Intent intent = new Intent(SignedIn.app(), WeeklyReportListActivity.class)
        .putExtra("com.weldetra.android.baby.arg_baby_id", other)
        .putExtra("com.weldetra.android.baby.arg_page_source", "notification");
    WeeklyReportListActivity screen = Robolectric.buildActivity(WeeklyReportListActivity.class, intent).setup().get();
    // The switch is seen in BabyPref, where 0 is the default when no baby is stored.
    assertNotNull("Cy not switched to",
        AppStart.waitFor(() -> new BabyPref(SignedIn.app()).getBabyId(0L) == other ? true : null));
    // The button appears only after the switch, once that baby's weeks have loaded.
    assertNotNull("no weeks offered for Cy",
        AppStart.waitFor(() -> screen.findViewById(R.id.actionButton).getVisibility() == View.VISIBLE ? true : null));
    SignedIn.synced();
  }

  /** A week's report left before it arrived (opened, then the user leaves at once) loads when the user returns. */
  @Test
  public void reportLeftWhileLoadingLoadsOnReturn() throws Exception {
    long babyId = SignedIn.signIn("dee@example.com");
    // Week 0's report is made on the server and blocked on, so it exists before the screen asks
    // for it.
    SignedIn.component().userAPIProvider.get().refreshWeeklyReport(babyId, 0).toBlocking().first();
    // ARG_WEEK 0 matches the week refreshed above.
    Intent intent = new Intent(SignedIn.app(), WeeklyReportActivity.class)
        .putExtra("com.weldetra.android.baby.arg_baby_id", babyId)
        .putExtra(WeeklyReportActivity.ARG_WEEK, 0)
        .putExtra(WeeklyReportActivity.ARG_PAGE_SOURCE, "weekly_report");
    // The controller is kept so that lifecycle steps can be driven one by one.
    ActivityController<WeeklyReportActivity> controller = Robolectric.buildActivity(WeeklyReportActivity.class, intent);
    // Stopping before resume is the user leaving while the report is still loading.
    controller.create().start().stop();
    // restart then resume is the return, and the data has to load from here.
    controller.restart().resume();
    assertNotNull("report not loaded on return", AppStart.waitFor(() -> controller.get().getWeeklyReportData()));
  }
}
