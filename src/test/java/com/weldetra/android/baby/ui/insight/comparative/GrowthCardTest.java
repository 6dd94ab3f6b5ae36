/*
 * Opens the analysis hub with a feed, taps its fourth card to reach the comparative-data screen,
 * switches it to growth and waits for the growth card to be displayed. It then checks the card's
 * title text. It also checks that the title and the roots of the three charts each appear on
 * screen, in that order from top to bottom, with none overlapping the one above. After the main
 * looper idles for a second, a screenshot is saved before any geometry is read.
 */
package com.weldetra.android.baby.ui.insight.comparative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.databinding.HealthTipCardGrowthBinding;
import com.weldetra.android.baby.ui.insight.cards.GrowthCard;
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisActivity;
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisHubFeedingTest;
import java.time.Duration;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The insight centre's growth card, opened from home through the analysis hub. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class GrowthCardTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /**
   * The growth card showed a blank title and stacked empty copies of a chart's texts and thumbnail between its
   * charts, with height last: it shows its title, then weight, height and head circumference in that order.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void growthCardShowsItsTitleAboveItsThreeCharts() throws Exception {
    AnalysisActivity hub = AnalysisHubFeedingTest.hubWithFeed("gil@example.com");
    // The click does not open the screen itself: Robolectric only records the intent the hub
    // starts, which the next line reads.
    AnalysisHubFeedingTest.tab(hub).getBinding().fourthCard.performClick();
    // Building the screen from the recorded intent gives it the same extras the hub passed, so it
    // opens as it would from home.
    ComparativeDataActivity screen = Robolectric.buildActivity(ComparativeDataActivity.class,
        shadowOf(hub).getNextStartedActivity()).setup().visible().get();
    screen.selectDataType(ComparativeDataType.GROWTH, true);
    // The card is bound after the type switch, so the lookup returns null until a GrowthCard
    // exists and isShown (it and every ancestor visible), and waitFor keeps polling until then.
    GrowthCard card = AppStart.waitFor(() -> {
      GrowthCard found = ComparativeDataActivityTest.find(screen.getWindow().getDecorView(), GrowthCard.class);
      return found != null && found.isShown() ? found : null;
    });
    assertNotNull("growth card not shown", card);
    // One second of main-looper time lets posted layout and chart work run, so the screenshot and
    // the bounds below see the settled card.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    AppStart.save(screen, "insight-centre-growth");
    HealthTipCardGrowthBinding growth = card.getBinding();
    assertEquals(screen.getString(R.string.growth), growth.titleView.getText().toString());
    // The array order is the expected top-to-bottom order: title, then the first, second and third
    // chart.
    View[] rows = {growth.titleView, growth.chartOne.getRoot(), growth.chartTwo.getRoot(), growth.chartThree.getRoot()};
    for (int i = 0; i < rows.length; i++) {
      Rect a = AppStart.onScreen(rows[i]);
      assertTrue("row " + i + " not shown at " + a, rows[i].isShown() && !a.isEmpty());
      if (i > 0) {
        Rect above = AppStart.onScreen(rows[i - 1]);
        // Rect.intersects treats touching edges as apart: a title whose bottom is 120 and a chart
        // whose top is 120 pass both checks, while a chart top of 119 fails them.
        assertFalse("row " + i + " covers row " + (i - 1), Rect.intersects(a, above));
        assertTrue("row " + i + " above row " + (i - 1), a.top >= above.bottom);
      }
    }
  }
}
