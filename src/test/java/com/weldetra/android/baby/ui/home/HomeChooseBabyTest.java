/*
 * Exercises the home fragment's choose-baby path under Robolectric against the test server. The
 * stored current-baby id is removed, the fragment is hosted in a bare activity, and the test waits
 * for the background-loaded list before clicking its single row. The click must hide the choose
 * view and write the signed-in baby's id back to the preference.
 */
package com.weldetra.android.baby.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.trion.base.BaseActivity;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The older home's onboarding views (BabyPresenter): with babies on the device but none selected,
 * the home lists them with their creator; picking one makes it the current baby and hides the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class HomeChooseBabyTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void pickingAListedBabySelectsIt() throws Exception {
    long babyId = SignedIn.signIn("home.choose@example.com");
    BabyPref babyPref = new BabyPref(SignedIn.app());
    // commit() writes synchronously, so the removal is in place before the fragment is added on
    // the next lines and reads it.
    babyPref.prefsSupplier.get().edit().remove("baby_id").commit();
    BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
    HomeFragment home = new HomeFragment();
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
    View root = home.requireView();
    View choose = root.findViewById(R.id.choose_baby_view);
    LinearLayout list = choose.findViewById(R.id.list_container);

    // The lambda returns null to keep waiting and true once the list holds exactly one row, the
    // one baby the sign-in returned.
    assertNotNull(AppStart.waitFor(() -> list.getChildCount() == 1 ? true : null));
    assertEquals(View.VISIBLE, choose.getVisibility());
    assertEquals(View.GONE, root.findViewById(R.id.no_baby_view).getVisibility());
    View row = list.getChildAt(0);
    // The creator's name is filled in after the row appears, so it is polled for separately.
    assertNotNull(AppStart.waitFor(() -> ((TextView) row.findViewById(R.id.ownerName)).getText().toString().contains("Ada") ? true : null));

    row.performClick();
    assertNotNull(AppStart.waitFor(() -> choose.getVisibility() == View.GONE ? true : null));
    // getBabyId falls back to 0 when the key is absent, so matching the sign-in id shows that the
    // click stored it.
    assertEquals(babyId, babyPref.getBabyId(0L));
  }
}
