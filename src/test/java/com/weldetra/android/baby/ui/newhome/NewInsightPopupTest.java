package com.weldetra.android.baby.ui.newhome;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.base.BabyApplication;
import com.weldetra.android.baby.storage.db.Insight;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.trion.data.SimpleDate;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The insights screen (home's insight entry card) lists the baby's insights: its cards were loaded on a
 * background thread and handed to the list there, which threw, so the list stayed empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class NewInsightPopupTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void insightsScreenListsThePulledInsight() throws Exception {
    SignedIn.signIn("newinsight@example.com");
    BabyApplication app = SignedIn.app();
    Insight insight = new Insight();
    insight.setReferenceId(7002L);
    insight.setBabyId(new BabyPref(app).getBabyId(0));
    insight.setTitle("Your baby slept well");
    insight.setBody("Three naps yesterday.");
    insight.setHtmlBody("<p>Three naps yesterday.</p>");
    insight.setDateCreated(SimpleDate.today().toString());
    insight.setTimeCreated(System.currentTimeMillis() / 1000);
    app.getComponent().insightHelperProvider.get().queueInsightChanges(new Insight[] {insight});

    NewInsightPopup screen = Robolectric.buildActivity(NewInsightPopup.class,
        new Intent(app, NewInsightPopup.class)).setup().visible().get();
    RecyclerView list = screen.findViewById(R.id.cardList);
    assertNotNull("no insight listed", AppStart.waitFor(
        () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? true : null));
  }
}
