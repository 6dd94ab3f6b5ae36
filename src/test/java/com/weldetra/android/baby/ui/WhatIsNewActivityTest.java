/*
 * Follows the what's-new flow from the popup to the web page its button opens. With the flag set,
 * the popup must start WhatIsNewActivity and store the flag as false. On that page, "Start
 * Exploring!" must start LinkDispatcher and finish the page. LinkDispatcher must then open
 * WebviewActivity with the link's URL unchanged. Each screen is built from the intent the previous
 * one started, so data travels exactly as the app passes it.
 */
package com.weldetra.android.baby.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.ComposeClicks;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.popup.PopupContext;
import com.weldetra.android.baby.popup.WhatIsNewPopupImpl;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.ratchet.customtabs.WebviewActivity;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** WHATS-NEW: the popup shows the page and clears its flag; its button opens the assistant chat link through LinkDispatcher. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class WhatIsNewActivityTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void popupShowsPageWhoseButtonOpensTheChat() throws Exception {
    SignedIn.signIn("ada@example.com");
    LocalPrefs prefs = new LocalPrefs(SignedIn.app());
    // The flag is set before show2, so the later check sees it turned to false.
    prefs.setWhatIsNew(true);
    Activity home = Robolectric.buildActivity(Activity.class).setup().get();
    WhatIsNewPopupImpl.INSTANCE.show2(new PopupContext(home, false, null));
    Intent page = shadowOf(home).getNextStartedActivity();
    assertEquals(WhatIsNewActivity.class.getName(), page.getComponent().getClassName());
    // The default is true, so a missing key also fails the check; only a stored false passes.
    assertFalse("seen flag not kept", prefs.getBoolean("tutorial.what_is_new", true));

    // visible() shows the window, so the Compose content is drawn before ComposeClicks looks for
    // the button text.
    WhatIsNewActivity whatsNew = Robolectric.buildActivity(WhatIsNewActivity.class, page).setup().visible().get();
    assertTrue(ComposeClicks.click(whatsNew.getWindow().getDecorView(), "Start Exploring!"));
    Intent link = shadowOf(whatsNew).getNextStartedActivity();
    assertEquals(LinkDispatcher.class.getName(), link.getComponent().getClassName());
    assertTrue(whatsNew.isFinishing());
    // The dispatcher gets the exact intent the page started, with the link as its data.
    Activity dispatcher = Robolectric.buildActivity(LinkDispatcher.class, link).setup().get();
    // No matcher takes the link's host, so it opens as an in-app web page.
    Intent web = AppStart.waitFor(() -> shadowOf(dispatcher).getNextStartedActivity());
    assertNotNull("link opened nothing", web);
    assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
    // The URL must arrive under "extra.url" exactly as the link's data string.
    assertEquals(link.getData().toString(), web.getStringExtra("extra.url"));
  }
}
