/*
 * Opens a page through CustomTabActivityHelper from a bare activity, where no Custom Tabs browser
 * is expected, and follows the fallback into WebviewActivity. The started intent is replayed so
 * the activity's title and its WebView's last loaded url can be compared with what was passed in.
 */
package com.weldetra.android.ratchet.customtabs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** WEBVIEW: with no Custom Tabs browser on the device, the page opens in WebviewActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class WebviewActivityTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void noBrowserOpensThePageInTheWebview() {
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    String url = "http://127.0.0.1/terms.html";
    // The third argument becomes the fallback page's title, which is checked below.
    CustomTabActivityHelper.openCustomTab(host, Uri.parse(url), "Terms");
    Intent started = shadowOf(host).getNextStartedActivity();
    assertEquals(WebviewActivity.class.getName(), started.getComponent().getClassName());
    // The recorded intent is replayed by hand because Robolectric does not launch started
    // activities.
    WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, started).setup().get();
    assertEquals("Terms", page.getTitle().toString());
    // Robolectric's shadow records the url given to loadUrl, with no network load.
    assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
  }
}
