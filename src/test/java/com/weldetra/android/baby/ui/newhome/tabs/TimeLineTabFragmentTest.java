/*
 * Drives TimeLineTabFragment in a bare FragmentActivity with one diaper log saved for a freshly
 * signed-in baby. Both tests save the log under a random UUID, attach the tab with commitNow, load
 * the babies as home does and poll the tab's adapter cards. The first test looks for a daily-log
 * card carrying that UUID. The second waits for that card, picks the Milestones row in the filter
 * popup, then waits for every card with the UUID in its id to go and checks that the button shows
 * the filter's label.
 */
package com.weldetra.android.baby.ui.newhome.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.weldetra.android.baby.R;

import androidx.fragment.app.FragmentActivity;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.ui.newhome.cards.BaseCard;
import com.weldetra.android.baby.ui.newhome.cards.DailyLogCard;
import java.util.UUID;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;

/** Older home timeline tab: a signed-in user's log shows as a card. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class TimeLineTabFragmentTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void loggedDiaperShowsAsACard() throws Exception {
    long babyId = SignedIn.signIn("tab@example.com");
    String uuid = UUID.randomUUID().toString();
    long now = System.currentTimeMillis();
    SignedIn.component().localClientProvider.get().handleChanges(new Change[] {
        SignedIn.component().babyLogHelperProvider.get()
            .createDataChange("diaper", now, now, "", babyId, uuid, 1, false)}, "test");

    // Nothing in the program hosts the tab: a plain activity does, with the babies loaded as home does.
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    TimeLineTabFragment tab = new TimeLineTabFragment();
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
    SignedIn.component().babyInfoDataManagerProvider.get().load("NewHomeActivity");
    // Cards are matched on DailyLogCardData's log UUID, so any other cards in the adapter are
    // ignored. Returning null keeps waitFor polling until the card appears.
    BaseCard.CardItem card = AppStart.waitFor(() -> tab.adapter.getCardItems().stream()
        .filter(c -> c.getData() instanceof DailyLogCard.DailyLogCardData
            && uuid.equals(((DailyLogCard.DailyLogCardData) c.getData()).getLogUUID()))
        .findFirst().orElse(null));
    assertNotNull("no card for the logged diaper: " + tab.adapter.getCardItems(), card);
  }

  @Test
  public void milestoneFilterHidesTheLogCards() throws Exception {
    long babyId = SignedIn.signIn("tabfilter@example.com");
    String uuid = UUID.randomUUID().toString();
    long now = System.currentTimeMillis();
    SignedIn.component().localClientProvider.get().handleChanges(new Change[] {
        SignedIn.component().babyLogHelperProvider.get()
            .createDataChange("diaper", now, now, "", babyId, uuid, 1, false)}, "test");
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    TimeLineTabFragment tab = new TimeLineTabFragment();
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
    SignedIn.component().babyInfoDataManagerProvider.get().load("NewHomeActivity");
    // Waiting for the card before filtering means its later absence comes from the filter, not
    // from a load that has not finished yet.
    AppStart.waitFor(() -> tab.adapter.getCardItems().stream()
        .anyMatch(c -> c.getId().contains(uuid)) ? true : null);

    // The filter button opens the filter popup; the user picks "Milestones".
    TextView button = tab.requireView().findViewById(R.id.btnFilter);
    button.performClick();
    // Robolectric's shadow application keeps the most recently shown popup, which is the one the
    // filter button just opened.
    PopupWindow popup = Shadows.shadowOf(host.getApplication()).getLatestPopupWindow();
    assertNotNull("the filter button opened no popup", popup);
    RecyclerView list = popup.getContentView().findViewById(R.id.babyList);
    // The row index is the Milestones filter's position in ALL_FILTERS, found by its type rather
    // than by ordinal. The test relies on the popup's rows following that list's order.
    int milestones = TMLFilter.Companion.getALL_FILTERS().indexOf(
        TMLFilter.Companion.getALL_FILTERS().stream()
            .filter(f -> f.getType() == TMLFilter.FilterType.MILESTONES).findFirst().get());
    // Instead of finding a laid-out child, a row is made by hand with view type 0 and bound at the
    // Milestones position. Clicking its item view then runs the adapter's click handling for that
    // filter.
    RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
    list.getAdapter().bindViewHolder(row, milestones);
    row.itemView.performClick();

    assertNotNull("the diaper card stays under the milestone filter", AppStart.waitFor(
        () -> tab.adapter.getCardItems().stream().noneMatch(c -> c.getId().contains(uuid)) ? true : null));
    // The button's text must switch to the Milestones string resource, which is read from the host
    // so the locale matches.
    assertEquals(host.getString(R.string.home_filter_milestones), button.getText().toString());
  }
}
