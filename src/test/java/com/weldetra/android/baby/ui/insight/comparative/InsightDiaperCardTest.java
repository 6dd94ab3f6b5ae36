package com.weldetra.android.baby.ui.insight.comparative;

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
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisActivity;
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisHubFeedingTest;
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
    long babyId = SignedIn.component().babyPrefProvider.get().getBabyId(0L);
    BabyLogHelper logs = SignedIn.component().babyLogHelperProvider.get();
    long at = System.currentTimeMillis() - 3_600_000L;
    for (int day = 0; day < 6; day++, at -= 86_400_000L) {
      SignedIn.component().localClientProvider.get().handleChanges(new Change[] {
          logs.createDataChange("diaper", at, at, "", babyId, UUID.randomUUID().toString(), 1, false),
          logs.createSleepChange(at - 7_200_000L, at - 3_600_000L, babyId, UUID.randomUUID().toString(), "")}, "test");
    }
    AnalysisHubFeedingTest.tab(hub).getBinding().fourthCard.performClick();
    ComparativeDataActivity screen = Robolectric.buildActivity(ComparativeDataActivity.class,
        shadowOf(hub).getNextStartedActivity()).setup().visible().get();
    ComparativeDataActivityTest.shown(screen);
    AppStart.save(screen, "insight-centre-top");
    screen.selectDataType(ComparativeDataType.DIAPER, true);
    TextView soiled = AppStart.waitFor(() -> screen.findViewById(R.id.soiledValue));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    AppStart.save(screen, "insight-centre-diaper");
    assertNotNull("diaper card not shown", soiled);
    assertTrue("per-day unit is " + soiled.getTextSize() / 2 + " px", soiled.getTextSize() / 2 >= 12);
  }
}
