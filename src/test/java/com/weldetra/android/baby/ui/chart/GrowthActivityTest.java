package com.weldetra.android.baby.ui.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.ui.landing.CreateBabyActivity;
import com.weldetra.android.baby.ui.growth.GrowthDataListFragment;
import com.weldetra.android.trion.rest.JsonDataResponse;
import java.time.LocalDate;
import java.time.Period;
import java.util.TimeZone;
import org.joda.time.DateTimeZone;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** AN-GROWTH: the growth charts open; a baby with no birth measurements is asked for them once. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class GrowthActivityTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void opensAndAsksForBirthData() throws Exception {
    SignedIn.signIn("ada@example.com");
    GrowthActivity screen = Robolectric.buildActivity(GrowthActivity.class,
        GrowthActivity.createIntent(SignedIn.app(), 0, "analysis")).setup().visible().get();
    AppStart.waitFor(() -> {
      Dialog shown = ShadowDialog.getLatestDialog();
      return shown != null && shown.isShowing() && shown.findViewById(R.id.birth_log_birthday) != null ? shown : null;
    });
    Dialog birthData = ShadowDialog.getLatestDialog();
    assertNotNull("no birth-data dialog", birthData);
    assertTrue(birthData.isShowing());
    assertTrue(!screen.isFinishing());
  }

  /** Fault mended: an entry's age added the years as months and took the months off as days (2M-79D). */
  @Test
  public void listShowsTheEntrysAge() throws Exception {
    SignedIn.signIn("bea@example.com");
    GrowthPercentileTest.logHeightToday();

    GrowthActivity screen = openDataList();
    String header = AppStart.waitFor(() -> {
      TextView text = listHeader(screen);
      return text == null ? null : text.getText().toString();
    });
    // The baby was born on 2026/10/01 (SignedIn).
    Period age = Period.between(LocalDate.of(2026, 10, 1), LocalDate.now());
    String expected = (age.getYears() > 0 ? age.getYears() + "Y-" : "") + (age.getMonths() > 0 ? age.getMonths() + "M-" : "")
        + (age.getDays() > 0 ? age.getDays() + "D-" : "");
    assertNotNull("no growth entry listed", header);
    assertEquals("(" + expected.substring(0, expected.length() - 1) + ")", header.substring(header.indexOf('(')));
  }

  /** Fault mended: on the data tab each date header stood below its own rows. */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void dateHeaderStandsAboveItsRows() throws Exception {
    SignedIn.signIn("cy@example.com");
    GrowthPercentileTest.logHeightToday();

    GrowthActivity screen = openDataList();
    TextView header = AppStart.waitFor(() -> {
      TextView text = listHeader(screen);
      return text == null || text.getHeight() == 0 ? null : text;
    });
    assertNotNull("no growth entry listed", header);
    AppStart.save(screen, "growth-data-list");
    ViewGroup item = (ViewGroup) header.getParent();
    int rows = 0;
    for (int i = 0; i < item.getChildCount(); i++) {
      View row = item.getChildAt(i);
      if (row != header && row.getVisibility() == View.VISIBLE && row.getHeight() > 0) {
        rows++;
        assertTrue("a row above its date header", header.getBottom() <= row.getTop());
      }
    }
    assertTrue("no rows under the header", rows > 0);
  }

  /** Fault mended: a baby born on a day whose midnight the time zone skips (Chile's DST start) could not be parsed. */
  @Test
  public void listShowsAnEntryOfABabyBornOnADaylightSavingStart() throws Exception {
    TimeZone savedZone = TimeZone.getDefault();
    DateTimeZone savedJodaZone = DateTimeZone.getDefault();
    TimeZone.setDefault(TimeZone.getTimeZone("America/Santiago"));
    DateTimeZone.setDefault(DateTimeZone.forID("America/Santiago"));
    try {
      // As SignedIn.signIn, with the baby born on 2026/09/06 (clocks went from 00:00 to 01:00 in Santiago).
      AppStart.signUpOnServer("dee@example.com", SignedIn.PASSWORD);
      JsonDataResponse<JsonObject> resp = SignedIn.component()
          .userAPIProvider.get().signIn("dee@example.com", SignedIn.PASSWORD).toBlocking().first();
      CreateBabyActivity.Companion.setPendingReqData(
          new CreateBabyActivity.ReqData("Bo", "", "F", "2026/09/06", "", "mother", 0));
      SignedIn.signUpSuccess(resp);
      SignedIn.synced();
      GrowthPercentileTest.logHeightToday();

      GrowthActivity screen = openDataList();
      String header = AppStart.waitFor(() -> {
        TextView text = listHeader(screen);
        return text == null ? null : text.getText().toString();
      });
      assertNotNull("no growth entry listed", header);
    } finally {
      TimeZone.setDefault(savedZone);
      DateTimeZone.setDefault(savedJodaZone);
    }
  }

  /** The growth screen as home's analysis tab opens it, turned to its data list. */
  private static GrowthActivity openDataList() {
    GrowthActivity screen = Robolectric.buildActivity(GrowthActivity.class,
        GrowthActivity.createIntent(SignedIn.app(), 0, "home_analysis")).setup().visible().get();
    screen.viewPager.setCurrentItem(3);
    return screen;
  }

  /** The data list's first date header, or null while the list shows none. */
  private static TextView listHeader(GrowthActivity screen) {
    GrowthDataListFragment list = (GrowthDataListFragment) screen.getSupportFragmentManager().getFragments()
        .stream().filter(f -> f instanceof GrowthDataListFragment).findFirst().orElse(null);
    return list == null || list.getView() == null ? null : list.getView().findViewById(R.id.header);
  }
}
