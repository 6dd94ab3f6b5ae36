/*
 * Opens the age filter with all three groups ticked and clicks each box once. It then reads the
 * saved flags back through a fresh GroupPrefs. The first two groups must be saved as off, the last
 * box must stay ticked, and the page's result must be RESULT_OK.
 */
package com.weldetra.android.prime.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.prime.community.prefs.GroupPrefs;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** COMM-AGEFILTER: unticking an age group saves it in GroupPrefs; the last ticked group stays on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class AgeFilterActivityTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void togglesAreSavedAndOneGroupStaysOn() {
    AgeFilterActivity page = Robolectric.buildActivity(AgeFilterActivity.class).setup().visible().get();
    assertTrue(page.juniorAgeCheckBox.isChecked() && page.seniorAgeCheckBox.isChecked() && page.oldAgeCheckBox.isChecked());
    page.juniorAgeCheckBox.performClick();
    page.seniorAgeCheckBox.performClick();
    page.oldAgeCheckBox.performClick();

    // Each getBoolean call passes true as its default, so a key that was never written reads the
    // same as a ticked group. Only the two false values prove that a save happened.
    GroupPrefs prefs = new GroupPrefs(page);
    assertFalse(prefs.getBoolean("juniorAgeFilter", true));
    assertFalse(prefs.getBoolean("seniorAgeFilter", true));
    assertTrue(prefs.getBoolean("oldAgeFilter", true));
    assertFalse(page.juniorAgeCheckBox.isChecked());
    assertTrue(page.oldAgeCheckBox.isChecked());
    assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
  }
}
