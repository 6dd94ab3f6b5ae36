// Stand-in for the old Google Mobile Ads PublisherAdView (play-services-ads is not served): an empty
// banner view that never shows an ad.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class PublisherAdView extends FrameLayout {
  public PublisherAdView(Context context) {
    super(context);
  }

  public PublisherAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
