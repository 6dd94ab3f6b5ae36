/*
 * Checks that a diaper log saved straight into the local store shows up as a log card in the newer
 * home timeline. The test signs in and saves one diaper change under a fresh UUID. It then hosts
 * TMLFragment in a bare FragmentActivity and loads the current baby through the same manager home
 * uses. Finally it polls the fragment's view model until the item list holds a TMLLog with that
 * UUID.
 */
package com.weldetra.android.baby.ui.newhome.tabs;

import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem;
import com.weldetra.android.baby.ui.newhome.timeline.TMLLog;
import com.weldetra.android.baby.ui.newhome.timeline.TMLViewModel;
import java.util.UUID;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** TIMELINE: a logged entry shows as a log card in the home timeline. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class TMLFragmentTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void loggedDiaperShowsInTheTimeline() throws Exception {
    // signIn yields the baby id the log is filed under; the same id goes into createDataChange
    // below.
    long babyId = SignedIn.signIn("ada@example.com");
    String uuid = UUID.randomUUID().toString();
    long now = System.currentTimeMillis();
    SignedIn.component().localClientProvider.get().handleChanges(new Change[] {
        SignedIn.component().babyLogHelperProvider.get()
            .createDataChange("diaper", now, now, "", babyId, uuid, 1, false)}, "test");

    // The timeline fragment in its home host, with the current baby loaded as home does.
    FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    TMLFragment timeline = new TMLFragment();
    home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, timeline).commitNow();
    SignedIn.component().babyInfoDataManagerProvider.get().load("NewHomeActivity");
    TMLViewModel vm = timeline.getViewModel();
    // The lambda returns null both while the LiveData has no value yet and while the card is
    // missing, so waitFor keeps polling. getSecond is the item list inside the value's pair, and
    // the card is matched by its id rather than by its position.
    TMLItem card = AppStart.waitFor(() -> vm.getTimelineItems().getValue() == null ? null
        : vm.getTimelineItems().getValue().getSecond().stream()
            .filter(i -> i.getData() instanceof TMLLog && uuid.equals(((TMLLog) i.getData()).getId()))
            .findFirst().orElse(null));
    // On failure the message prints the whole item list, or "no items" when the LiveData never got
    // a value.
    assertNotNull("no timeline card for the logged diaper: "
        + (vm.getTimelineItems().getValue() == null ? "no items" : vm.getTimelineItems().getValue().getSecond()), card);
  }
}
