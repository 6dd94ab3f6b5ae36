/*
 * Keeps the injected Provider that supplies the home ads Observable.
 */
package com.weldetra.android.trion.widget;

import javax.inject.Provider;

import rx.Observable;

public class HomeAdsCache {

  public final Provider<Observable<Object>> adsProvider;

  public HomeAdsCache(Provider<Observable<Object>> adsProvider) {
    this.adsProvider = adsProvider;
  }
}
