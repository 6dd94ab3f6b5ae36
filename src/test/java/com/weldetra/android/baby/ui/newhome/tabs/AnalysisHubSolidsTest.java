/*
 * Robolectric tests with native graphics that save a solids meal from the feeding screen and then
 * read the hub's solids card. solidsCard signs in, opens home and the feeding screen on tab 2, and
 * hands the solids fragment a picker result of banana and carrot. It saves and confirms, taps
 * home's analysis button, waits for the solid analysis result, and scrolls the card into view. One
 * test checks the bold span of the total text; the other counts the coloured pixels of the drawn
 * donut.
 */
package com.weldetra.android.baby.ui.newhome.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.databinding.AnalysisTabSolidDashboardBinding;
import com.weldetra.android.baby.ui.dailyLog.FeedingLogActivity;
import com.weldetra.android.baby.ui.dailyLog.LogScreens;
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedFragment;
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedFragmentKt;
import com.weldetra.android.baby.ui.newhome.NewHomeActivity;
import com.weldetra.android.baby.ui.newhome.NewHomeFragment;
import java.util.HashMap;
import java.util.Map;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * AN-HUB solids: a meal of banana and carrot saved from the solids screen, on the hub's solids card (home's
 * analysis button). Faults mended: its total read "Times 2" (the bold went to "T"); its donut was black.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnalysisHubSolidsTest {
  /**
   * The server rule is shared by both tests of the class.
   */
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  private static AnalysisTabSolidDashboardBinding solidsCard(String email) throws Exception {
    long babyId = SignedIn.signIn(email);
    NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class,
        NewHomeActivity.Companion.createIntent(SignedIn.app())).create().start().resume().get();
    // The timer service is made bindable before LogScreens.open, as in the feeding tests.
    LogScreens.timerServiceBindable();
    FeedingLogActivity screen = LogScreens.open(
        FeedingLogActivity.createIntentWithTab(SignedIn.app(), "home_log_button", 2, babyId));
    SolidFeedFragment solids = LogScreens.fragment(screen, SolidFeedFragment.class);
    // The menu must have loaded before the result is delivered.
    AppStart.waitFor(() -> solids.getViewModel().getMenuLiveData().getValue());
    // onActivityResult is called directly with the solids request code, standing in for the
    // ingredient picker's reply, with a JSON list of two items.
    solids.onActivityResult(SolidFeedFragmentKt.SOLID_FOOD_REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra(
        "ChooseIngredientActivity.KEY_SELECTED_ITEMS", "[{\"id\":\"banana\",\"amount\":2.0,\"unit\":\"tbsp\"},"
            + "{\"id\":\"carrot\",\"amount\":1.0,\"unit\":\"tbsp\"}]"));
    // One feed record is expected per picked ingredient, so the wait is for exactly two.
    AppStart.waitFor(() -> solids.getViewModel().getFeedRecordsLiveData().getValue() != null
        && solids.getViewModel().getFeedRecordsLiveData().getValue().size() == 2 ? true : null);
    solids.getBinding().button.performClick();
    LogScreens.confirmDialog();
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);

    ((NewHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container))
        .getBinding().fabAnalysisButton.performClick();
    AnalysisActivity hub = Robolectric.buildActivity(AnalysisActivity.class,
        shadowOf(home).getNextStartedActivity()).setup().visible().get();
    AnalysisTabFragment tab = AnalysisHubFeedingTest.tab(hub);
    // The wait ends only once the result holds at least one log, not just once it exists.
    AppStart.waitFor(() -> tab.getViewModel().getSolidAnalysisResult().getValue() != null
        && !tab.getViewModel().getSolidAnalysisResult().getValue().getLogs().isEmpty() ? true : null);
    AnalysisTabSolidDashboardBinding card = tab.getBinding().solidDashboardBinding;
    AppStart.save(hub, "hub-solids-card"); // lays the hub out at the screenshot's size
    // The card sits one level inside the scroll content, so its offset is its parent's top plus
    // its own top.
    tab.getBinding().scrollView.scrollTo(0, ((View) card.getRoot().getParent()).getTop() + card.getRoot().getTop());
    // The second save captures the card once it has been scrolled into view.
    AppStart.save(hub, "hub-solids-card");
    return card;
  }

  @Test
  public void totalBeginsWithItsBoldNumber() throws Exception {
    // The cast to Spanned fails if the total is set as plain text.
    Spanned total = (Spanned) solidsCard("ada@example.com").totalText.getText();
    assertEquals("2 times\nTOTAL", total.toString());
    // The first StyleSpan is taken; if the text has no span, the index throws.
    StyleSpan bold = total.getSpans(0, total.length(), StyleSpan.class)[0];
    assertEquals(Typeface.BOLD, bold.getStyle());
    // The bold span must cover exactly "2", not the first letter of a word.
    assertEquals("2", total.subSequence(total.getSpanStart(bold), total.getSpanEnd(bold)).toString());
  }

  @Test
  public void donutHasAColourForEachCategory() throws Exception {
    View chart = solidsCard("bea@example.com").proportionChart;
    // createBitmap throws if the chart has zero width or height, so the chart must already be laid
    // out.
    Bitmap drawn = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
    chart.draw(new Canvas(drawn));
    // Pixels of each colour that is not a grey (black, white or their blends).
    Map<Integer, Integer> colours = new HashMap<>();
    for (int x = 0; x < drawn.getWidth(); x++) {
      for (int y = 0; y < drawn.getHeight(); y++) {
        int c = drawn.getPixel(x, y);
        // A pixel counts as coloured when its largest channel exceeds its smallest by more than
        // 64; grey (128,128,128) gives 0 and is skipped, while (230,40,40) gives 190 and is
        // counted.
        if (Math.max(Color.red(c), Math.max(Color.green(c), Color.blue(c)))
            - Math.min(Color.red(c), Math.min(Color.green(c), Color.blue(c))) > 64) colours.merge(c, 1, Integer::sum);
      }
    }
    // Colours with fewer than 100 pixels are dropped, so stray edge shades do not count as
    // categories.
    colours.values().removeIf(n -> n < 100);
    // The message lists the colours found, to help when the assertion fails.
    assertTrue("donut colours " + colours.keySet(), colours.size() >= 2);
  }
}
