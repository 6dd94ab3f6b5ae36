/*
 * Checks that a breast feed logged half an hour ago appears in the feeding analysis' summary for
 * today. The test signs in, saves one feed change through the local client, and marks feed type 0
 * as logged for the baby. It then opens the analysis screen and waits on the screen's view model
 * for the type-0 summary entry.
 */
package com.weldetra.android.baby.ui.feedinganalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import androidx.lifecycle.ViewModelProvider;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** AN-FEEDING: a breast feed logged today shows in the feeding analysis' today summary. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class FeedingAnalysisActivityTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void todaysBreastFeedShowsInTheSummary() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    // As the feeding log screen saves a 20-minute left-side feed and records the type as logged.
    long start = System.currentTimeMillis() - 30 * 60_000L;
    // The feed started 30 minutes ago, so it still falls inside today's summary.
    SignedIn.component().localClientProvider.get().handleChanges(new Change[] {
        SignedIn.component().babyLogHelperProvider.get()
            .createFeedChange(start, 1200, 0, 1, null, "", babyId)}, "test");
    new LocalUserPref(SignedIn.app()).addLoggedFeedType(0, babyId);

    FeedingAnalysisActivity screen = Robolectric.buildActivity(FeedingAnalysisActivity.class,
        FeedingAnalysisActivity.Companion.createScrollIntent(SignedIn.app(), "analysis", false)).setup().get();
    // The provider is scoped to the screen, so it returns the view model instance the activity
    // itself uses.
    FeedingAnalysisViewModel vm = new ViewModelProvider(screen).get(FeedingAnalysisViewModel.class);
    // The lambda gives null until a type-0 (breast) entry is loaded, so waitFor keeps polling
    // until one appears.
    FeedingSummaryData breast = AppStart.waitFor(() ->
        vm.getSummaryList().stream().filter(d -> d.getType() == 0).findFirst().orElse(null));

    assertNotNull("no breast-feeding summary", breast);
    // A sum of "- mins" would mean the feed's minutes were never counted.
    assertNotEquals("- mins", breast.getSum());
    assertFalse(vm.isEmpty().getValue());
  }
}
