package com.weldetra.android.baby.ui.forecast;

import static org.junit.Assert.assertEquals;

import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.logic.Change;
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
}
