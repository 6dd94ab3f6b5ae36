package com.weldetra.android.baby.ui.dailyLog.teething;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * LOG-TEETH-SUMMARY: the teething card's summary opens and lists the eruption order, numbered by date, below its
 * header bar (the layout piled them).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class TeethingSummaryTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void summaryListsTheEruptionOrder() throws Exception {
    SignedIn.signIn("ada@example.com");
    // As the home's teething card opens it.
    Intent intent = new Intent(SignedIn.app(), TeethingSummaryActivity.class)
        .putExtra("com.weldetra.baby.pagesource", "home_log_card");
    TeethingSummaryActivity summary = Robolectric.buildActivity(TeethingSummaryActivity.class, intent)
        .setup().visible().get();
    TextView first = AppStart.waitFor(() -> summary.binding.eruptionList.findViewById(R.id.orderView));
    assertNotNull("no eruption rows", first);
    assertEquals("No. 1", first.getText().toString());
    // The header bar stands above the first date row, not over it.
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    assertTrue("header not laid out", summary.binding.firstButton.getHeight() > 0);
    int[] header = new int[2];
    int[] row = new int[2];
    summary.binding.firstButton.getLocationOnScreen(header);
    ((android.view.View) first.getParent()).getLocationOnScreen(row);
    assertTrue("header over the first date row", header[1] + summary.binding.firstButton.getHeight() <= row[1]);
    // Each tooth row fills its tooth on its indicator when drawn.
    android.view.View list = summary.binding.eruptionList;
    list.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
        Math.max(1, list.getWidth()), Math.max(1, list.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
  }
}
