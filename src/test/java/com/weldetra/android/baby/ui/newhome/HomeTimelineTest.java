/*
 * Exercises home's timeline tab and its log cards against the class-wide server, with
 * Robolectric's native graphics. Tests store logs straight through the local client, or pull one
 * from the server, then open NewHomeActivity. They reach the timeline's TMLFragment and
 * TMLViewModel through timeline() and poll with holds(), newestCount() or idledUntil() until the
 * expected rows or card counts appear. Tests that lay home out pause the choreographer and keep
 * the controller in the home field. framesRunAgain then destroys home, unpauses frames and lets
 * the last frame run. openHome builds home without laying it out.
 */
package com.weldetra.android.baby.ui.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.logic.BabyParent;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.logic.Operation;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.util.JSONBuilder;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.android.baby.ui.chart.GrowthLogActivity;
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper;
import com.weldetra.android.baby.ui.dailyLog.DiaperLogActivity;
import com.weldetra.android.baby.ui.dailyLog.LogScreens;
import com.weldetra.android.baby.ui.homeredesign.HomeLogCardsVM;
import com.weldetra.android.baby.ui.homeredesign.logcard.DiaperCard;
import com.weldetra.android.baby.ui.newhome.tabs.TMLFragment;
import com.weldetra.android.baby.ui.newhome.timeline.TMLForecast;
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem;
import com.weldetra.android.baby.ui.newhome.timeline.TMLLog;
import com.weldetra.android.baby.ui.newhome.timeline.TMLLogSmartPump;
import com.weldetra.android.baby.ui.newhome.timeline.TMLViewModel;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/** HOME-TIMELINE: home shows the timeline of the day's logs with its cards, and pages back through older days. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTimelineTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /**
   * One day in milliseconds, used to step logs back one day at a time.
   */
  private static final long DAY = 86_400_000L;

  /** Home as the launcher opens it for a signed-in user (not laid out: its log cards animate without end). */
  private static NewHomeActivity openHome() throws Exception {
    NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class,
        NewHomeActivity.Companion.createIntent(SignedIn.app())).create().start().resume().get();
    // Home has its baby and its timeline's first items.
    NewHomeFragment tab = (NewHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    // Waits for the baby, the child TMLFragment and the timeline's first item list, since each may
    // arrive after resume; timeline(home) is null until the child fragment is attached.
    AppStart.waitFor(() -> tab.getHomeTabViewModel().getBaby() != null && timeline(home) != null
        && timeline(home).getViewModel().getTimelineItems().getValue() != null ? true : null);
    return home;
  }

  private static TMLFragment timeline(NewHomeActivity home) {
    NewHomeFragment fragment = (NewHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    // The timeline sits in NewHomeFragment's child fragment manager, under the same container id
    // the activity uses for NewHomeFragment.
    return (TMLFragment) fragment.getChildFragmentManager().findFragmentById(R.id.fragment_container);
  }

  private static boolean holds(TMLViewModel vm, String uuid) {
    // Returns false while the timeline has no value yet, so callers can poll it.
    if (vm.getTimelineItems().getValue() == null) return false;
    // The live value is a pair whose second part is the shown item list; only TMLLog rows are
    // matched against the uuid.
    for (TMLItem item : vm.getTimelineItems().getValue().getSecond()) {
      if (item.getData() instanceof TMLLog && uuid.equals(((TMLLog) item.getData()).getId())) return true;
    }
    return false;
  }

  @Test
  public void weekOfLogsShowsAndOlderDaysPageIn() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    BabyLogHelper helper = SignedIn.component().babyLogHelperProvider.get();
    long now = System.currentTimeMillis();
    String todays = null;
    String oldest = null;
    // Thirteen days, 0 through 12, each get one diaper; only days 0 to 6 also get a feed and a
    // sleep, so older days carry a diaper alone.
    for (int day = 0; day <= 12; day++) {
      // Each day's diaper is two hours before now on that day; day 3 is 3 × 86,400,000 ms plus
      // 7,200,000 ms before now.
      long at = now - day * DAY - 2 * 3_600_000L;
      String diaper = UUID.randomUUID().toString();
      if (day <= 6) {
        // The feed starts an hour before the diaper, and the sleep runs from 90 to 60 minutes
        // before it.
        SignedIn.component().localClientProvider.get().handleChanges(new Change[] {
            helper.createFeedChange(at - 3_600_000L, 600, 0, 1, null, "", babyId),
            helper.createSleepChange(at - 90 * 60_000L, at - 60 * 60_000L, babyId, UUID.randomUUID().toString(), "")},
            "test");
      }
      SignedIn.component().localClientProvider.get().handleChanges(new Change[] {
          helper.createDataChange("diaper", at, at, "", babyId, diaper, 1, false)}, "test");
      // Day 0's diaper is kept as today's; oldest is overwritten on every pass, so it ends as day
      // 12's.
      if (day == 0) todays = diaper;
      oldest = diaper;
    }
    // A final copy, so the lambdas below can read it.
    final String today = todays;

    NewHomeActivity home = openHome();
    TMLFragment timeline = timeline(home);
    assertNotNull("home shows no timeline", timeline);
    TMLViewModel vm = timeline.getViewModel();
    assertNotNull("today's diaper not on the timeline", AppStart.waitFor(() -> holds(vm, today) ? true : null));
    // The cards built from the logs: the feed's forecast among them.
    assertTrue(vm.getTimelineItems().getValue().getSecond().stream().anyMatch(i -> i.getData() instanceof TMLForecast));
    RecyclerView list = home.findViewById(R.id.recycle_view);
    // The adapter must also have rows, not only the view model.
    assertNotNull(AppStart.waitFor(() -> list.getAdapter().getItemCount() > 0 ? true : null));
    // Day 12 lies beyond the first page, so the oldest diaper must be absent before paging.
    assertTrue(!holds(vm, oldest));

    // The list's end reached: the fragment asks for more, and the older days come in.
    vm.loadMore();
    final String last = oldest;
    // After loadMore, this polls until day 12's diaper appears.
    assertNotNull("the oldest day never appears", AppStart.waitFor(() -> holds(vm, last) ? true : null));
    // Paging adds older days without dropping today's row.
    assertTrue(holds(vm, today));
  }

  /** Home is closed and its last frame runs (AppStart.ProvidersFirst now also frees Compose's dispatcher at each start). */
  @After
  public void framesRunAgain() {
    // Only the laid-out tests set the controller; in the others it stays null and nothing is
    // destroyed here.
    if (home != null) home.pause().stop().destroy();
    // setPaused is a static Robolectric setting, so it is released here; otherwise the next test
    // would start with frames frozen.
    ShadowChoreographer.setPaused(false);
    // One second of main-looper time lets the last frame and other queued work run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  /**
   * Controller of the laid-out home, kept so framesRunAgain can tear it down after the test.
   */
  private org.robolectric.android.controller.ActivityController<NewHomeActivity> home;

  /** Home on a phone's screen (laid out, frames as its clock moves: its log cards animate without end). */
  @Test
  public void homeShowsTheLogCardsAndTodaysLogsBelow() throws Exception {
    long babyId = SignedIn.signIn("eve@example.com");
    long now = System.currentTimeMillis();
    String diaper = UUID.randomUUID().toString();
    SignedIn.component().localClientProvider.get().handleChanges(new Change[] {SignedIn.component()
        .babyLogHelperProvider.get().createDataChange("diaper", now, now, "", babyId, diaper, 1, false)}, "test");
    // Paused before setup, so frames run only as the test moves the main looper's clock.
    ShadowChoreographer.setPaused(true);
    this.home = Robolectric.buildActivity(NewHomeActivity.class,
        NewHomeActivity.Companion.createIntent(SignedIn.app())).setup();
    NewHomeActivity home = this.home.get();
    // Taken from the activity's ViewModelProvider, so it is the instance scoped to home's
    // activity.
    HomeLogCardsVM cards = new ViewModelProvider(home).get(HomeLogCardsVM.class);
    TMLViewModel vm = timeline(home).getViewModel();
    assertNotNull(AppStart.waitFor(() -> {
      // Each poll moves the clock 20 ms, so frames and posted work advance between checks.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      return !cards.getCardsState().getValue().isEmpty() && holds(vm, diaper) ? true : null;
    }));
    // Half a second more lets layout and frames advance before the picture is saved.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    AppStart.save(home, "home-timeline");

    View logCards = home.findViewById(R.id.logCards);
    RecyclerView list = home.findViewById(R.id.recycle_view);
    // The log cards must be laid out yet shorter than 400 pixels, and the list must be shown,
    // sized and hold at least one child view.
    assertTrue("log cards " + logCards.getHeight(), logCards.getHeight() > 0 && logCards.getHeight() < 400);
    assertTrue("timeline " + list.getHeight(), list.isShown() && list.getHeight() > 0 && list.getChildCount() > 0);
    List<TMLItem> items = vm.getTimelineItems().getValue().getSecond();
    // Walks to the stored diaper's row; holds() already found it, so the loop ends inside the
    // list.
    int row = 0;
    while (!(items.get(row).getData() instanceof TMLLog && diaper.equals(((TMLLog) items.get(row).getData()).getId()))) row++;
    list.scrollToPosition(row);
    AppStart.save(home, "home-timeline-today");
    // A view holder exists at that position only if the row was laid out after the scroll.
    assertNotNull("today's log not in the list", list.findViewHolderForAdapterPosition(row));
  }

  /** The "Nth log today" of the timeline's newest row, or null. */
  private static Integer newestCount(TMLViewModel vm) {
    // Null while the timeline has no items yet.
    if (vm.getTimelineItems().getValue() == null) return null;
    // Takes the first log row that has a day count, skipping logs without one; in list order that
    // is the newest row.
    return vm.getTimelineItems().getValue().getSecond().stream().filter(i -> i.getData() instanceof TMLLog)
        .map(i -> ((TMLLog) i.getData()).getDayCount()).filter(c -> c != null).findFirst().orElse(null);
  }

  /** Diapers logged from home one after another (home open, its day counted before any log): the newest row counts each. */
  @Test
  public void newestRowCountsEachDiaperLoggedFromHome() throws Exception {
    SignedIn.signIn("fay@example.com");
    LogScreens.noLogLimitCached();
    ShadowChoreographer.setPaused(true);
    this.home = Robolectric.buildActivity(NewHomeActivity.class,
        NewHomeActivity.Companion.createIntent(SignedIn.app())).setup();
    TMLViewModel vm = timeline(home.get()).getViewModel();
    AppStart.waitFor(() -> vm.getTimelineItems().getValue() != null ? true : null);
    // Three diapers in a row; after the nth save the newest row must read n, so each log has to
    // reach the already open timeline.
    for (int n = 1; n <= 3; n++) {
      DiaperLogActivity screen = LogScreens.open(DiaperLogActivity.createIntent(SignedIn.app(), null, "home_log_button"));
      screen.binding.peeCheckBox.setChecked(true);
      screen.binding.saveButton.performClick();
      LogScreens.confirmDialog();
      // Frames paused: the screen finishes as the clock moves on.
      idledUntil(screen::isFinishing);
      // Final copy of the loop counter for the polling lambda.
      final int nth = n;
      assertNotNull("newest row reads " + newestCount(vm) + " after " + n, AppStart.waitFor(() -> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return Integer.valueOf(nth).equals(newestCount(vm)) ? true : null;
      }));
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    AppStart.save(home.get(), "home-timeline-third-diaper");
  }

  /** A pee that another device of the same user logged, put on the server and pulled by sync (as SyncJobTest's). */
  private static void pullPeeOfAnotherDevice(long babyId) throws Exception {
    SignedIn.synced();
    long now = System.currentTimeMillis();
    org.json.JSONObject other = new org.json.JSONObject();
    // The change is applied to an empty JSON object, which is then sent as the single entry of an
    // "items" array.
    SignedIn.component().babyLogHelperProvider.get()
        .createDataChange("diaper", now, now, "", babyId, UUID.randomUUID().toString(), 0x10000, false).apply(other);
    // toBlocking().first() waits for the push, so the entry is on the server before the pull
    // starts.
    SignedIn.component().userAPIProvider.get()
        .push(com.google.gson.JsonParser.parseString("{\"items\":[" + other + "]}").getAsJsonObject()).toBlocking().first();
    // The pull brings the entry into the local store, where the open home can see it.
    SignedIn.component().pullerProvider.get().pullSafely();
  }

  private static boolean idledUntil(java.util.function.BooleanSupplier shown) throws Exception {
    // Polls until the condition holds, moving the main looper's clock 20 ms per attempt; true
    // means it held before the wait gave up.
    return AppStart.waitFor(() -> {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      return shown.getAsBoolean() ? true : null;
    }) != null;
  }

  /** Home open: the diaper card counts each pee logged from home, then one pulled from another device. */
  @Test
  public void diaperCardCountsEachPeeWithHomeOpen() throws Exception {
    long babyId = SignedIn.signIn("gus@example.com");
    LogScreens.noLogLimitCached();
    ShadowChoreographer.setPaused(true);
    this.home = Robolectric.buildActivity(NewHomeActivity.class,
        NewHomeActivity.Companion.createIntent(SignedIn.app())).setup();
    HomeLogCardsVM cards = new ViewModelProvider(home.get()).get(HomeLogCardsVM.class);
    // Logging starts only once home has built its cards, since the list starts empty.
    assertTrue("no cards", idledUntil(() -> !cards.getCardsState().getValue().isEmpty()));
    // Passes 1 to 3 log a pee from the diaper screen and pass 4 pulls one logged on another
    // device; after each pass, the diaper card's pee count must equal the pass number.
    for (int n = 1; n <= 4; n++) {
      if (n == 4) {
        pullPeeOfAnotherDevice(babyId);
      } else {
        DiaperLogActivity screen = LogScreens.open(DiaperLogActivity.createIntent(SignedIn.app(), null, "home_log_button"));
        screen.binding.peeCheckBox.setChecked(true);
        screen.binding.saveButton.performClick();
        LogScreens.confirmDialog();
        idledUntil(screen::isFinishing);
      }
      // The card's pee count is text, so it is compared with the pass number as a string, e.g. "4"
      // after the pull.
      String pees = String.valueOf(n);
      assertTrue("diaper card behind at " + n, idledUntil(() -> cards.getCardsState().getValue().stream()
          .anyMatch(c -> c.getUiState() instanceof DiaperCard.DiaperCardUistate
              && pees.equals(((DiaperCard.DiaperCardUistate) c.getUiState()).getPeeICount()))));
    }
    // For the picture: the timeline's newest row follows the pull too (newestRowCountsADiaperPulledWithHomeOpen).
    idledUntil(() -> Integer.valueOf(4).equals(newestCount(timeline(home.get()).getViewModel())));
    // Finds the first log row and scrolls to it, so the pulled diaper is in view for the picture.
    List<TMLItem> items = timeline(home.get()).getViewModel().getTimelineItems().getValue().getSecond();
    ((RecyclerView) home.get().findViewById(R.id.recycle_view)).scrollToPosition(
        items.indexOf(items.stream().filter(i -> i.getData() instanceof TMLLog).findFirst().get()));
    // 1.5 s of clock time lets the scroll and the card animations advance before the save.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    AppStart.save(home.get(), "home-diaper-card-pulled");
  }

  /** Home open, its day counted (one diaper): a diaper pulled from another device is counted on the newest row. */
  @Test
  public void newestRowCountsADiaperPulledWithHomeOpen() throws Exception {
    long babyId = SignedIn.signIn("hal@example.com");
    LogScreens.noLogLimitCached();
    long now = System.currentTimeMillis();
    // One diaper is stored before home opens, so the day already counts 1 when the pull arrives.
    SignedIn.component().localClientProvider.get().handleChanges(new Change[] {SignedIn.component()
        .babyLogHelperProvider.get().createDataChange("diaper", now, now, "", babyId, UUID.randomUUID().toString(), 1, false)}, "test");
    ShadowChoreographer.setPaused(true);
    this.home = Robolectric.buildActivity(NewHomeActivity.class,
        NewHomeActivity.Companion.createIntent(SignedIn.app())).setup();
    TMLViewModel vm = timeline(home.get()).getViewModel();
    assertTrue("newest row reads " + newestCount(vm), idledUntil(() -> Integer.valueOf(1).equals(newestCount(vm))));
    pullPeeOfAnotherDevice(babyId);
    // The pulled diaper must raise the newest row to 2 without reopening home.
    assertTrue("newest row reads " + newestCount(vm), idledUntil(() -> Integer.valueOf(2).equals(newestCount(vm))));
  }

  @Test
  public void growthPickedInTheAddLogMenuOpensTheGrowthLog() throws Exception {
    SignedIn.signIn("bea@example.com");
    NewHomeActivity home = openHome();
    // The log button starts the add-log menu as a new activity.
    home.findViewById(R.id.fab_log).performClick();
    Intent menu = shadowOf(home).getNextStartedActivity();
    assertEquals(AddLogMenuActivity.class.getName(), menu.getComponent().getClassName());
    // The menu answers OK for growth (AddLogMenuActivityTest), and home opens the growth log.
    shadowOf(home).receiveResult(menu, Activity.RESULT_OK, null);
    // After the OK result, home starts the growth log, possibly after background work, so this
    // polls.
    Intent next = AppStart.waitFor(() -> shadowOf(home).getNextStartedActivity());
    assertNotNull("nothing opened after growth", next);
    assertEquals(GrowthLogActivity.class.getName(), next.getComponent().getClassName());
  }

  /** Stores a feed of today as the feeding screens do: baby, uuid and time, then the given fields; returns its uuid. */
  private static String logFeed(long babyId, Consumer<JSONBuilder> fields) {
    // Start time in epoch seconds: an hour ago, but never before today's local midnight, so the
    // feed stays on today; at 00:30 it is midnight, not 23:30 the day before.
    long at = Math.max(System.currentTimeMillis() / 1000L - 3_600L,
        LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
    String uuid = UUID.randomUUID().toString();
    JSONBuilder feed = JSONBuilder.create();
    // putLong, putInt and putFloat take the value first and the key second, while putString takes
    // the key first.
    feed.putLong(babyId, "baby_id");
    feed.putString("uuid", uuid);
    feed.putString("date_label", SimpleDate.fromEpochSeconds(at).toString());
    feed.putLong(at, "start_timestamp");
    // The caller's fields are added after the common ones.
    fields.accept(feed);
    Change.Builder change = new Change.Builder();
    change.parent = new BabyParent(babyId);
    // A CREATE change keyed BabyFeedData under the baby's parent; handleChanges stores it locally
    // with the "test" source.
    change.key = "BabyFeedData";
    change.operation = Operation.CREATE;
    change.value = feed.json;
    SignedIn.component().localClientProvider.get().handleChanges(new Change[] {change.build()}, "test");
    return uuid;
  }

  private static TMLLog shownLog(String uuid) throws Exception {
    // Opens a new home on each call and waits until the log's row appears.
    TMLViewModel vm = timeline(openHome()).getViewModel();
    assertNotNull("the log has no card", AppStart.waitFor(() -> holds(vm, uuid) ? true : null));
    return (TMLLog) vm.getTimelineItems().getValue().getSecond().stream()
        .filter(i -> i.getData() instanceof TMLLog && uuid.equals(((TMLLog) i.getData()).getId()))
        .findFirst().get().getData();
  }

  @Test
  public void smartPumpLogShowsItsCard() throws Exception {
    long babyId = SignedIn.signIn("cai@example.com");
    String uuid = logFeed(babyId, feed -> {
      feed.putInt(7, "feed_type");
      feed.putFloat(120f, "pump_total_volume_ml");
      feed.putLong(900L, "pump_duration_sec");
    });
    TMLLog log = shownLog(uuid);
    // Feed type 7 with pump volume and duration must be shown by the smart-pump row class, with
    // "total: " in its title.
    assertTrue(log instanceof TMLLogSmartPump);
    assertTrue(log.getTitle(), log.getTitle().contains("total: "));
  }

  @Test
  public void bottleFeedRowShowsItsAmount() throws Exception {
    long babyId = SignedIn.signIn("dee@example.com");
    new LocalPrefs(SignedIn.app()).putInt(0, "unit.milk"); // ml
    String uuid = logFeed(babyId, feed -> {
      feed.putInt(3, "feed_type");
      feed.putFloat(120f, "bottle_ml");
    });
    TMLLog log = shownLog(uuid);
    // The expected title is built from the app's string resources with "120", so the stored 120f
    // must show in ml without a decimal part.
    assertEquals(SignedIn.app().getString(R.string.bottle_fed_total, SignedIn.app().getString(R.string._ml, "120")),
        log.getTitle());
    // The description must be the breast-milk bottle text.
    assertEquals(SignedIn.app().getString(R.string.feeding_bottle_breast_milk), log.getDescription());
  }
}
