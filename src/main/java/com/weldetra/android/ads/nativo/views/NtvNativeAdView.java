package com.weldetra.android.ads.nativo.views;

import android.app.Activity;
import android.content.Context;

/**
 * The app's template for a Nativo native (image) ad: the layout and the ids of its views, which the
 * Nativo SDK fills. -1 is a view the layout lacks. The templates of the tree name these members in
 * two ways (layoutId() and getLayoutResId() ...); each first-named member falls back to the other
 * name, so a template may override either.
 */
public abstract class NtvNativeAdView implements GlowNtvBaseInterface {
  protected final Context context;

  public NtvNativeAdView() {
    this(null);
  }

  public NtvNativeAdView(Context context) {
    this.context = context;
  }

  public int layoutId() { return getLayoutResId(); }
  public int headlineViewId() { return getHeadlineViewId(); }
  public int advertiserViewId() { return getAdvertiserViewId(); }
  public int moreButtonId() { return getMoreViewId(); }
  public int previewViewId() { return getPreviewViewId(); }
  public int mediaViewId() { return getMediaViewId(); }
  public int sponsoredViewId() { return getSponsoredViewId(); }
  public int iconViewId() { return getUnusedViewId(); }
  public int bodyViewId() { return getNoViewId(); }

  public int getLayoutResId() { return -1; }
  public int getHeadlineViewId() { return -1; }
  public int getAdvertiserViewId() { return -1; }
  public int getMoreViewId() { return -1; }
  public int getPreviewViewId() { return -1; }
  public int getMediaViewId() { return -1; }
  public int getSponsoredViewId() { return -1; }
  public int getUnusedViewId() { return -1; }
  public int getNoViewId() { return -1; }

  /** Called once the SDK has bound an ad to the layout. */
  public void onAdBound() { onAdRendered(); }
  public void onAdRendered() { }

  @Override
  public void openAdFree(Activity activity, String message, String link) {
    handleAdClick(activity, message, link);
  }

  public void handleAdClick(Activity activity, String host, String type) { }
}
