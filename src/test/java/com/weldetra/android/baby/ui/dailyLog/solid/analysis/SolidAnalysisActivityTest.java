package com.weldetra.android.baby.ui.dailyLog.solid.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.databinding.SolidAnalysis1CountBinding;
import com.weldetra.android.baby.logic.BabyParent;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.logic.Operation;
import com.weldetra.android.baby.ui.dailyLog.LogScreens;
import com.weldetra.android.trion.data.SimpleDate;
import java.util.UUID;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * AN-SOLID: for a free user with a solid meal this week, the solids analysis (opened on its weekly tab, as the
 * timeline's solid-analysis card opens it) counts the meal, covers the analysis with the premium mask, and its
 * button leads to the premium page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class SolidAnalysisActivityTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void freeUserSeesTheMealCountUnderThePremiumMask() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    // A solid meal now, as the solids tab of the feeding screen saves it.
    long now = System.currentTimeMillis() / 1000;
    JSONObject meal = new JSONObject().put("uuid", UUID.randomUUID().toString()).put("baby_id", babyId)
        .put("date_label", SimpleDate.fromTimestamp(now).toString()).put("start_timestamp", now)
        .put("key", "feed_solids_v2").put("data_1", 0)
        .put("val_text", "[{\"id\":\"avocado\",\"amount\":2.0,\"unit\":\"tbsp\"}]");
    SignedIn.component().localClientProvider.get().handleChanges(
        new Change[] {new Change(Operation.CREATE, new BabyParent(babyId), meal, "BabyData")}, "test");

    SolidAnalysisActivity screen = LogScreens.open(SolidAnalysisActivity.Companion.createIntent(SignedIn.app(), -1, "timeline"));
    SolidAnalysisWeeklyOrMonthlyFragment weekly = null;
    for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
      if (f instanceof SolidAnalysisWeeklyOrMonthlyFragment && f.requireArguments().getInt("period") == 1) {
        weekly = (SolidAnalysisWeeklyOrMonthlyFragment) f;
      }
    }
    assertNotNull("weekly tab not shown", weekly);
    RecyclerView sections = weekly.requireView().findViewById(R.id.recyclerView);
    SolidAnalysisWeeklyOrMonthlyFragment.AnalysisSectionViewHolder count = AppStart.waitFor(() ->
        (SolidAnalysisWeeklyOrMonthlyFragment.AnalysisSectionViewHolder) sections.findViewHolderForAdapterPosition(0));

    assertNotNull("no sections shown", count);
    // The meals count is shown from the real logs (the number in the "_meals" plural).
    assertEquals("1", ((SolidAnalysis1CountBinding) count.getBinding()).countTotal.getText().toString().replaceAll("\\D", ""));
    View mask = weekly.requireView().findViewById(R.id.premiumMask);
    assertEquals(View.VISIBLE, mask.getVisibility());
    mask.findViewById(R.id.ctaButton).performClick();
    Intent page = shadowOf(screen).getNextStartedActivity();
    assertEquals("advanced_tracking", page.getBundleExtra("initialProps").getString("hashtag"));
  }
}
