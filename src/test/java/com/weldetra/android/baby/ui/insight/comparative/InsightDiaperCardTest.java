/*
 * Seeds diaper logs for the current baby through the local client, opens the comparative-data
 * screen from the analysis hub's fourth card and switches it to diapers. The first test logs one
 * diaper and one sleep on each of six days, then checks that the soiled value view appears and
 * that its text size, halved, is at least 12 px. The second puts one diaper at noon on six days of
 * the baby's previous age week. It steps the card's week picker back once, waits for the handler's
 * live data to change, and checks that the soiled value reads the card's own one-per-day text
 * rather than a weekly total.
 */
package com.weldetra.android.baby.ui.insight.comparative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper;
import com.weldetra.android.baby.ui.insight.cards.BaseComparativeCard;
import com.weldetra.android.baby.ui.insight.cards.DiaperCard;
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisActivity;
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisHubFeedingTest;
import com.weldetra.android.trion.data.SimpleDate;
import java.time.Duration;
import java.util.UUID;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Fault: the insight centre's diaper card threw ClassCastException (its poo-style items' root was
 * no ConstraintLayout) when the list reached it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class InsightDiaperCardTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void diaperTabShowsTheLoggedDiapers() throws Exception {
    AnalysisActivity hub = AnalysisHubFeedingTest.hubWithFeed("ada@example.com");
    // The current baby's id, with 0 as the default when none is stored; every seeded change is
    // tied to it.
    long babyId = SignedIn.component().babyPrefProvider.get().getBabyId(0L);
    BabyLogHelper logs = SignedIn.component().babyLogHelperProvider.get();
    // Starts one hour ago and moves back a full day per pass, so the six diapers fall on six
    // consecutive days at the same clock time.
    long at = System.currentTimeMillis() - 3_600_000L;
    for (int day = 0; day < 6; day++, at -= 86_400_000L) {
      // Each day goes in as one batch with a diaper and a sleep that ends an hour before the
      // diaper and lasts an hour, tagged with the source "test".
      SignedIn.component().localClientProvider.get().handleChanges(new Change[] {
          logs.createDataChange("diaper", at, at, "", babyId, UUID.randomUUID().toString(), 1, false),
          logs.createSleepChange(at - 7_200_000L, at - 3_600_000L, babyId, UUID.randomUUID().toString(), "")}, "test");
    }
    AnalysisHubFeedingTest.tab(hub).getBinding().fourthCard.performClick();
    ComparativeDataActivity screen = Robolectric.buildActivity(ComparativeDataActivity.class,
        shadowOf(hub).getNextStartedActivity()).setup().visible().get();
    // Screenshot is taken of the screen's default view before the switch to diapers.
    ComparativeDataActivityTest.shown(screen);
    AppStart.save(screen, "insight-centre-top");
    screen.selectDataType(ComparativeDataType.DIAPER, true);
    // findViewById returns null until the diaper card has inflated its soiled value view, so
    // waitFor polls until it does.
    TextView soiled = AppStart.waitFor(() -> screen.findViewById(R.id.soiledValue));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    AppStart.save(screen, "insight-centre-diaper");
    assertNotNull("diaper card not shown", soiled);
    // Example: a text size of 24 px halves to 12 and passes, while 22 px halves to 11 and fails.
    assertTrue("per-day unit is " + soiled.getTextSize() / 2 + " px", soiled.getTextSize() / 2 >= 12);
  }

  /** "Your baby" figures were the week's totals: one poo diaper a day on six days of a week read "6 per day". */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void soiledValueIsPerDay() throws Exception {
    AnalysisActivity hub = AnalysisHubFeedingTest.hubWithFeed("bo@example.com");
    long babyId = SignedIn.component().babyPrefProvider.get().getBabyId(0L);
    BabyLogHelper logs = SignedIn.component().babyLogHelperProvider.get();
    // The baby's previous week (weeks count from the birthday), whole and in the past: noon of its first six days.
    SimpleDate birthday = SimpleDate.parse(SignedIn.component().babyPrefProvider.get().getBirthday(""));
    // Integer division truncates, so 45 days gives week 6.
    int week = SimpleDate.now().daysUntil(birthday) / 7;
    // Week 6 gives birthday plus five weeks, at noon, plus 12 hours; the six days from there all
    // lie in the previous week and before today.
    long noon = birthday.plusWeeks(week - 1).toEpochMillis() + 12 * 3_600_000L;
    for (int day = 0; day < 6; day++) {
      // Day 0 to 5 adds whole days to the same noon, so each diaper lands on a different day of
      // that week.
      long at = noon + day * 86_400_000L;
      SignedIn.component().localClientProvider.get().handleChanges(new Change[] {
          logs.createDataChange("diaper", at, at, "", babyId, UUID.randomUUID().toString(), 1, false)}, "test");
    }
    AnalysisHubFeedingTest.tab(hub).getBinding().fourthCard.performClick();
    ComparativeDataActivity screen = Robolectric.buildActivity(ComparativeDataActivity.class,
        shadowOf(hub).getNextStartedActivity()).setup().visible().get();
    ComparativeDataActivityTest.shown(screen);
    screen.selectDataType(ComparativeDataType.DIAPER, true);
    // The card has its first data (the current week) bound, so its week picker starts at that week.
    DiaperCard card = AppStart.waitFor(() -> {
      DiaperCard found = ComparativeDataActivityTest.find(screen.getWindow().getDecorView(), DiaperCard.class);
      // An empty soiled value means the first data is not bound yet; only a card with text is
      // returned, so the week picker below starts from the bound week.
      return found != null && found.getViewBinding().soiledValue.length() > 0 ? found : null;
    });
    assertNotNull("diaper card not shown", card);
    // Tapping the picker's first image view moves the card back one week.
    card.getCardHeaderBinding().weekPicker.findViewById(R.id.firstImageView).performClick();
    assertNotNull("previous week not loaded", AppStart.waitFor(() -> {
      BaseComparativeCard.BaseComparativeData data = screen.viewModel.getDiaperHandler().getCardLiveData().getValue();
      // The view is read only after the diaper handler's live data holds a value passing this
      // check, so the text below belongs to the newly loaded week.
      return data != null && data.getAverage() == week - 1 ? true : null;
    }));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    // Looked up again instead of reusing card, so the check reads whichever DiaperCard is in the
    // view tree after the week change.
    DiaperCard shown = ComparativeDataActivityTest.find(screen.getWindow().getDecorView(), DiaperCard.class);
    AppStart.save(screen, "insight-centre-diaper-per-day");
    // Six diapers over six days give 1 per day, so the text must equal formatPerDay(1f); a weekly
    // total would instead read 6.
    assertEquals(shown.formatPerDay(1f), shown.getViewBinding().soiledValue.getText().toString());
  }
}
