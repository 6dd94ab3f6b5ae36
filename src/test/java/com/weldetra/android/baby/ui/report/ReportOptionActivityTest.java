package com.weldetra.android.baby.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListAdapter;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.ui.chart.GrowthActivity;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** REPORT-EXPORT: a free user exports PDF only; picking CSV keeps PDF and offers premium. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class ReportOptionActivityTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void freeUserGetsPdfOnly() throws Exception {
    SignedIn.signIn("ada@example.com");
    // What home does on start: watch and load the current baby, which sets the baby whose plan is checked.
    SignedIn.component().babyInfoDataManagerProvider.get().getCurrentBabyView().observeForever(baby -> { });
    SignedIn.component().babyInfoDataManagerProvider.get().load("NewHomeActivity");
    AppStart.waitFor(() -> SignedIn.component().premiumFeatureManagerProvider.get().getBabyId() > 0 ? true : null);
    ReportOptionActivity screen = Robolectric.buildActivity(ReportOptionActivity.class,
        ReportOptionActivity.Companion.createIntent(SignedIn.app(), "analysis")).setup().get();
    AppStart.waitFor(() -> shadowOf(screen).peekNextStartedActivity());
    // The free user's first visit offers premium once.
    Intent first = shadowOf(screen).getNextStartedActivity();
    assertNotNull("no premium offer on entry", first);

    screen.findViewById(R.id.optionCSV).performClick();
    assertEquals(ReportOptionActivity.Format.PDF, screen.getFormat());
    Intent offer = shadowOf(screen).getNextStartedActivity();
    assertNotNull("picking CSV offered no premium", offer);
    assertEquals(first.getComponent(), offer.getComponent());
  }

  /**
   * Fault: the export's month ranges stepped from the birth day by days (minusDays(1).minusMonths(1) for the end of
   * month n), so the range loop never reached today and a premium user's Export report hung the app.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void premiumUserGetsTheMonthsFromBirth() throws Exception {
    SignedIn.signIn("bea@example.com");
    SignedIn.premium();
    try {
      SignedIn.component().babyInfoDataManagerProvider.get().getCurrentBabyView().observeForever(baby -> { });
      SignedIn.component().babyInfoDataManagerProvider.get().load("NewHomeActivity");
      AppStart.waitFor(() -> SignedIn.component().premiumFeatureManagerProvider.get().getBabyId() > 0 ? true : null);
      GrowthActivity growth = Robolectric.buildActivity(GrowthActivity.class,
          GrowthActivity.createIntent(SignedIn.app(), 0, "analysis")).setup().visible().get();
      shadowOf(growth).clickMenuItem(R.id.export);
      Intent export = shadowOf(growth).getNextStartedActivity();
      assertEquals(ReportOptionActivity.class.getName(), export.getComponent().getClassName());
      ReportOptionActivity screen = Robolectric.buildActivity(ReportOptionActivity.class, export).setup().visible().get();
      assertNotNull("not premium", AppStart.waitFor(() -> screen.isPremiumUser() ? true : null));
      AppStart.save(screen, "report-options-premium");

      screen.findViewById(R.id.timeRangeSelect).performClick();
      AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
      ListAdapter ranges = dialog.getListView().getAdapter();
      // Month n of age runs from the birth day + n months to the day before the next; the last ends today.
      DateTimeFormatter day = DateTimeFormatter.ofPattern("MMM dd", Locale.getDefault());
      LocalDate born = LocalDate.of(2026, 10, 1);
      LocalDate today = LocalDate.now();
      int months = 0;
      while (born.plusMonths(months + 1).minusDays(1).isBefore(today)) {
        months++;
      }
      assertEquals(months + 1, ranges.getCount());
      for (int n = 0; n <= months; n++) {
        String title = ranges.getItem(n).toString();
        LocalDate end = n == months ? today : born.plusMonths(n + 1).minusDays(1);
        assertTrue(title, title.contains(born.plusMonths(n).format(day)) && title.contains(end.format(day)));
      }
    } finally {
      SignedIn.restorePremium();
    }
  }
}
