package com.weldetra.android.baby.logic;

import com.weldetra.android.ads.AdRequestConfig;

public final class InterstitialAd {
  public final State loadState;
  public final State showState;
  public final AdRequestConfig adConfig;
  public final int maxRetries;

  public InterstitialAd(State loadState, State showState, AdRequestConfig adConfig, int maxRetries) {
    this.loadState = loadState;
    this.showState = showState;
    this.adConfig = adConfig;
    this.maxRetries = maxRetries;
  }

  public InterstitialAd(State loadState, State showState, AdRequestConfig adConfig, int maxRetries, int defaultsMask) {
    // the mask flags which arguments fall back to their defaults
    this.loadState = loadState;
    this.showState = showState;
    this.adConfig = null;
    // When bit value 8 is set in the mask, maxRetries falls back to 0. No other bit is read, and
    // adConfig is always null from this constructor.
    this.maxRetries = (defaultsMask & 8) != 0 ? 0 : maxRetries;
  }
}
