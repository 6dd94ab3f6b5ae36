package com.weldetra.android.ads.nativo.views;

import android.content.Context;
import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;

import java.text.DateFormat;
import java.util.Date;

/**
 * The app's template for a Nativo video ad: the native template's views plus the video's, and the
 * playback callbacks. The tree's templates name these members in three ways (onVideoStarted(),
 * onVideoPlay() ...); each first-named member falls back to the others, so a template may override
 * any of them.
 */
public abstract class NtvNativeVideo extends NtvNativeAdView {
  private View adsView;

  public NtvNativeVideo() {
    super();
  }

  public NtvNativeVideo(Context context) {
    super(context);
  }

  /** The view the ad is shown in. */
  public void setAdsView(View adsView) { this.adsView = adsView; }
  public View getAdsView() { return adsView; }

  @Override public int getLayoutResId() { return getLayoutId(); }
  @Override public int getHeadlineViewId() { return getTitleLabelId(); }
  @Override public int getAdvertiserViewId() { return getAdvertiserLabelId(); }
  @Override public int getMoreViewId() { return getMoreButtonId(); }
  @Override public int getNoViewId() { return getBodyLabelId(); }
  @Override public int getUnusedViewId() { return getAvatarImageId(); }
  @Override public int getSponsoredViewId() { return getSponsoredIndicatorId(); }
  public int imageViewId() { return getArticleImageViewId(); }
  public int getArticleImageViewId() { return getPreviewImageId(); }
  public int playButtonId() { return getUnusedViewId2(); }

  public int getLayoutId() { return -1; }
  public int getTitleLabelId() { return -1; }
  public int getAdvertiserLabelId() { return -1; }
  public int getMoreButtonId() { return -1; }
  public int getBodyLabelId() { return -1; }
  public int getAvatarImageId() { return -1; }
  public int getSponsoredIndicatorId() { return -1; }
  public int getPreviewImageId() { return -1; }
  public int getUnusedViewId2() { return -1; }
  public int getDateLabelId() { return -1; }

  /** The text of the date label. */
  public String formatDate(Date date) { return DateFormat.getDateInstance().format(date); }

  public void onVideoStarted() { onVideoPlay(); }
  public void onVideoPaused() { onVideoPause(); }
  public void onVideoResumed() { onVideoResume(); }
  public void onVideoCompleted() { onVideoEnded(); }
  public void onPlayerError(ExoPlaybackException e) { onVideoError(e); }
  public void onVideoClicked() { }
  public void onVideoMuted() { }
  public void onVideoReady() { }

  public void onVideoPlay() { }
  public void onVideoPause() { }
  public void onVideoResume() { }
  public void onVideoEnded() { }
  public void onVideoError(ExoPlaybackException e) { }
  public void onVideoStop() { }
  public void onVideoReset() { }
}
