package com.weldetra.android.baby.ui.newpatternchart;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartDailyDetailData;
import java.time.LocalDate;
import java.time.Period;
import java.util.UUID;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * AN-PATTERN: a sleep logged today shows in the pattern chart's column for today, which is selected,
 * under the baby's age on that day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class NewPatternChartActivityTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void todaysSleepShowsInTodaysColumn() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    long end = System.currentTimeMillis();
    SignedIn.component().localClientProvider.get().handleChanges(new Change[] {
        SignedIn.component().babyLogHelperProvider.get()
            .createSleepChange(end - 60 * 60_000L, end, babyId, UUID.randomUUID().toString(), "")}, "test");

    NewPatternChartActivity screen = Robolectric.buildActivity(NewPatternChartActivity.class,
        NewPatternChartActivity.Companion.createIntent(SignedIn.app(), null, "analysis")).setup().get();
    NewPatternChartViewModel vm = screen.getViewModel();
    PatternChartDailyDetailData today = AppStart.waitFor(() ->
        vm.getSelectedIndex().getValue() < 0 ? null : vm.getDetailMap().get(vm.getSelectedIndex().getValue()));

    assertNotNull("no column selected for the last log", today);
    // Each type has a line; one with no log today reads "-".
    assertTrue(today.toString(), today.getDetails().stream()
        .anyMatch(d -> d.getFirst().getName().equals("Sleep") && !d.getSecond().equals("-")));
    assertTrue(today.getDetails().stream()
        .anyMatch(d -> d.getFirst().getName().equals("Bath") && d.getSecond().equals("-")));
    // The day's age ends with the days since the last monthly birthday (born 2026/10/01; was the
    // days since a date before the birthday).
    int days = Period.between(LocalDate.of(2026, 10, 1), LocalDate.now()).getDays();
    assertTrue(today.getDateStr(), days == 0 || today.getDateStr().endsWith(
        SignedIn.app().getResources().getQuantityString(R.plurals._day, days, days)));
  }
}
