/*
 * Opens the user-birthday screen as the root flow would for a signed-in user, enters a date some
 * years back and taps next. At 30 years, home opens, the birthday is read back from the server by
 * signing in again, and no age limit is stored. At 12 years, the age-limit screen opens, and the
 * flag and the entered date are kept in local prefs. A third test checks the year the picker
 * starts on.
 */
package com.weldetra.android.baby.ui.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.ui.newhome.NewHomeActivity;
import com.weldetra.android.baby.ui.newsignup.AgeLimitWarningActivity;
import com.weldetra.android.trion.data.SimpleDate;
import java.util.Calendar;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** BIRTHDAY: the user enters their own birthday; it is saved on the server, and a too-young one gives the age limit. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class UserBirthdayJobTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /** The screen as RootActivity.openNextScreen opens it for a user with no birthday. */
  private static UserBirthdayActivity open() {
    // EXTRA_FROM_ONBOARDING false opens the screen as it is opened outside onboarding.
    Intent intent = new Intent(SignedIn.app(), UserBirthdayActivity.class)
        .putExtra(UserBirthdayActivity.EXTRA_FROM_ONBOARDING, false);
    return Robolectric.buildActivity(UserBirthdayActivity.class, intent).setup().visible().get();
  }

  private static void enter(UserBirthdayActivity screen, int yearsAgo) {
    // The year is taken relative to the current year so the entered age stays the same whenever
    // the test runs. Month 0 is January; the day is 2.
    int year = Calendar.getInstance().get(Calendar.YEAR) - yearsAgo;
    screen.binding.birthdayForm.birthdayPicker.updateDate(year, 0, 2);
    screen.binding.birthdayForm.nextButton.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void birthdayIsSavedThenHome() throws Exception {
    SignedIn.signIn("ada@example.com");
    UserBirthdayActivity screen = open();
    enter(screen, 30);
    // Saving goes through the server, so the test polls for home to be started.
    Intent next = AppStart.waitFor(() -> shadowOf(screen).getNextStartedActivity());
    assertNotNull("no screen after the birthday", next);
    assertEquals(NewHomeActivity.class.getName(), next.getComponent().getClassName());
    // Signs in again through the user API and blocks on the first result, then reads user.birthday
    // as epoch seconds.
    long saved = SignedIn.component().userAPIProvider.get().signIn("ada@example.com", SignedIn.PASSWORD)
        .toBlocking().first().getData().getAsJsonObject("user").get("birthday").getAsLong();
    // SimpleDate prints year/month/day with slashes. For example, if the current year is Y, the
    // expected text is (Y-30)/01/02.
    assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 30) + "/01/02",
        SimpleDate.fromEpochSeconds(saved).toString());
    assertFalse(new LocalPrefs(SignedIn.app()).getBoolean("age_limited", false));
  }

  @Test
  public void tooYoungGetsTheAgeLimit() throws Exception {
    SignedIn.signIn("bo@example.com");
    UserBirthdayActivity screen = open();
    enter(screen, 12);
    // Read without waiting: the age-limit screen must already be started once the click has been
    // handled and the looper idled.
    Intent next = shadowOf(screen).getNextStartedActivity();
    assertNotNull("no age limit", next);
    assertEquals(AgeLimitWarningActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(new LocalPrefs(SignedIn.app()).getBoolean("age_limited", false));
    // The invalid age is kept with dashes, unlike the slashes SimpleDate prints above.
    assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 12) + "-01-02",
        new LocalPrefs(SignedIn.app()).getString("invalid_age", null));
  }

  @Test
  public void pickerOpensTwentyEightYearsBack() throws Exception {
    SignedIn.signIn("cy@example.com");
    UserBirthdayActivity screen = open();
    // With no birthday chosen, the picker must start 28 years before the current year.
    assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 28, screen.binding.birthdayForm.birthdayPicker.getYear());
  }
}
