package com.weldetra.android.baby.ui.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import android.os.Looper;
import android.view.View;
import com.weldetra.android.baby.logic.Change;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** AN-FORECAST: the forecast screen tells how long ago the last feed was. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class ForecastActivityTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void showsTimeSinceLastFeed() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    long start = System.currentTimeMillis() - 45 * 60_000L;
    SignedIn.component().localClientProvider.get().handleChanges(new Change[] {
        SignedIn.component().babyLogHelperProvider.get()
            .createFeedChange(start, 600, 0, 1, null, "", babyId)}, "test");
    SignedIn.component().babyInfoDataManagerProvider.get().load("NewHomeActivity");
    // The screen reads the current baby when it opens, as after the home screen (which observes it) loaded it.
    SignedIn.component().babyInfoDataManagerProvider.get().getCurrentBabyView().observeForever(baby -> { });
    AppStart.waitFor(() -> SignedIn.component().babyInfoDataManagerProvider.get().getCurrentBabyView().getValue());

    ForecastActivity screen = Robolectric.buildActivity(ForecastActivity.class,
        ForecastActivity.Companion.createIntent(SignedIn.app(), 0, -1, "analysis")).setup().get();
    String lastFeed = AppStart.waitFor(() -> screen.viewModel.getLastFeedTextLive().getValue());
    assertEquals("45 mins ago", lastFeed);
  }

  /** The loading layout that the first open of the day shows, and then hides, holds no cards. */
  @Test
  public void cardsStayAfterLoading() throws Exception {
    long babyId = SignedIn.signIn("bea@example.com");
    List<Change> logs = new ArrayList<>();
    for (int day = 1; day <= 5; day++) {
      long t = System.currentTimeMillis() - day * 86_400_000L;
      logs.add(SignedIn.component().babyLogHelperProvider.get().createFeedChange(t, 600, 300, 1, null, "", babyId));
      logs.add(SignedIn.component().babyLogHelperProvider.get()
          .createSleepChange(t + 1_800_000L, t + 7_200_000L, babyId, null, ""));
    }
    SignedIn.component().localClientProvider.get().handleChanges(logs.toArray(new Change[0]), "test");
    SignedIn.component().babyInfoDataManagerProvider.get().load("NewHomeActivity");
    SignedIn.component().babyInfoDataManagerProvider.get().getCurrentBabyView().observeForever(baby -> { });
    AppStart.waitFor(() -> SignedIn.component().babyInfoDataManagerProvider.get().getCurrentBabyView().getValue());

    ForecastActivity screen = Robolectric.buildActivity(ForecastActivity.class,
        ForecastActivity.Companion.createIntent(SignedIn.app(), 0, -1, "homepage")).setup().get();
    // The loading layout shows for 3.8 s after its fade-in, then its reveal (1 s) hides it.
    for (int i = 0; i < 60; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
    assertEquals(View.GONE, screen.getContainerLoading().getVisibility());
    assertTrue(screen.getFeedSummaryCard().getRoot().isShown());
    assertTrue(screen.getSleepSummaryCard().getRoot().isShown());
  }
}
