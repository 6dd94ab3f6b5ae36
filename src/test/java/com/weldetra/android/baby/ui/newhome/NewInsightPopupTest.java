/*
 * Tests for the insights screen: each signs in under its own account, and two of them first queue
 * an insight built by pulledInsight into the insight helper, as if it came from a pull. Each then
 * builds NewInsightPopup through Robolectric and waits on the card list. The suppliers given to
 * AppStart.waitFor answer null for "not yet" and a value once the condition holds, so a non-null
 * result means the condition held in time. The like test also polls the server's data file, found
 * through a system property, until it records the liked insight's reference id.
 */
package com.weldetra.android.baby.ui.newhome;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.base.BabyApplication;
import com.weldetra.android.baby.storage.db.Insight;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.baby.ui.newhome.cards.InsightCard;
import com.weldetra.android.baby.ui.newhome.cards.InsightSampleCard;
import com.weldetra.android.trion.data.SimpleDate;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Supplier;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The insights screen (home's insight entry card) lists the baby's insights: its cards were loaded on a
 * background thread and handed to the list there, which threw, so the list stayed empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class NewInsightPopupTest {
  /**
   * A class rule, so one server serves all three tests; each test signs in under a different
   * account.
   */
  @ClassRule public static final RuleChain SERVER = AppStart.serverRule("{}");

  @Test
  public void insightsScreenListsThePulledInsight() throws Exception {
    SignedIn.signIn("newinsight@example.com");
    BabyApplication app = SignedIn.app();
    // Reference id 7002 here and 7003 in the like test keep the two insights distinct; the like
    // test's server check matches on its own id.
    Insight insight = pulledInsight(7002L, "Your baby slept well", "Three naps yesterday.");
    insight.setHtmlBody("<p>Three naps yesterday.</p>");
    // The insight is queued before the screen is built, so it is already there when the screen's
    // first load runs.
    app.getComponent().insightHelperProvider.get().queueInsightChanges(new Insight[] {insight});

    // setup() runs create, start and resume, and visible() attaches the window so the list can lay
    // out its cards.
    NewInsightPopup screen = Robolectric.buildActivity(NewInsightPopup.class,
        new Intent(app, NewInsightPopup.class)).setup().visible().get();
    RecyclerView list = screen.findViewById(R.id.cardList);
    // The adapter can still be null before the cards arrive, so it is checked before its item
    // count.
    assertNotNull("no insight listed", AppStart.waitFor(
        () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? true : null));
  }

  /** A free user's Premium tab lists the sample insights: their holder hid a divider and button row the card lacked, which threw. */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void premiumTabShowsTheSamples() throws Exception {
    SignedIn.signIn("samples@example.com");
    NewInsightPopup screen = Robolectric.buildActivity(NewInsightPopup.class,
        new Intent(SignedIn.app(), NewInsightPopup.class)).setup().visible().get();
    // A fresh sign-in is taken here as the free user whose Premium tab lists the samples.
    screen.findViewById(R.id.premiumTab).performClick();
    RecyclerView list = screen.findViewById(R.id.cardList);
    // Only the first child is checked, so one sample card at the top is enough to pass.
    assertNotNull("no sample listed", AppStart.waitFor(
        () -> list.getChildCount() > 0 && list.getChildAt(0) instanceof InsightSampleCard ? true : null));
    // Saved only after the sample is shown, so the capture holds the filled tab.
    AppStart.save(screen, "insights-premium-tab");
  }

  /** A like on an insight reaches the server and the card shows it liked (the view model that sends it heard no bus). */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void likeReachesTheServerAndShows() throws Exception {
    SignedIn.signIn("likes@example.com");
    BabyApplication app = SignedIn.app();
    Insight insight = pulledInsight(7003L, "Your baby fed well", "Eight feeds yesterday.");
    app.getComponent().insightHelperProvider.get().queueInsightChanges(new Insight[] {insight});

    NewInsightPopup screen = Robolectric.buildActivity(NewInsightPopup.class,
        new Intent(app, NewInsightPopup.class)).setup().visible().get();
    RecyclerView list = screen.findViewById(R.id.cardList);
    // Finds the like button of the first InsightCard among the list's attached children, or null
    // while none is attached; the supplier is called again later so the check reads whichever card
    // is attached then.
    Supplier<TextView> like = () -> {
      for (int i = 0; i < list.getChildCount(); i++) {
        if (list.getChildAt(i) instanceof InsightCard) return list.getChildAt(i).findViewById(R.id.likeButton);
      }
      return null;
    };
    AppStart.waitFor(like).performClick();
    // The system property names the file the test server writes its data to.
    Path server = Path.of(System.getProperty("baby.server.data"));
    // (?s) lets .* cross line breaks; the pattern needs "7003" as the first key right after the
    // opening brace of "liked_insights". For example, {"7003":...} matches, while
    // {"7002":...,"7003":...} does not.
    assertNotNull("like not on the server", AppStart.waitFor(
        () -> readString(server).matches("(?s).*\"liked_insights\":\\s*\\{\\s*\"7003\".*") ? true : null));
    // The like counts as shown once the button's text equals the insight_liked string resource.
    assertNotNull("like not shown", AppStart.waitFor(
        () -> like.get().getText().toString().equals(app.getString(R.string.insight_liked)) ? true : null));
    AppStart.save(screen, "insights-liked");
  }

  /**
   * Returns "" when the file cannot be read, for example before the server has written it, so the
   * regex simply fails and the polling carries on instead of throwing.
   */
  private static String readString(Path file) {
    try {
      return Files.readString(file);
    } catch (IOException e) {
      return "";
    }
  }

  /** An insight of today for the signed-in user's baby, as the server sends it. */
  private static Insight pulledInsight(long referenceId, String title, String body) {
    // Builds the insight with the signed-in user's baby id, today's date string and the current
    // time in whole seconds (milliseconds divided by 1000).
    Insight insight = new Insight();
    insight.setReferenceId(referenceId);
    insight.setBabyId(new BabyPref(SignedIn.app()).getBabyId(0));
    insight.setTitle(title);
    insight.setBody(body);
    insight.setDateCreated(SimpleDate.today().toString());
    insight.setTimeCreated(System.currentTimeMillis() / 1000);
    return insight;
  }
}
