/*
 * Checks that in the full-screen video ad screen, choosing Hide from the menu opened by the more
 * button starts RNShellActivity with the url /premium in its initialProps bundle. No real tap
 * reaches the menu: the test takes the menu from Robolectric's record of popups and calls its
 * click listener directly.
 */
package com.weldetra.android.video.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupMenu;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.freeway.rn.RNShellActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

/** VIDEO-ADS: the full-screen video ad's more button opens its menu; Hide offers premium (ad-free). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class AdsActivityTest {
  @Test
  public void moreButtonMenuHideOpensPremium() {
    AdsActivity ad = Robolectric.buildActivity(AdsActivity.class).setup().visible().get();
    // The click has to come before the latest popup is read, because ShadowPopupMenu records a
    // menu only when it is shown.
    ad.binding.moreButton.performClick();
    PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
    // Calls the menu's listener with the Hide item, the same call a tap on that item makes.
    shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.hide));
    // Takes the most recently started intent not yet taken, or null if nothing was started, in
    // which case the next line fails.
    Intent premium = shadowOf(ad).getNextStartedActivity();
    assertEquals(RNShellActivity.class.getName(), premium.getComponent().getClassName());
    assertEquals("/premium", premium.getBundleExtra("initialProps").getString("url"));
  }
}
