package com.weldetra.android.baby.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import java.util.ArrayList;
import java.util.List;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** DEEP-LINK: a web link opened from outside the app reaches its screen, above home; only for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class LinkDispatcherTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /** Opens the link as the system does: the activity that resolves the VIEW intent. */
  @SuppressWarnings("unchecked")
  private static Activity open(String url) throws Exception {
    Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
    List<ResolveInfo> found = SignedIn.app().getPackageManager().queryIntentActivities(view, 0);
    assertEquals(1, found.size());
    view.setClassName(SignedIn.app(), found.get(0).activityInfo.name);
    return Robolectric.buildActivity(
        (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name), view).setup().get();
  }

  @Test
  public void viewLinkOpensItsScreenAboveHome() throws Exception {
    SignedIn.signIn("ada@example.com");
    Activity dispatcher = open("https://baby.site.example/log/diaper");

    List<String> started = new ArrayList<>();
    for (Intent next; (next = shadowOf(dispatcher).getNextStartedActivity()) != null; ) {
      assertNotNull(next.getComponent());
      started.add(0, next.getComponent().getClassName());
    }
    assertEquals(List.of("com.weldetra.android.baby.ui.newhome.NewHomeActivity",
        "com.weldetra.android.baby.ui.dailyLog.DiaperLogActivity"), started);
  }

  /** The mailbox link hands on to the mail app and closes the dispatcher (it stayed open as a blank screen). */
  @Test
  public void mailboxLinkClosesTheDispatcher() throws Exception {
    SignedIn.signIn("eve@example.com");
    Activity dispatcher = open("https://baby.site.example/open_mailbox");
    assertTrue(dispatcher.isFinishing());
  }

  @Test
  public void signedOutLinkOpensNothing() throws Exception {
    Activity dispatcher = open("https://baby.site.example/log/diaper");
    assertNull(shadowOf(dispatcher).getNextStartedActivity());
    assertTrue(dispatcher.isFinishing());
  }
}
