/*
 * Injects a NewHomeActivity in two stages: first the base React Native activity's own injector
 * receives its provider, then ten fields declared for the home screen are set from their
 * providers. Eleven providers are held; the React instance manager one is passed along as a
 * provider rather than resolved here, while each of the other ten is resolved once per
 * injectMembers call.
 */
package com.weldetra.android.baby.ui.newhome;

import com.weldetra.android.baby.logic.InsightCache;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager;
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader;
import com.weldetra.android.freeway.ReactInstanceManagerProvider;
import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.freeway.rn.BaseRNActivity_MembersInjector;
import com.weldetra.android.prima.rest.GDPRApi;
import com.weldetra.android.swerve.rest.IapApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewHomeActivity_MembersInjector
    implements MembersInjector<NewHomeActivity> {
  public final Provider<ReactInstanceManagerProvider> reactInstanceManagerProvider;
  public final Provider<IAppInfo> appInfoProvider;
  public final Provider<GDPRApi> gdprApiProvider;
  public final Provider<IapApi> iapApiProvider;
  public final Provider<LocalUserPref> localUserPrefProvider;
  public final Provider<LocalPrefs> localPrefsProvider;
  public final Provider<InsightCache> insightCacheProvider;
  public final Provider<RNPubSub> rnPubSubProvider;
  public final Provider<BabyPref> babyPrefProvider;
  public final Provider<BabyInfoDataManager> babyInfoDataManagerProvider;
  public final Provider<TimeLinePageLoader> timeLinePageLoaderProvider;

  public NewHomeActivity_MembersInjector(
      Provider<ReactInstanceManagerProvider> reactInstanceManagerProvider,
      Provider<IAppInfo> appInfoProvider,
      Provider<GDPRApi> gdprApiProvider,
      Provider<IapApi> iapApiProvider,
      Provider<LocalUserPref> localUserPrefProvider,
      Provider<LocalPrefs> localPrefsProvider,
      Provider<InsightCache> insightCacheProvider,
      Provider<RNPubSub> rnPubSubProvider,
      Provider<BabyPref> babyPrefProvider,
      Provider<BabyInfoDataManager> babyInfoDataManagerProvider,
      Provider<TimeLinePageLoader> timeLinePageLoaderProvider) {
    this.reactInstanceManagerProvider = reactInstanceManagerProvider;
    this.appInfoProvider = appInfoProvider;
    this.gdprApiProvider = gdprApiProvider;
    this.iapApiProvider = iapApiProvider;
    this.localUserPrefProvider = localUserPrefProvider;
    this.localPrefsProvider = localPrefsProvider;
    this.insightCacheProvider = insightCacheProvider;
    this.rnPubSubProvider = rnPubSubProvider;
    this.babyPrefProvider = babyPrefProvider;
    this.babyInfoDataManagerProvider = babyInfoDataManagerProvider;
    this.timeLinePageLoaderProvider = timeLinePageLoaderProvider;
  }

  @Override
  public void injectMembers(NewHomeActivity instance) {
    if (instance == null) {
      // Thrown before either stage, so neither the base injector nor any provider runs for a null
      // activity.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The Provider object itself is passed, so this class calls no get() for the manager;
    // base-class injection comes before every subclass field.
    BaseRNActivity_MembersInjector.injectReactInstanceManagerProvider(
        instance, reactInstanceManagerProvider);
    // Subclass fields follow in constructor-parameter order; a provider that throws stops
    // injection there, leaving earlier fields, including the base one, set.
    instance.appInfo = appInfoProvider.get();
    instance.gdprApi = gdprApiProvider.get();
    instance.iapApi = iapApiProvider.get();
    instance.localUserPref = localUserPrefProvider.get();
    instance.localPrefs = localPrefsProvider.get();
    instance.insightCache = insightCacheProvider.get();
    // pubSub holds the RNPubSub value and babyInfoManager below holds the BabyInfoDataManager
    // value; the field names differ from the provider names.
    instance.pubSub = rnPubSubProvider.get();
    instance.babyPref = babyPrefProvider.get();
    instance.babyInfoManager = babyInfoDataManagerProvider.get();
    instance.timeLinePageLoader = timeLinePageLoaderProvider.get();
  }
}
