/*
 * Checks the article category list built from the start data served by the server rule: "Sleep" is
 * free and "Feeding" has is_premium set. Tapping the first row must start ChapterActivity. Tapping
 * the second row must start an activity for a result, under CategoryActivity's premium request
 * code.
 */
package com.weldetra.android.baby.ui.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** ARTICLES: the categories come from the server's start data; the free one opens its chapters, a paid one offers premium. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class CategoryActivityTest {
  /**
   * The clicks below take row 0 as the free category (id 1) and row 1 as the premium one (id 2).
   * Reordering this JSON therefore changes which row is which.
   */
  @ClassRule public static final RuleChain SERVER = AppStart.serverRule("{\"content\":{\"categories\":[{\"id\":1,\"title\":\"Sleep\"},"
          + "{\"id\":2,\"title\":\"Feeding\",\"is_premium\":true}]}}");

  @Test
  public void freeCategoryOpensPaidOneOffersPremium() throws Exception {
    SignedIn.signIn("cat@example.com");
    CategoryActivity screen = Robolectric.buildActivity(CategoryActivity.class,
        new Intent(SignedIn.app(), CategoryActivity.class)).setup().get();
    ListView list = screen.findViewById(R.id.container);
    // The adapter stays null until the categories load, so waitFor polls for it instead of reading
    // it at once.
    assertNotNull("no categories", AppStart.waitFor(() -> list.getAdapter()));
    assertEquals(2, list.getAdapter().getCount());

    // With a null convertView the adapter builds a fresh row for the position, and clicking that
    // row runs the category's tap handling.
    list.getAdapter().getView(0, null, list).performClick();
    assertEquals(ChapterActivity.class.getName(),
        shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    list.getAdapter().getView(1, null, list).performClick();
    // The premium screen is started for a result, so it sits in the for-result queue, not the
    // plain started-activity queue.
    IntentForResult premium = shadowOf(screen).getNextStartedActivityForResult();
    assertEquals(CategoryActivity.REQUEST_CODE_FOR_PREMIUM_TO_NORMAL, premium.requestCode);
  }
}
