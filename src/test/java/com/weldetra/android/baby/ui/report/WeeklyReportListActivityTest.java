package com.weldetra.android.baby.ui.report;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** REPORT-WEEKLY: the weekly-report list opens for the baby (as its notification link opens it) and offers a refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class WeeklyReportListActivityTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void listOpensWithRefreshOffer() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    Intent intent = new Intent(SignedIn.app(), WeeklyReportListActivity.class)
        .putExtra("com.weldetra.android.baby.arg_baby_id", babyId)
        .putExtra("com.weldetra.android.baby.arg_page_source", "notification");
    WeeklyReportListActivity screen = Robolectric.buildActivity(WeeklyReportListActivity.class, intent).setup().get();
    AppStart.waitFor(() -> null);
    assertNotNull(((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter());
    assertTrue(((TextView) screen.findViewById(R.id.summaryText)).getText().toString().contains("Refresh"));
  }
}
