package com.weldetra.android.baby.ui.feedinganalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.databinding.MainChooseFirstBabyListItemBinding;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.ui.landing.ChooseOrAddBabyActivity;
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisActivity;
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisHubFeedingTest;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Fault: the baby switch records which feed types the baby has logged (what the feeding analysis
 * reads to leave its empty state), but its query bound fewer values than it has placeholders, so
 * nothing was recorded and the analysis showed its "start logging" state over logged feeds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class FeedingAnalysisHasDataTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void loggedFeedLeavesTheEmptyStateAfterChoosingTheBaby() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    SignedIn.component().localClientProvider.get().handleChanges(new Change[] {
        SignedIn.component().babyLogHelperProvider.get()
            .createFeedChange(System.currentTimeMillis() - 30 * 60_000L, 1200, 0, 1, null, "", babyId)}, "test");

    ChooseOrAddBabyActivity chooser = Robolectric.buildActivity(ChooseOrAddBabyActivity.class,
        new Intent(SignedIn.app(), ChooseOrAddBabyActivity.class)).setup().visible().get();
    ViewGroup rows = chooser.findViewById(R.id.buttonContainer);
    View bo = AppStart.waitFor(() -> {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      for (int i = 0; i < rows.getChildCount(); i++) {
        MainChooseFirstBabyListItemBinding item = DataBindingUtil.getBinding(rows.getChildAt(i));
        if (item.infoView.getText().toString().equals("Bo")) {
          return rows.getChildAt(i);
        }
      }
      return null;
    });
    assertNotNull("Bo not listed", bo);
    bo.performClick();
    AppStart.waitFor(() -> chooser.isFinishing() ? true : null);
    AppStart.waitFor(() -> null);

    FeedingAnalysisActivity screen = Robolectric.buildActivity(FeedingAnalysisActivity.class,
        FeedingAnalysisActivity.Companion.createScrollIntent(SignedIn.app(), "home_analysis", false)).setup().get();
    FeedingAnalysisViewModel vm = new ViewModelProvider(screen).get(FeedingAnalysisViewModel.class);
    assertFalse("empty state over a logged feed", vm.isEmpty().getValue());
  }

  /**
   * Fault: the session count strings took no number (today's summary showed "Session" alone) and
   * the minutes string read "Min m 20" before the "ins" the code appends.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void todaysSummaryCountsTheSessions() throws Exception {
    AnalysisActivity hub = AnalysisHubFeedingTest.hubWithFeed("bea@example.com");
    long babyId = SignedIn.component().babyPrefProvider.get().getBabyId(0L);
    long noon = LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    for (int day = 1; day <= 5; day++) {
      SignedIn.component().localClientProvider.get().handleChanges(new Change[] {SignedIn.component()
          .babyLogHelperProvider.get().createFeedChange(noon - day * 86_400_000L, 600 * day, 0, 1, null, "", babyId)}, "test");
    }
    AnalysisHubFeedingTest.tab(hub).getBinding().secondCard.performClick();
    FeedingAnalysisActivity screen = Robolectric.buildActivity(FeedingAnalysisActivity.class,
        shadowOf(hub).getNextStartedActivity()).setup().visible().get();
    FeedingAnalysisViewModel vm = new ViewModelProvider(screen).get(FeedingAnalysisViewModel.class);
    FeedingSummaryData breast = AppStart.waitFor(() -> vm.getSummaryList().stream()
        .filter(d -> d.getType() == 0).findFirst().orElse(null));
    AppStart.waitFor(() -> null);
    AppStart.save(screen, "feeding-analysis");
    assertEquals("1 session", breast.getSessions());
    assertTrue(breast.getSum(), breast.getSum().matches("\\d+mins?"));
  }
}
