/*
 * Drives the redesigned home's log-card view model under Robolectric with a signed-in user. Logs
 * or timers are first written through the local client. The view model is then created for a bare
 * activity and the current baby is loaded, which is when the cards compute their state. Each test
 * then polls until the card list, the pager or the stored timer row reaches the expected state.
 */
package com.weldetra.android.baby.ui.homeredesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.storage.db.Timer;
import com.weldetra.android.baby.storage.pref.UserPref;
import com.weldetra.android.baby.ui.homeredesign.logcard.SleepCard;
import com.weldetra.android.baby.ui.newhome.TutorialController;
import java.util.UUID;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** HOME-LOGCARDS: the home's sleep card shows how long the baby has been awake since the last sleep. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class HomeLogCardsVMTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void sleepCardShowsTimeAwakeSinceLastSleep() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    // The sleep ends 90 minutes ago and lasts an hour, so the awake time is 90 min, or 1 h 30 min.
    // The minute check allows one minute either way because the clock moves on between this line
    // and the card's computation.
    long end = System.currentTimeMillis() - 90 * 60_000L;
    SignedIn.component().localClientProvider.get().handleChanges(new Change[] {
        SignedIn.component().babyLogHelperProvider.get()
            .createSleepChange(end - 60 * 60_000L, end, babyId, UUID.randomUUID().toString(), "")}, "test");

    // As home opens: its activity's card model, then the current baby loaded.
    FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    HomeLogCardsVM cards = new ViewModelProvider(home).get(HomeLogCardsVM.class);
    SignedIn.component().babyInfoDataManagerProvider.get().load("NewHomeActivity");
    // Keeps the first sleep card whose UI state has non-negative hours. Until one appears the
    // lambda yields null and waitFor keeps polling.
    SleepCard.SleepCardUistate sleep = AppStart.waitFor(() -> cards.getCardsState().getValue().stream()
        .filter(c -> c instanceof SleepCard && c.getUiState() instanceof SleepCard.SleepCardUistate)
        .map(c -> (SleepCard.SleepCardUistate) c.getUiState())
        .filter(s -> s.getHours() >= 0).findFirst().orElse(null));

    assertNotNull("sleep card shows no last sleep", sleep);
    assertEquals("Awake", sleep.getTitle());
    assertEquals(1, sleep.getHours());
    assertTrue("minutes " + sleep.getMinutes(), Math.abs(sleep.getMinutes() - 30) <= 1);
  }

  @Test
  public void pagerOpensOnItsFirstPageBeforeTheTutorial() throws Exception {
    SignedIn.signIn("bea@example.com");
    // Home's tutorial controller reads whether the log-card tutorial was shown (not yet, for a new user).
    new TutorialController(SignedIn.app(), SignedIn.component().babyInfoDataManagerProvider.get());
    FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    HomeLogCardsVM cards = new ViewModelProvider(home).get(HomeLogCardsVM.class);
    // The pager is built with a null second argument and set as the activity's content so that it
    // can lay out and compose.
    HomeLogCards pager = new HomeLogCards(home, null);
    home.setContentView(pager);
    SignedIn.component().babyInfoDataManagerProvider.get().load("NewHomeActivity");
    // The lambda's shape is reversed here: it yields null while the list is empty and true once
    // any card is in it.
    assertNotNull("no cards", AppStart.waitFor(() -> cards.getCardsState().getValue().isEmpty() ? null : true));
    assertEquals(Boolean.FALSE, TutorialController.Companion.getLogCardShown().getValue());
    // Twenty idles of 100 ms advance the main looper by two seconds. This gives the pager time to
    // compose and settle on a page before the checks.
    for (int i = 0; i < 20; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    assertTrue("pager not composed", pager.getChildCount() > 0);
    // The pager must be on page 0 while the log-card tutorial flag is still false.
    assertEquals(0, cards.getCurrentPage());
  }

  @Test
  public void syncedSleepTimerRunningForDaysIsRecordedAsTwentyFourHours() throws Exception {
    long babyId = SignedIn.signIn("cy@example.com");
    long userId = new UserPref(SignedIn.app()).getUserId(0L);
    String uuid = UUID.randomUUID().toString();
    Timer timer = new Timer();
    timer.setUuid(uuid);
    timer.setBabyId(babyId);
    timer.setStartUserId(userId);
    // The start is three days earlier, 3 × 86,400,000 ms. With an end of 0 the timer is recorded
    // as still running, and toBlocking().first() blocks until the record completes.
    long startMs = System.currentTimeMillis() - 3 * 86_400_000L;
    Timer.Companion.recordTimerAsync(timer, startMs, 0L, userId,
        SignedIn.component().localClientProvider.get(), SignedIn.component().babyLogHelperProvider.get())
        .toBlocking().first();

    // Home's sleep card ends a timer left running over a day, as it opens.
    FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    new ViewModelProvider(home).get(HomeLogCardsVM.class);
    SignedIn.component().babyInfoDataManagerProvider.get().load("NewHomeActivity");
    // A positive end timestamp shows the timer was ended when home opened. The next check reads
    // how long it was stored as lasting.
    assertNotNull("timer not ended", AppStart.waitFor(() ->
        SignedIn.count("timer", "uuid = ? AND end_timestamp > 0", uuid) == 1 ? true : null));

    // Timestamps in this table are compared in seconds, so 86,400 is one day. The three-day run
    // must therefore be stored as exactly twenty-four hours.
    assertEquals(1, SignedIn.count("timer", "uuid = ? AND end_timestamp - start_timestamp = 86400", uuid));
  }
}
