// Stand-in for Google Mobile Ads' AdManagerAdView (play-services-ads is not served): an empty banner
// view. No ad is ever loaded into it, so it has no size or response and shows nothing.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.ResponseInfo;

public final class AdManagerAdView extends FrameLayout {
  public AdManagerAdView(Context context) {
    super(context);
  }

  public AdManagerAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AdSize getAdSize() {
    return null;
  }

  public ResponseInfo getResponseInfo() {
    return null;
  }

  public void destroy() {
    removeAllViews();
  }
}
