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
    this.adConfig = (defaultsMask & 4) != 0 ? null : adConfig;
    // When bit value 4 is set in the mask, adConfig falls back to null, and when bit value 8 is
    // set, maxRetries falls back to 0. No other bit is read.
    this.maxRetries = (defaultsMask & 8) != 0 ? 0 : maxRetries;
  }
}
