/*
 * Drives the app under Robolectric from a saved diaper log to a rating popup on home. It signs in,
 * saves a log through DiaperLogActivity, and pins the account's creation time two days back. It
 * then launches the app's launcher activity and builds NewHomeActivity from the intent that
 * activity starts. There a NewRatingPopup must appear under the tag "review card", record today in
 * ReviewPrefs, and close when its later button is clicked. The Joda clock is fixed before the test
 * and restored after it.
 */
package com.weldetra.android.baby.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import androidx.fragment.app.Fragment;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.data.SimpleDate;
import com.weldetra.android.baby.pref.ReviewPrefs;
import com.weldetra.android.baby.triggerpref.reviewcard.NewRatingPopup;
import com.weldetra.android.baby.ui.dailyLog.DiaperLogActivity;
import com.weldetra.android.baby.ui.dailyLog.LogScreens;
import com.weldetra.android.baby.ui.newhome.NewHomeActivity;
import java.util.List;
import org.joda.time.DateTimeUtils;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * POPUP-RATING: home, opened from the launcher, shows the rating popup of PopupManager's home group to a user whose
 * account is older than today and who logged today; its button closes it and the cool-down starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class RatingPopupTest {
  /**
   * JUnit runs a class rule once around all tests of the class, so every test here shares one
   * server from AppStart.serverRule().
   */
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Before
  public void dayTime() {
    // The popup keeps out of the night (22:00 to 06:00): its clock reads noon of today.
    DateTimeUtils.setCurrentMillisFixed(LocalDate.now().toDateTimeAtStartOfDay().plusHours(12).getMillis());
    // Also called in realTime, so whatever it resets is reset on both sides of the test.
    LogScreens.noLogLimitCached();
  }

  @After
  public void realTime() {
    // Without this, later tests in the same JVM would keep reading the fixed noon through Joda.
    DateTimeUtils.setCurrentMillisSystem();
    LogScreens.noLogLimitCached();
  }

  @Test
  @SuppressWarnings("unchecked")
  public void homeShowsRatingPopupAfterADayWithALog() throws Exception {
    // Must come first: the log screen and home both run for the signed-in account.
    SignedIn.signIn("ada@example.com");
    // setup() takes the activity to resumed, and visible() attaches its window so clicks reach the
    // real views.
    DiaperLogActivity log = Robolectric.buildActivity(DiaperLogActivity.class,
        DiaperLogActivity.createIntent(SignedIn.app(), null, "home_log_button")).setup().visible().get();
    log.binding.peeCheckBox.setChecked(true);
    log.binding.saveButton.performClick();
    // The save is confirmed in a dialog; the screen finishes only after that, so waiting on
    // isFinishing orders the sync after the save.
    LogScreens.confirmDialog();
    AppStart.waitFor(() -> log.isFinishing() ? true : null);
    SignedIn.synced();

    // The account was made two days ago (the server keeps the day it signs up, and each pull brings it back).
    long twoDaysAgo = System.currentTimeMillis() / 1000 - 2 * 24 * 3600;
    SharedPreferences user = SignedIn.app().getSharedPreferences("user", Context.MODE_PRIVATE);
    // The inequality check stops recursion: the listener's own commit fires it again, and it then
    // sees the equal value and returns.
    SharedPreferences.OnSharedPreferenceChangeListener keepCreated = (prefs, key) -> {
      if ("time_created".equals(key) && prefs.getLong(key, 0) != twoDaysAgo) {
        prefs.edit().putLong(key, twoDaysAgo).commit();
      }
    };
    // SharedPreferences holds listeners weakly, so the local variable keeps this one alive for the
    // test.
    user.registerOnSharedPreferenceChangeListener(keepCreated);
    // Writes the value once; from then on the listener only puts it back when another write
    // changes it.
    user.edit().putLong("time_created", twoDaysAgo).commit();

    // Limiting the launcher query to the app's package makes found.get(0) the app's own entry
    // activity; with no match, get(0) throws.
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(SignedIn.app().getPackageName());
    List<ResolveInfo> found = SignedIn.app().getPackageManager().queryIntentActivities(main, 0);
    main.setClassName(SignedIn.app(), found.get(0).activityInfo.name);
    // The launcher class is known only by name here, hence the reflective load and the unchecked
    // cast.
    Activity root = Robolectric.buildActivity(
        (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name), main).setup().get();
    // Home is built from the intent the launcher activity starts, so it carries whatever extras
    // that activity set.
    Intent next = AppStart.waitFor(() -> shadowOf(root).getNextStartedActivity());
    NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class, next).create().start().resume().get();

    Fragment popup = AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("review card"));
    assertNotNull("no rating popup on home", popup);
    assertEquals(NewRatingPopup.class, popup.getClass());
    // Showing the popup stores today as its popup date, the date the cool-down counts from.
    assertEquals(SimpleDate.today(), new ReviewPrefs(home).getPopupedDate());

    ((NewRatingPopup) popup).getDialog().findViewById(R.id.ratingLater).performClick();
    // The `? true : null` shape turns "tag gone" into a non-null value to wait for; a null result
    // fails the assertion.
    assertNotNull("popup not closed",
        AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("review card") == null ? true : null));
  }
}
