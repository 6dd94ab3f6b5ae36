package com.weldetra.android.ads.nativo.views;

import android.app.Activity;
import android.content.Context;

/**
 * The app's template for a Nativo standard display (banner) ad, shown in a web view. The tree's
 * templates name these members in two ways (containerId() and getBannerContainerId() ...); each
 * first-named member falls back to the other name, so a template may override either.
 */
public abstract class NtvStandardDisplay implements GlowNtvBaseInterface {
  protected final Context context;

  public NtvStandardDisplay() {
    this(null);
  }

  public NtvStandardDisplay(Context context) {
    this.context = context;
  }

  public int layoutId() { return getLayoutResId(); }
  public int containerId() { return getBannerContainerId(); }
  public int webViewContainerId() { return getWebViewContainerId(); }
  public int moreButtonId() { return getMoreBannerId(); }

  public int getLayoutResId() { return -1; }
  public int getBannerContainerId() { return -1; }
  public int getWebViewContainerId() { return -1; }
  public int getMoreBannerId() { return -1; }

  public void onPageError(String message) { onWebViewError(message); }
  public void onPageFinished() { onWebViewPageFinished(); }
  public void onWebViewError(String message) { }
  public void onWebViewPageFinished() { }

  @Override
  public void openAdFree(Activity activity, String message, String link) {
    handleAdClick(activity, message, link);
  }

  public void handleAdClick(Activity activity, String host, String type) { }
}
