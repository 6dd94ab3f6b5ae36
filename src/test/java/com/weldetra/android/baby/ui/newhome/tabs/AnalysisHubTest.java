package com.weldetra.android.baby.ui.newhome.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.baby.ui.chart.GrowthLogActivity;
import com.weldetra.android.baby.ui.feedinganalysis.FeedingSummaryData;
import com.weldetra.android.baby.ui.newhome.NewHomeActivity;
import com.weldetra.android.baby.ui.newpatternchart.PatternChartSampleDataKt;
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartColumn;
import java.util.List;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * AN-HUB: the `analysis` link opens the analysis hub, which shows the logged feed and height.
 * Faults mended: the hub crashed while created (its first load ran before its fields and loader
 * existed); its week pattern read the day's logs with the range bounds swapped (sample shown).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class AnalysisHubTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void linkOpensHubWithNumbersFromTheLogs() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    // A feed of today (at most 20 minutes, in the half hour before now, from midnight on).
    long now = System.currentTimeMillis();
    long start = Math.max(now - 30 * 60_000L,
        java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
    SignedIn.component().localClientProvider.get().handleChanges(new Change[] {
        SignedIn.component().babyLogHelperProvider.get()
            .createFeedChange(start, (int) Math.min(1200, (now - start) / 1000), 0, 1, null, "", babyId)}, "test");
    new LocalUserPref(SignedIn.app()).addLoggedFeedType(0, babyId);
    GrowthLogActivity growth = Robolectric.buildActivity(GrowthLogActivity.class,
        GrowthLogActivity.Companion.createIntentForToday(SignedIn.app(), "growth_fab")).setup().visible().get();
    AppStart.waitFor(() -> growth.binding.chartItems.heightRow.isShown() && growth.binding.save.isEnabled() ? true : null);
    growth.binding.chartItems.heightUnit.setSelection(0);
    growth.binding.chartItems.heightInput.setText("55");
    growth.binding.save.performClick();
    AppStart.waitFor(() -> growth.isFinishing() ? true : null);

    Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://baby.site.example/analysis"))
        .addCategory(Intent.CATEGORY_BROWSABLE);
    List<ResolveInfo> found = SignedIn.app().getPackageManager().queryIntentActivities(view, 0);
    view.setClassName(SignedIn.app(), found.get(0).activityInfo.name);
    @SuppressWarnings("unchecked")
    Activity dispatcher = Robolectric.buildActivity(
        (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name), view).setup().get();
    // The link opens the hub above home; home loads the current baby as it starts (done here as
    // its onCreate does, home itself being another part's screen).
    Intent hubIntent = shadowOf(dispatcher).getNextStartedActivity();
    assertNotNull("the link opened no analysis hub", hubIntent);
    assertEquals(AnalysisActivity.class.getName(), hubIntent.getComponent().getClassName());
    assertEquals(NewHomeActivity.class.getName(),
        shadowOf(dispatcher).getNextStartedActivity().getComponent().getClassName());
    SignedIn.component().babyInfoDataManagerProvider.get().load("NewHomeActivity");

    AnalysisActivity hub = Robolectric.buildActivity(AnalysisActivity.class, hubIntent).setup().visible().get();
    AnalysisTabFragment tab = (AnalysisTabFragment) hub.getSupportFragmentManager()
        .findFragmentById(com.weldetra.android.baby.R.id.analysis_fmcontainer);
    String height = AppStart.waitFor(() -> {
      String t = tab.heightChart.getItem().lastValueText.getText().toString();
      return t.isEmpty() ? null : t;
    });
    assertEquals("55.0", height);
    FeedingSummaryData breast = AppStart.waitFor(() -> tab.getViewModel().getFeedingSummaries().stream()
        .filter(d -> d.getType() == 0).findFirst().orElse(null));
    assertNotNull("no breast-feeding summary in the hub", breast);
    assertNotEquals("- mins", breast.getSum());
    // The week's pattern: today's column holds today's feed, not the sample.
    Object today = AppStart.waitFor(() -> tab.getViewModel().getPatternColumns().size() == 7
        ? tab.getViewModel().getPatternColumns().get(6) : null);
    assertNotNull("no pattern week", today);
    assertNotEquals("sample over a logged day",
        PatternChartSampleDataKt.getSampleFeedColumns().get(6), today);
    assertTrue(((PatternChartColumn) today).hasContent());
  }
}
