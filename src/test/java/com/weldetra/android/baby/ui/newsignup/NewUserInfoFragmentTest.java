/*
 * Fills the user-info step in a bare AppCompatActivity and taps next twice, with the shared
 * NextEvents subscriber listening. The first tap must post nothing and show a reminder dialog.
 * After the reminder's positive button, the second tap must post an event carrying the password.
 * Name, email and birthday must then be in OnboardingUserPrefs.
 */
package com.weldetra.android.baby.ui.newsignup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import androidx.appcompat.app.AppCompatActivity;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.event.SignUpDoNextEvent;
import com.weldetra.android.baby.pref.OnboardingUserPrefs;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;
import java.util.Calendar;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The one-page user-info step of another version's sign-up (NewSignUpActivity has no place for it):
 * the user fills name, email, password and birthday; next first reminds of the unticked terms box,
 * and once it is ticked the answers are in the onboarding prefs and the step asks for the next one
 * with the password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class NewUserInfoFragmentTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void filledFormIsStoredAndGoesNext() {
    AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    NewAddBabyInfoFragmentTest.NextEvents events = new NewAddBabyInfoFragmentTest.NextEvents();
    Train.getInstance().register(events);
    NewUserInfoFragment step = new NewUserInfoFragment();
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, step).commitNow();
    // Runs the step's queued main-thread work before the fields are typed into.
    ShadowLooper.idleMainLooper();

    ((EditText) step.requireView().findViewById(R.id.name)).setText("Jane Doe");
    ((EditText) step.requireView().findViewById(R.id.email)).setText("jane@example.com");
    ((EditText) step.requireView().findViewById(R.id.password)).setText("Abcdef1!");
    step.requireView().findViewById(R.id.birthdayPicker).performClick();
    DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
    // Calendar.MAY is month index 4, while the same day is expected back as SimpleDate(1990, 5,
    // 1), whose month counts from 1.
    dialog.getDatePicker().updateDate(1990, Calendar.MAY, 1);
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();

    step.requireView().findViewById(R.id.nextButton).performClick();
    // No event yet: the terms box is unticked, so next shows the reminder instead of moving on.
    assertNull(events.last);
    android.app.AlertDialog remind = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
    // Pressing the reminder's positive button is what lets the second next go through.
    remind.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    step.requireView().findViewById(R.id.nextButton).performClick();
    Train.getInstance().unregister(events);

    assertNotNull(events.last);
    // The event's destination field carries the password typed above.
    assertEquals("Abcdef1!", events.last.destination);
    OnboardingUserPrefs prefs = new OnboardingUserPrefs(host);
    // "Jane Doe" is split at the space into first_name and last_name, both read by their raw keys.
    assertEquals("Jane", prefs.getString("first_name", null));
    assertEquals("Doe", prefs.getString("last_name", null));
    assertEquals("jane@example.com", prefs.getEmail());
    assertEquals(new SimpleDate(1990, 5, 1).toString(), prefs.getBirthday());
  }
}
