package com.weldetra.android.baby.triggerpref.reviewcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import java.time.LocalDate;
import java.time.Period;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Fault: the new-month review card counted its day of the month from the birth day minus n days (minusDays(n) for n
 * months of age), so it read the days since birth plus n.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class ReviewCardPopupTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void newMonthCardCountsTheDaysOfTheMonth() throws Exception {
    SignedIn.signIn("ada@example.com");
    FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    // As the home group's review popup shows it (BaseReviewCardPopup.show).
    ReviewCardPopup.Companion.newInstance(ReviewCardType.NEW_MONTH).show(home.getSupportFragmentManager(), "review card");
    shadowOf(Looper.getMainLooper()).idle();
    // SignedIn's baby was born on 2026/10/01.
    int day = Period.between(LocalDate.of(2026, 10, 1), LocalDate.now()).getDays();
    TextView title = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("review card"))
        .requireDialog().findViewById(R.id.reviewTitle);
    assertEquals(home.getResources().getQuantityString(R.plurals.review_new_month_title, day, day),
        title.getText().toString());
  }
}
