/*
 * Tests the card order screen opened from the home log card: open signs in and builds the screen
 * with a "home_log_card" page source. One test swaps the first two items in the adapter, as a drag
 * does, then presses the button and reads the order back through HelperKt.getOrderedLogCardTypes.
 * The other presses the button with nothing moved and checks that no result is set and the
 * "quick_log_type_order" preference stays empty.
 */
package com.weldetra.android.baby.ui.newhome.cards.quicklogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.baby.ui.homeredesign.LogCardsType;
import java.util.Collections;
import java.util.List;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** CUSTOMIZE-CARDS: a new order of the home log cards is saved and read back by home; an unchanged one writes nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class CustomizeOrderActivityTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /**
   * A different account for each test, so nothing one test saves can show up in the other.
   */
  private static CustomizeOrderActivity open(String email) throws Exception {
    SignedIn.signIn(email);
    Intent intent = new Intent(SignedIn.app(), CustomizeOrderActivity.class).putExtra("page_source", "home_log_card");
    return Robolectric.buildActivity(CustomizeOrderActivity.class, intent).setup().get();
  }

  @Test
  public void movedCardOrderIsSaved() throws Exception {
    CustomizeOrderActivity screen = open("ada@example.com");
    RecyclerView list = screen.findViewById(R.id.recyclerView);
    CustomizeOrderActivity.ItemAdapter adapter = (CustomizeOrderActivity.ItemAdapter) list.getAdapter();
    // The card at position 0 is kept so the test can find it at position 1 after the swap.
    LogCardsType first = adapter.getItems().get(0);
    // What the drag handle's move does: the first card goes below the second.
    Collections.swap(adapter.getItems(), 0, 1);
    // The list is told about the move after the swap, the same order of steps a drag takes.
    adapter.notifyItemMoved(0, 1);
    screen.findViewById(R.id.button).performClick();

    assertTrue(screen.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    // Reads through the same helper home uses, so the check covers what home would show, not only
    // what was written.
    List<LogCardsType> order = HelperKt.getOrderedLogCardTypes(SignedIn.app(), new LocalUserPref(SignedIn.app()));
    assertEquals(first, order.get(1));
  }

  @Test
  public void unchangedOrderWritesNothing() throws Exception {
    CustomizeOrderActivity screen = open("bea@example.com");
    screen.findViewById(R.id.button).performClick();
    assertTrue(screen.isFinishing());
    assertNotEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    // "" is both the default passed in and the expected value, so any stored order, even an empty
    // list written explicitly, would have to serialize to "" to pass.
    assertEquals("", new LocalUserPref(SignedIn.app()).getString("quick_log_type_order", ""));
  }
}
