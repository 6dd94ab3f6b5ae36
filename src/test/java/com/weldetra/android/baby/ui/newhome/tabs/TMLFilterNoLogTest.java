package com.weldetra.android.baby.ui.newhome.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.ui.newhome.timeline.TMLAnalysis;
import com.weldetra.android.baby.ui.newhome.timeline.TMLBabyNoLogForType;
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem;
import com.weldetra.android.baby.ui.newhome.timeline.TMLLog;
import com.weldetra.android.baby.ui.newhome.timeline.TMLViewModel;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** TIMELINE-FILTER: a filter picked on the timeline shows only its type's logs, and its no-log card when there are none. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class TMLFilterNoLogTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void sleepFilterWithoutSleepLogsShowsItsNoLogCard() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    long now = System.currentTimeMillis() - 3_600_000L;
    String diaper = UUID.randomUUID().toString();
    SignedIn.component().localClientProvider.get().handleChanges(new Change[] {
        SignedIn.component().babyLogHelperProvider.get()
            .createDataChange("diaper", now, now, "", babyId, diaper, 1, false)}, "test");

    FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    TMLFragment timeline = new TMLFragment();
    home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, timeline).commitNow();
    SignedIn.component().babyInfoDataManagerProvider.get().load("NewHomeActivity");
    TMLViewModel vm = timeline.getViewModel();
    assertNotNull("the diaper is not on the timeline", AppStart.waitFor(() -> logs(vm) == 1 ? true : null));

    // As the filter popup's Sleep row sets it.
    vm.getFilterLiveData().setValue(TMLFilter.Companion.getALL_FILTERS().get(TMLFilter.FilterType.SLEEP.ordinal()));
    assertNotNull("no no-sleep card", AppStart.waitFor(() -> vm.getTimelineItems().getValue().getSecond().stream()
        .anyMatch(i -> i.getData() instanceof TMLBabyNoLogForType) ? true : null));
    assertEquals(0, logs(vm));
  }

  /**
   * Fault mended (TML.kt): on a filter change the page was not reloaded (the filter was compared with itself), so
   * for a premium user (the timeline's forced refresh) the cached analysis cards came back unfiltered: the All tab's
   * diaper cards stayed on the Sleep tab.
   */
  @Test
  public void sleepFilterAfterAllDropsTheDiaperCards() throws Exception {
    long babyId = SignedIn.signIn("dee@example.com");
    SignedIn.premium();
    try {
      long now = System.currentTimeMillis() - 3_600_000L;
      for (int i = 0; i < 5; i++) { // a full first page (5), so the old code kept it on the filter change
        long at = now - i * 600_000L;
        SignedIn.component().localClientProvider.get().handleChanges(new Change[] {
            SignedIn.component().babyLogHelperProvider.get()
                .createDataChange("diaper", at, at, "", babyId, UUID.randomUUID().toString(), 1, false)}, "test");
      }

      FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      TMLFragment timeline = new TMLFragment();
      home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, timeline).commitNow();
      SignedIn.component().babyInfoDataManagerProvider.get().load("NewHomeActivity");
      TMLViewModel vm = timeline.getViewModel();
      // An analysis card (insight, pattern...) built from a log; the only logs are the diapers.
      Predicate<TMLItem> diaperCard = i -> i.getData() instanceof TMLAnalysis
          && ((TMLAnalysis) i.getData()).getItem().getData() instanceof TMLLog;
      assertNotNull("the All tab shows no diaper card", AppStart.waitFor(() -> logs(vm) == 5
          && vm.getTimelineItems().getValue().getFirst().getForceRefresh() // the premium user's list
          && vm.getTimelineItems().getValue().getSecond().stream().anyMatch(diaperCard) ? true : null));

      vm.getFilterLiveData().setValue(TMLFilter.Companion.getALL_FILTERS().get(TMLFilter.FilterType.SLEEP.ordinal()));
      assertNotNull("no no-sleep card", AppStart.waitFor(() -> vm.getTimelineItems().getValue().getSecond().stream()
          .anyMatch(i -> i.getData() instanceof TMLBabyNoLogForType) ? true : null));
      assertEquals("diaper cards on the Sleep tab", 0,
          vm.getTimelineItems().getValue().getSecond().stream().filter(diaperCard).count());
    } finally {
      SignedIn.restorePremium();
    }
  }

  private static int logs(TMLViewModel vm) {
    if (vm.getTimelineItems().getValue() == null) return -1;
    List<TMLItem> items = vm.getTimelineItems().getValue().getSecond();
    return (int) items.stream().filter(i -> i.getData() instanceof TMLLog).count();
  }
}
