/*
 * Switches the current baby through DrawerViewModel and checks the result in both places. A second
 * baby is made directly through the API, the view model is taken from a bare FragmentActivity, and
 * the switch is awaited in BabyPref. Then the first name and the server's current_baby_id for the
 * first account are checked.
 */
package com.weldetra.android.baby.ui.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.storage.pref.BabyPref;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** SIDEBAR: switching to another baby in the sidebar makes it the current baby, on this device and the server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class DrawerViewModelTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void switchMakesTheOtherBabyCurrent() throws Exception {
    long first = SignedIn.signIn("ada@example.com");
    // A second baby, added from another device of the same user.
    long second = SignedIn.component().userAPIProvider.get()
        .createBaby("Cy", "", "M", "2026/09/01", "", "mother", 0).toBlocking().first()
        .getData().get("baby_id").getAsLong();

    // A plain FragmentActivity serves as the ViewModelStoreOwner, so no home screen is needed.
    FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    DrawerViewModel drawer = new ViewModelProvider(home).get(DrawerViewModel.class);
    drawer.changeCurrentBaby(second, "Cy");

    // The switch completes asynchronously, so the stored baby id is polled until it equals the
    // second id.
    assertNotNull("current baby did not change",
        AppStart.waitFor(() -> new BabyPref(SignedIn.app()).getBabyId(0L) == second ? true : null));
    assertEquals("Cy", new BabyPref(SignedIn.app()).getFirstName(""));
    // This is a text match on the server data, so it depends on the exact serialization, with no
    // space after the colon.
    assertEquals(true, SignedIn.serverData(first).contains("\"current_baby_id\":" + second));
  }
}
