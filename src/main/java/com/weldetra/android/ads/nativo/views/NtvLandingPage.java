package com.weldetra.android.ads.nativo.views;

import android.app.Activity;
import android.webkit.WebView;

/**
 * The app's landing page for a Nativo article ad: its layout, the ids of its views and the page's
 * callbacks. -1 is a view the layout lacks.
 */
public abstract class NtvLandingPage implements GlowNtvBaseInterface {
  protected WebView webView;

  public int getLandingPageLayoutResId() { return -1; }
  public int getWebViewId() { return -1; }
  public int getAuthorImageViewId() { return -1; }
  public int getAdsMoreViewId() { return -1; }

  /** The page's web view; null until a page is shown. */
  public WebView getWebView() { return webView; }

  public void onLandingPageLoaded() { }
  public void onLandingPageRefreshed() { }
  public void onLandingPageClosed() { }
  public void onLandingPageShown() { }

  @Override
  public void openAdFree(Activity activity, String message, String link) {
    handleAdClick(activity, message, link);
  }

  public void handleAdClick(Activity activity, String host, String type) { }
}
