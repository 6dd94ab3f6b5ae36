// Stand-in for ExoPlayer's IMA extension ImaAdsLoader (extension-ima and the IMA SDK are not served;
// no ad server is reachable here). It implements ExoPlayer 2.14's AdsLoader and reports an ad
// playback state without ad groups for every ad tag, so AdsMediaSource plays the content alone; the
// ad event and video ad player listeners are never called.
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;
import java.io.IOException;

public final class ImaAdsLoader implements AdsLoader {
  private Player player;

  private ImaAdsLoader() {
  }

  @Override
  public void setPlayer(Player player) {
    this.player = player;
  }

  @Override
  public void release() {
    player = null;
  }

  @Override
  public void setSupportedContentTypes(int... contentTypes) {
  }

  @Override
  public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
      AdViewProvider adViewProvider, EventListener eventListener) {
    eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
  }

  @Override
  public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
  }

  @Override
  public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
  }

  @Override
  public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup,
      IOException exception) {
  }

  public static final class Builder {
    public Builder(Context context) {
    }

    public Builder setAdEventListener(AdEvent.AdEventListener listener) {
      return this;
    }

    public Builder setVideoAdPlayerCallback(VideoAdPlayer.VideoAdPlayerCallback callback) {
      return this;
    }

    public ImaAdsLoader build() {
      return new ImaAdsLoader();
    }
  }
}
