// Stand-in for the old Google Mobile Ads UnifiedNativeAdView (play-services-ads is not served): a
// container that keeps its asset views and ad.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class UnifiedNativeAdView extends FrameLayout {
  private MediaView mediaView;
  private View callToActionView;
  private UnifiedNativeAd nativeAd;

  public UnifiedNativeAdView(Context context) {
    super(context);
  }

  public UnifiedNativeAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MediaView getMediaView() {
    return mediaView;
  }

  public void setMediaView(MediaView mediaView) {
    this.mediaView = mediaView;
  }

  public View getCallToActionView() {
    return callToActionView;
  }

  public void setCallToActionView(View view) {
    this.callToActionView = view;
  }

  public void setNativeAd(UnifiedNativeAd nativeAd) {
    this.nativeAd = nativeAd;
  }
}
