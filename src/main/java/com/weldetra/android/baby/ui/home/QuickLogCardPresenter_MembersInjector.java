/*
 * Sets the six injectable fields of a QuickLogCardPresenter from Dagger providers: its reader,
 * local preferences, account manager, user preferences, insight cache and insight helper. Three
 * fields are named differently from their providers (reader, accountManager, userPref), so a
 * rename on either side must be matched here. Each injectMembers call asks every provider once,
 * and the providers are fixed when create builds the injector.
 */
package com.weldetra.android.baby.ui.home;

import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.InsightCache;
import com.weldetra.android.baby.logic.InsightHelper;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.storage.pref.LocalUserPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuickLogCardPresenter_MembersInjector
    implements MembersInjector<QuickLogCardPresenter> {
  private final Provider<BabyReader> babyReaderProvider;
  private final Provider<LocalPrefs> localPrefsProvider;
  private final Provider<BabyAccountManager> babyAccountManagerProvider;
  private final Provider<LocalUserPref> localUserPrefProvider;
  private final Provider<InsightCache> insightCacheProvider;
  private final Provider<InsightHelper> insightHelperProvider;

  /**
   * Reachable only through create; the argument order matches both the fields and the create
   * parameters.
   */
  private QuickLogCardPresenter_MembersInjector(
      Provider<BabyReader> babyReaderProvider,
      Provider<LocalPrefs> localPrefsProvider,
      Provider<BabyAccountManager> babyAccountManagerProvider,
      Provider<LocalUserPref> localUserPrefProvider,
      Provider<InsightCache> insightCacheProvider,
      Provider<InsightHelper> insightHelperProvider) {  
    assert babyReaderProvider != null;
    this.babyReaderProvider = babyReaderProvider;
    assert localPrefsProvider != null;
    this.localPrefsProvider = localPrefsProvider;
    assert babyAccountManagerProvider != null;
    this.babyAccountManagerProvider = babyAccountManagerProvider;
    assert localUserPrefProvider != null;
    this.localUserPrefProvider = localUserPrefProvider;
    assert insightCacheProvider != null;
    this.insightCacheProvider = insightCacheProvider;
    assert insightHelperProvider != null;
    this.insightHelperProvider = insightHelperProvider;
  }

  @Override
  public void injectMembers(QuickLogCardPresenter instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignment follows the provider order; an exception from a later provider leaves the earlier
    // fields already set.
    instance.reader = babyReaderProvider.get();
    instance.localPrefs = localPrefsProvider.get();
    instance.accountManager = babyAccountManagerProvider.get();
    instance.userPref = localUserPrefProvider.get();
    instance.insightCache = insightCacheProvider.get();
    instance.insightHelper = insightHelperProvider.get();
  }

  /**
   * Static entry point that passes the six providers unchanged to the private constructor.
   */
  public static MembersInjector<QuickLogCardPresenter> create(
      Provider<BabyReader> babyReaderProvider,
      Provider<LocalPrefs> localPrefsProvider,
      Provider<BabyAccountManager> babyAccountManagerProvider,
      Provider<LocalUserPref> localUserPrefProvider,
      Provider<InsightCache> insightCacheProvider,
      Provider<InsightHelper> insightHelperProvider) {
    return new QuickLogCardPresenter_MembersInjector(
        babyReaderProvider,
        localPrefsProvider,
        babyAccountManagerProvider,
        localUserPrefProvider,
        insightCacheProvider,
        insightHelperProvider);
  }
}
