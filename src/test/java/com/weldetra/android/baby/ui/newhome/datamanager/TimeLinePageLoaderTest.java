/*
 * Tests the timeline page loader: diaper writes a diaper log a given number of whole days back,
 * and each test loads one page starting today with the all-logs filter. Logs from today and from
 * 15 days ago show that a log 15 days back falls outside a ten-day page and sets "has more". When
 * nothing lies within the ten days, the page moves to the older log instead and has nothing older
 * left.
 */
package com.weldetra.android.baby.ui.newhome.datamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.storage.db.TimeLineItem;
import com.weldetra.android.baby.ui.newhome.tabs.TMLFilter;
import com.weldetra.android.trion.data.SimpleDate;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Timeline pages: ten days each, newest first; "has more" when older logs exist; an empty page jumps to the next older log. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class TimeLinePageLoaderTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /**
   * The log time is now minus daysAgo × 86,400,000 ms; for 15, that is 1,296,000,000 ms back. The
   * long literal keeps the product from overflowing int.
   */
  private static String diaper(long babyId, int daysAgo) throws Exception {
    String uuid = UUID.randomUUID().toString();
    long at = System.currentTimeMillis() - daysAgo * 86_400_000L;
    SignedIn.component().localClientProvider.get().handleChanges(new Change[] {
        SignedIn.component().babyLogHelperProvider.get()
            .createDataChange("diaper", at, at, "", babyId, uuid, 1, false)}, "test");
    return uuid;
  }

  /**
   * Only uuids are compared, so the assertions check which logs are on a page and in what order,
   * not their other fields.
   */
  private static List<String> uuids(TimeLinePageLoader.LoadedPageResult page) {
    return page.getItems().stream().map(TimeLineItem::getUuid).collect(Collectors.toList());
  }

  @Test
  public void pageHoldsItsTenDaysAndKnowsOfOlderLogs() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    String today = diaper(babyId, 0);
    String old = diaper(babyId, 15);
    // loadTimeLinePage$app is how Java reaches the method under its compiled name.
    TimeLinePageLoader.LoadedPageResult page = SignedIn.component().timeLinePageLoaderProvider.get()
        .loadTimeLinePage$app(SimpleDate.now(), babyId, TMLFilter.Companion.getALL_FILTER());
    // The 15-day-old log is created but is not on this page, since it lies outside the ten days
    // starting today.
    assertEquals(List.of(today), uuids(page));
    assertTrue(page.getHasMore());
  }

  @Test
  public void emptyPageJumpsToTheNextOlderLog() throws Exception {
    long babyId = SignedIn.signIn("bea@example.com");
    String old = diaper(babyId, 15);
    TimeLinePageLoader.LoadedPageResult page = SignedIn.component().timeLinePageLoaderProvider.get()
        .loadTimeLinePage$app(SimpleDate.now(), babyId, TMLFilter.Companion.getALL_FILTER());
    // With nothing in the first ten days, the page holds the 15-day-old log, and with no log older
    // than that, hasMore is false.
    assertEquals(List.of(old), uuids(page));
    assertFalse(page.getHasMore());
  }
}
