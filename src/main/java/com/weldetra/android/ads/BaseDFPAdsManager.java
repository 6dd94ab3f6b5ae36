package com.weldetra.android.ads;

import android.app.Activity;
import android.content.Context;

import com.weldetra.android.ads.rest.AdsApi;
import com.weldetra.android.ads.rest.DFPAdUnitIdResponse;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ads.DfpAdLoadedListener;
import kotlin.jvm.internal.Ref;
import rx.Observable;

/**
 * Asks the ad server which ad unit serves an ad path and loads ads of that unit through Google Ad
 * Manager. Loaded ads are kept by request uuid. Premium users get no ads.
 */
public abstract class BaseDFPAdsManager {
  public final AdsApi adsApi;
  public final Context applicationContext;
  public final Map<String, LoadedAds> loadedAdsCache = new ConcurrentHashMap<>();

  public BaseDFPAdsManager(AdsApi adsApi, Context applicationContext) {
    this.adsApi = adsApi;
    this.applicationContext = applicationContext;
  }

  public abstract Map<String, String> getCustomTargeting();

  public abstract boolean isPremium();

  /** The ad unit configured for the path; a response without data fails the observable. */
  public Observable<DFPAdUnitIdResponse> fetchDfpAdUnitId(String adPath) {
    return adsApi.getAdUnitId(adPath).map(response -> {
      if (response.getData() == null) {
        throw new IllegalStateException("no ad unit for " + adPath);
      }
      return response.getData();
    });
  }

  /** Loads the ads of the config; the callback hears of the fill or the failure with the config's uuid. */
  public void loadAdsInternal(Activity activity, AdRequestConfig config, String pageSource,
      LoadAdsCallback callback) {
    String uuid = config.getUuid();
    if (isPremium()) {
      callback.onFailed(-2, "premium", uuid);
      return;
    }
    Ref.ObjectRef<String> unitId = new Ref.ObjectRef<>();
    unitId.element = config.getAdUnitId();
    Ref.LongRef start = new Ref.LongRef();
    start.element = System.currentTimeMillis();
    DfpAdLoadedListener listener =
        new DfpAdLoadedListener(uuid, unitId, start, activity, callback, this);
    AdLoader.Builder builder = new AdLoader.Builder(activity, config.getAdUnitId()).forNativeAd(listener);
    if (!config.getNativeAdsOnly() && !config.getAdSizes().isEmpty()) {
      builder.forAdManagerAdView(listener, config.getAdSizes().toArray(new AdSize[0]));
    }
    AdLoader adLoader = builder.withAdListener(new AdListener() {
      @Override
      public void onAdFailedToLoad(LoadAdError error) {
        callback.onFailed(error.getCode(), error.getMessage(), uuid);
      }
    }).build();
    AdManagerAdRequest.Builder request = new AdManagerAdRequest.Builder();
    for (Map.Entry<String, String> entry : getCustomTargeting().entrySet()) {
      request.addCustomTargeting(entry.getKey(), entry.getValue());
    }
    if (pageSource != null) {
      request.addCustomTargeting("page_source", pageSource);
    }
    adLoader.loadAd(request.build());
  }

  /** An ad loaded for a request uuid: a native ad or a banner view. */
  public static class LoadedAds {
    public final String uuid;
    public final NativeAd nativeAd;
    public final AdManagerAdView bannerAd;

    public LoadedAds(String uuid, NativeAd nativeAd, AdManagerAdView bannerAd) {
      this.uuid = uuid;
      this.nativeAd = nativeAd;
      this.bannerAd = bannerAd;
    }

    public NativeAd getNativeAd() {
      return nativeAd;
    }

    public AdManagerAdView getBannerAd() {
      return bannerAd;
    }
  }

  /** Hears how a load ended; each call carries the uuid of the request. */
  public abstract static class LoadAdsCallback {
    public void onFailed(int code, String message, String uuid) {
    }

    public void onBannerLoaded(AdManagerAdView view, String uuid) {
    }

    public void onNativeLoaded(NativeAd nativeAd, String uuid) {
    }
  }
}
