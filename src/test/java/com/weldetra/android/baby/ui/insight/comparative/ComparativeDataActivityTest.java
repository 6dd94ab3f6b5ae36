package com.weldetra.android.baby.ui.insight.comparative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper;
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisActivity;
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisHubFeedingTest;
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonViewModel;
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

/** AN-INSIGHTS: a free user with feeds on several days opens the insight centre from the hub. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class ComparativeDataActivityTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /** Signs in with feeds of today, yesterday and the day before, taps the hub's insight centre card. */
  static ComparativeDataActivity openFromHub(String email) throws Exception {
    AnalysisActivity hub = AnalysisHubFeedingTest.hubWithFeed(email);
    long babyId = SignedIn.component().babyPrefProvider.get().getBabyId(0L);
    BabyLogHelper logs = SignedIn.component().babyLogHelperProvider.get();
    long noon = LocalDate.now().minusDays(1).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    SignedIn.component().localClientProvider.get().handleChanges(new Change[] {
        logs.createFeedChange(noon, 900, 0, 1, null, "", babyId),
        logs.createFeedChange(noon - 86_400_000L, 600, 0, 1, null, "", babyId)}, "test");
    AnalysisHubFeedingTest.tab(hub).getBinding().fourthCard.performClick();
    ComparativeDataActivity screen = Robolectric.buildActivity(ComparativeDataActivity.class,
        shadowOf(hub).getNextStartedActivity()).setup().visible().get();
    AppStart.waitFor(() -> null);
    return screen;
  }

  /** The premium-access observer hid the premium button on its first value, until a scroll. */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void freeUserSeesThePremiumOffer() throws Exception {
    ComparativeDataActivity screen = openFromHub("ada@example.com");
    AppStart.save(screen, "insight-centre");
    assertTrue("premium button waits for a scroll",
        new ViewModelProvider(screen).get(PremiumPriceButtonViewModel.class).isLoading().getValue());
  }

  /** The list read each card's data once, before it loaded, and never drew it. */
  @Test
  public void breastMilkCardShowsTheLoggedSessions() throws Exception {
    ComparativeDataActivity screen = openFromHub("bea@example.com");
    TextView sessions = screen.findViewById(R.id.yourBabySessions);
    assertTrue(sessions.getText().toString(), sessions.getText().toString().matches(".*\\d.*"));
  }

  /** The filter chips on a card's header never showed their filter's name. */
  @Test
  public void filterChipsShowTheirNames() throws Exception {
    View filters = openFromHub("cy@example.com").findViewById(R.id.filterContainer);
    assertEquals("All", ((TextView) filters.findViewById(R.id.labelText)).getText().toString());
  }

  /** A type tab's click posted a scroll's select event, so the list stayed on breast milk. */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void typeTabsMoveTheList() throws Exception {
    ComparativeDataActivity screen = openFromHub("dee@example.com");
    ViewGroup tabs = screen.getBinding().periodSelector.getItemContainer();
    tabs.getChildAt(ComparativeDataType.DIAPER.ordinal()).performClick();
    assertNotNull("diaper card", AppStart.waitFor(() -> screen.findViewById(R.id.countValueOne)));
    tabs.getChildAt(ComparativeDataType.SLEEP.ordinal()).performClick();
    assertNotNull("sleep card", AppStart.waitFor(() -> screen.findViewById(R.id.sleepChart)));
    AppStart.save(screen, "insight-centre-sleep-tab");
  }
}
