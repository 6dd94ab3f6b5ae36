// Stand-in for Google Mobile Ads' VideoController (play-services-ads is not served). No ad loads here,
// so there is never video content.
package com.google.android.gms.ads;

public final class VideoController {
  private VideoLifecycleCallbacks callbacks;

  public boolean hasVideoContent() {
    return false;
  }

  public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    this.callbacks = callbacks;
  }

  public abstract static class VideoLifecycleCallbacks {
    public void onVideoEnd() {
    }
  }
}
