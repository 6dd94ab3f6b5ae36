/*
 * Walks the baby-info sign-up step end to end: the question step's yes, then name, gender,
 * birthday and relation, then next. The answers are read back from OnboardingUserPrefs built on
 * the same host. A bus subscriber counts the SignUpDoNextEvent posts made while it is registered.
 */
package com.weldetra.android.baby.ui.newsignup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import androidx.appcompat.app.AppCompatActivity;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.event.SignUpDoNextEvent;
import com.weldetra.android.baby.pref.OnboardingUserPrefs;
import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
import com.weldetra.android.baby.ui.widget.NoDefaultMaterialSpinner;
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
 * The baby-info step of another version's sign-up (NewSignUpActivity has no place for it): after
 * "born? yes" on the question step, the user names the baby, picks gender, birthday and relation
 * and taps next; the answers land in the onboarding prefs and the step asks for the next one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class NewAddBabyInfoFragmentTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  /**
   * Event-bus subscriber that keeps the last SignUpDoNextEvent and a running count. It is public
   * and static so NewUserInfoFragmentTest can reuse it.
   */
  public static class NextEvents {
    SignUpDoNextEvent last;
    int count;

    public void onEvent(SignUpDoNextEvent event) {
      last = event;
      count++;
    }
  }

  @Test
  public void bornBabyAnswersAreStored() {
    AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    NextEvents events = new NextEvents();
    // Registered before the yes tap so that tap's event is counted too, which is why two events
    // are expected at the end.
    Train.getInstance().register(events);
    NewAddBabyQuestionFragment question = new NewAddBabyQuestionFragment();
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, question).commitNow();
    question.requireView().findViewById(R.id.yes).performClick();

    NewAddBabyInfoFragment step = new NewAddBabyInfoFragment();
    host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, step).commitNow();
    // Runs whatever the replace queued on the main looper before any field is touched.
    ShadowLooper.idleMainLooper();

    ((EditText) step.requireView().findViewById(R.id.name)).setText("Anna Lee");
    NoDefaultMaterialSpinner gender = step.requireView().findViewById(R.id.gender);
    gender.performClick();
    ShadowLooper.idleMainLooper();
    // Item 1 of the gender dropdown is the one the assertions expect to be stored as "F".
    gender.dropdownPopup.performItemClick(1);
    MaterialDatePicker birthday = step.requireView().findViewById(R.id.birthday);
    SimpleDate born = SimpleDate.now().plusDays(-20);
    birthday.performClick();
    DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
    Calendar day = born.toGregorianCalendar();
    // Calendar months are zero-based, as DatePicker.updateDate expects. So the year and month come
    // from the calendar, while the day comes straight from SimpleDate.
    dialog.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), born.getDayOfMonth());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    NoDefaultMaterialSpinner relation = step.requireView().findViewById(R.id.relationship);
    relation.performClick();
    ShadowLooper.idleMainLooper();
    relation.dropdownPopup.performItemClick(1);
    step.requireView().findViewById(R.id.nextButton).performClick();
    // Unregistered before asserting, so the count is fixed and the singleton bus keeps no
    // reference to this subscriber in later tests.
    Train.getInstance().unregister(events);

    OnboardingUserPrefs prefs = new OnboardingUserPrefs(host);
    // The typed "Anna Lee" is split at the space: the first name is read through its getter, the
    // last name under the raw key baby_last_name.
    assertEquals("Anna", prefs.getBabyFirstName());
    assertEquals("Lee", prefs.getString("baby_last_name", null));
    assertEquals("F", prefs.getBabyGender());
    assertEquals(born.toString(), prefs.getBabyBornDate());
    assertEquals("Father", prefs.getBabyRelation());
    assertEquals(2, events.count);
    assertNotNull(events.last);
  }
}
