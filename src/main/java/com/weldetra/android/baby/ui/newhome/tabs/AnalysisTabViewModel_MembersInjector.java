/*
 * Wires an AnalysisTabViewModel with six dependencies for growth logs, baby data, user preferences
 * and insights. The constructor keeps one Provider per dependency. injectMembers casts the target,
 * rejects null and assigns one Provider result to each field in turn, so all six fields are set
 * only once this call returns without error.
 */
package com.weldetra.android.baby.ui.newhome.tabs;

import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.GrowthLogHelper;
import com.weldetra.android.baby.logic.InsightCache;
import com.weldetra.android.baby.logic.insight.InsightHelper;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnalysisTabViewModel_MembersInjector implements MembersInjector {
  public final Provider<GrowthLogHelper> growthLogHelperProvider;

  public final Provider<BabyReader> babyReaderProvider;

  public final Provider<BabyInfoDataManager> babyInfoDataManagerProvider;

  public final Provider<LocalUserPref> localUserPrefProvider;

  public final Provider<InsightHelper> insightHelperProvider;

  public final Provider<InsightCache> insightCacheProvider;

  /**
   * The six Providers are stored as given; none is asked for a value until injectMembers, so a
   * Provider that fails only surfaces at injection time.
   */
  public AnalysisTabViewModel_MembersInjector(Provider<GrowthLogHelper> growthLogHelperProvider,
      Provider<BabyReader> babyReaderProvider,
      Provider<BabyInfoDataManager> babyInfoDataManagerProvider,
      Provider<LocalUserPref> localUserPrefProvider,
      Provider<InsightHelper> insightHelperProvider, Provider<InsightCache> insightCacheProvider) {
    this.growthLogHelperProvider = growthLogHelperProvider;
    this.babyReaderProvider = babyReaderProvider;
    this.babyInfoDataManagerProvider = babyInfoDataManagerProvider;
    this.localUserPrefProvider = localUserPrefProvider;
    this.insightHelperProvider = insightHelperProvider;
    this.insightCacheProvider = insightCacheProvider;
  }

  @Override
  public void injectMembers(Object o) {
    AnalysisTabViewModel instance = (AnalysisTabViewModel) o;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The GrowthLogHelper goes into the field named logHelper, not growthLogHelper; renaming
    // either side must keep this mapping.
    instance.logHelper = growthLogHelperProvider.get();
    instance.babyReader = babyReaderProvider.get();
    instance.babyInfoDataManager = babyInfoDataManagerProvider.get();
    instance.localUserPref = localUserPrefProvider.get();
    instance.insightHelper = insightHelperProvider.get();
    instance.insightCache = insightCacheProvider.get();
  }
}
