/*
 * Fills MainActivity's fields from Dagger providers, including fields declared on its React Native
 * base activity. injectMembers rejects a null target, hands the React instance manager provider to
 * the base class's injector, and then assigns each remaining field from its provider's get() call.
 * MainActivity calls this from onCreate right after super.onCreate and before it reads
 * syncPresenter, localUserPref or the other injected fields.
 */
package com.weldetra.android.baby.ui.main;

import android.content.Context;

import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.InsightCache;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.pref.SyncPrefs;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.freeway.ReactInstanceManagerProvider;
import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.freeway.rn.BaseRNActivity_MembersInjector;
import com.weldetra.android.prima.rest.GDPRApi;
import com.weldetra.android.swerve.rest.IapApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  public final Provider<ReactInstanceManagerProvider> reactInstanceManagerProvider;
  public final Provider<IAppInfo> appInfoProvider;
  public final Provider<SyncPresenter> syncPresenterProvider;
  public final Provider<BabyAccountManager> accountManagerProvider;
  public final Provider<LocalClient> localClientProvider;
  public final Provider<SyncPrefs> syncPrefsProvider;
  public final Provider<BabyReader> babyReaderProvider;
  public final Provider<InsightCache> insightCacheProvider;
  public final Provider<LocalUserPref> localUserPrefProvider;
  public final Provider<Context> contextProvider;
  public final Provider<RNPubSub> pubSubProvider;
  public final Provider<GDPRApi> gdprApiProvider;
  public final Provider<IapApi> iapApiProvider;

  public MainActivity_MembersInjector(
      Provider<ReactInstanceManagerProvider> reactInstanceManagerProvider, 
      Provider<IAppInfo> appInfoProvider, 
      Provider<SyncPresenter> syncPresenterProvider, 
      Provider<BabyAccountManager> accountManagerProvider, 
      Provider<LocalClient> localClientProvider, 
      Provider<SyncPrefs> syncPrefsProvider, 
      Provider<BabyReader> babyReaderProvider, 
      Provider<InsightCache> insightCacheProvider, 
      Provider<LocalUserPref> localUserPrefProvider, 
      Provider<Context> contextProvider, 
      Provider<RNPubSub> pubSubProvider, 
      Provider<GDPRApi> gdprApiProvider, 
      Provider<IapApi> iapApiProvider) {  
    this.reactInstanceManagerProvider = reactInstanceManagerProvider;
    this.appInfoProvider = appInfoProvider;
    this.syncPresenterProvider = syncPresenterProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.localClientProvider = localClientProvider;
    this.syncPrefsProvider = syncPrefsProvider;
    this.babyReaderProvider = babyReaderProvider;
    this.insightCacheProvider = insightCacheProvider;
    this.localUserPrefProvider = localUserPrefProvider;
    this.contextProvider = contextProvider;
    this.pubSubProvider = pubSubProvider;
    this.gdprApiProvider = gdprApiProvider;
    this.iapApiProvider = iapApiProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Checked before any provider is touched, so a null target fails before any object is created.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class receives the Provider itself rather than a resolved value, so it is the base
    // class that decides when to call get().
    BaseRNActivity_MembersInjector.injectReactInstanceManagerProvider(instance, reactInstanceManagerProvider);
    // appInfo is not declared in MainActivity; it is assigned here alongside MainActivity's own
    // fields.
    instance.appInfo = appInfoProvider.get();
    // The presenter must be assigned here because MainActivity.onCreate adds it and forwards
    // onCreate to it right after injection.
    instance.syncPresenter = syncPresenterProvider.get();
    instance.accountManager = accountManagerProvider.get();
    LocalClient localClient = localClientProvider.get();
    instance.syncPrefs = syncPrefsProvider.get();
    instance.babyReader = babyReaderProvider.get();
    instance.insightCache = insightCacheProvider.get();
    instance.localUserPref = localUserPrefProvider.get();
    // This Context binding is what MainActivity uses to build the BabyPref and UserPref it reads.
    instance.context = contextProvider.get();
    instance.pubSub = pubSubProvider.get();
    instance.gdprApi = gdprApiProvider.get();
    // The IAP API set here is what onCreate passes to the account-hold check.
    instance.iapApi = iapApiProvider.get();
  }
}
