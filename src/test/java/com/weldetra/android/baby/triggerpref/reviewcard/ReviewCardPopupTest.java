package com.weldetra.android.baby.triggerpref.reviewcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.LocalDate;
import java.time.Period;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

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

  /**
   * Fault: review_card_popup.xml piled its picture, title, hint, stars and buttons on one spot, and its stars took no
   * tap. The home page's card (as NewReviewCardPopup shows it on home) stacks them; three stars open the comment box.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void homePageCardStacksItsViews() throws Exception {
    SignedIn.signIn("bea@example.com");
    FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    ReviewCardPopup.Companion.newInstance(ReviewCardType.HOME_PAGE).show(home.getSupportFragmentManager(), "review card");
    shadowOf(Looper.getMainLooper()).idle();
    Dialog dialog = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("review card")).requireDialog();
    View picture = dialog.findViewById(R.id.reviewBg);
    View title = dialog.findViewById(R.id.reviewTitle);
    View hint = dialog.findViewById(R.id.reviewHint);
    View stars = dialog.findViewById(R.id.reviewRater);
    View comment = dialog.findViewById(R.id.commentInput);
    TextView later = dialog.findViewById(R.id.negButton);
    TextView submit = dialog.findViewById(R.id.posButton);
    AppStart.saveDialog(dialog, "review-card-home");
    assertEquals(home.getString(R.string.no_thanks), later.getText().toString());
    assertEquals(home.getString(R.string.submit_rating), submit.getText().toString());
    assertStacked(picture, title);
    assertStacked(title, hint);
    assertStacked(hint, stars);
    assertStacked(stars, later);
    assertStacked(stars, submit);
    assertTrue("buttons overlap", rect(later)[2] <= rect(submit)[0]);

    // Three stars: the comment box opens between the stars and the buttons.
    long now = SystemClock.uptimeMillis();
    float x = stars.getWidth() / 2f, y = stars.getHeight() / 2f;
    stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    stars.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    shadowOf(Looper.getMainLooper()).idle();
    AppStart.saveDialog(dialog, "review-card-home-comment");
    Bitmap drawn = Bitmap.createBitmap(stars.getWidth(), stars.getHeight(), Bitmap.Config.ARGB_8888);
    stars.draw(new Canvas(drawn));
    assertNotEquals("picked and unpicked stars look the same",
        drawn.getPixel((int) x, (int) y), drawn.getPixel(stars.getWidth() * 9 / 10, (int) y));
    assertStacked(stars, comment);
    assertStacked(comment, later);
    assertStacked(comment, submit);
  }

  /** Both shown with a size, upper's bottom at or above lower's top. */
  private static void assertStacked(View upper, View lower) {
    int[] u = rect(upper), l = rect(lower);
    assertTrue("not shown with a size", upper.isShown() && lower.isShown()
        && u[2] > u[0] && u[3] > u[1] && l[2] > l[0] && l[3] > l[1]);
    assertTrue("overlap: " + upper.getResources().getResourceEntryName(upper.getId()) + " and "
        + lower.getResources().getResourceEntryName(lower.getId()), u[3] <= l[1]);
  }

  /** left, top, right, bottom on screen. */
  private static int[] rect(View view) {
    int[] at = new int[2];
    view.getLocationOnScreen(at);
    return new int[] {at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()};
  }
}
