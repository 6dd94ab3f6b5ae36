package com.weldetra.android.baby.ui.newsignup.userinfosteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;
import android.view.ViewGroup;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.prime.security.PasswordUtil;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The password step of another version's sign-up (NewSignUpActivity has no place for it): a short password is
 * refused with its unmet rules in red (labels whole) and the met ones green.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class NewUserPasswordFragmentTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void weakPasswordShowsItsUnmetRules() {
    AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    NewUserPasswordFragment step = new NewUserPasswordFragment();
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, step).commitNow();
    ShadowLooper.idleMainLooper();

    EditText password = step.requireView().findViewById(R.id.password);
    password.setText("abc");
    step.requireView().findViewById(R.id.nextButton).performClick();

    ViewGroup rules = step.requireView().findViewById(R.id.passwordConstraints);
    assertEquals(5, rules.getChildCount());
    int red = ContextCompat.getColor(host, R.color.red);
    int green = ContextCompat.getColor(host, R.color.green);
    TextView length = (TextView) rules.getChildAt(0);
    TextView lower = (TextView) rules.getChildAt(2);
    assertEquals("8 characters or longer", length.getText().toString());
    assertEquals(red, length.getCurrentTextColor());
    assertEquals(green, lower.getCurrentTextColor());
  }

  /** A slash is a special character: a password with it as its only symbol meets every rule. */
  @Test
  public void slashCountsAsASpecialCharacter() {
    assertTrue(PasswordUtil.INSTANCE.checkPasswordRules("Abcdefg1/").getFirst().isEmpty());
  }
}
