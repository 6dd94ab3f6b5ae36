/*
 * Dagger Factory for AnalysisTabViewModel that holds fourteen providers and queries each one once
 * per get. Thirteen results go to the view model's constructor. The TimeLinePageLoader is assigned
 * to a field afterwards, and only then is startObserving called, so that field is already set when
 * observation starts from this factory. The static create method is a thin wrapper that passes its
 * arguments to the constructor unchanged and in the same order. Each call to get returns a new
 * view model; any sharing of dependencies comes only from what the providers themselves return.
 */
package com.weldetra.android.baby.ui.newhome.tabs;

import android.app.Application;

import com.weldetra.android.baby.db.DbModel;
import com.weldetra.android.baby.di.AppModule_ApplicationFactory;
import com.weldetra.android.baby.di.AppModule_ProvideUserAPIFactory;
import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.GrowthLogHelper;
import com.weldetra.android.baby.logic.GrowthLogHelper_Factory;
import com.weldetra.android.baby.logic.PremiumFeatureManager;
import com.weldetra.android.baby.logic.insight.InsightHelper;
import com.weldetra.android.baby.logic.insight.InsightHelper_Factory;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.rest.UserAPI;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.baby.storage.pref.BabyPref_Factory;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidLogReader;
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidMenuFactory;
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager;
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalysisTabViewModel_Factory implements Factory<AnalysisTabViewModel> {
  public final Provider<Application> applicationProvider;

  public final Provider<SolidMenuFactory> solidMenuFactoryProvider;

  public final Provider<GrowthLogHelper> growthLogHelperProvider;

  public final Provider<BabyReader> babyReaderProvider;

  public final Provider<DbModel> dbModelProvider;

  public final Provider<SolidLogReader> solidLogReaderProvider;

  public final Provider<BabyInfoDataManager> babyInfoDataManagerProvider;

  public final Provider<PremiumFeatureManager> premiumFeatureManagerProvider;

  public final Provider<BabyPref> babyPrefProvider;

  public final Provider<LocalUserPref> localUserPrefProvider;

  public final Provider<LocalPrefs> localPrefsProvider;

  public final Provider<UserAPI> userApiProvider;

  public final Provider<InsightHelper> insightHelperProvider;

  /**
   * Unlike every other provider here, this one feeds a field rather than a constructor argument;
   * see get.
   */
  public final Provider<TimeLinePageLoader> timeLinePageLoaderProvider;

  /**
   * The concrete factory types fix where the Application, GrowthLogHelper, BabyPref, UserAPI and
   * InsightHelper come from. The other nine parameters accept any Provider of the matching type.
   */
  public AnalysisTabViewModel_Factory(
      AppModule_ApplicationFactory applicationProvider,
      Provider<SolidMenuFactory> solidMenuFactoryProvider,
      GrowthLogHelper_Factory growthLogHelperProvider,
      Provider<BabyReader> babyReaderProvider,
      Provider<DbModel> dbModelProvider,
      Provider<SolidLogReader> solidLogReaderProvider,
      Provider<BabyInfoDataManager> babyInfoDataManagerProvider,
      Provider<PremiumFeatureManager> premiumFeatureManagerProvider,
      BabyPref_Factory babyPrefProvider,
      Provider<LocalUserPref> localUserPrefProvider,
      Provider<LocalPrefs> localPrefsProvider,
      AppModule_ProvideUserAPIFactory userApiProvider,
      InsightHelper_Factory insightHelperProvider,
      Provider<TimeLinePageLoader> timeLinePageLoaderProvider) {
    // Parameters are stored as given with no null check, so a null provider fails only when get
    // first calls it.
    this.applicationProvider = applicationProvider;
    this.solidMenuFactoryProvider = solidMenuFactoryProvider;
    this.growthLogHelperProvider = growthLogHelperProvider;
    this.babyReaderProvider = babyReaderProvider;
    this.dbModelProvider = dbModelProvider;
    this.solidLogReaderProvider = solidLogReaderProvider;
    this.babyInfoDataManagerProvider = babyInfoDataManagerProvider;
    this.premiumFeatureManagerProvider = premiumFeatureManagerProvider;
    this.babyPrefProvider = babyPrefProvider;
    this.localUserPrefProvider = localUserPrefProvider;
    this.localPrefsProvider = localPrefsProvider;
    this.userApiProvider = userApiProvider;
    this.insightHelperProvider = insightHelperProvider;
    this.timeLinePageLoaderProvider = timeLinePageLoaderProvider;
  }

  @Override
  public AnalysisTabViewModel get() {
    // Arguments follow AnalysisTabViewModel's constructor order, and each provider is queried once
    // per call in the order listed. The timeLinePageLoader provider is deliberately left out of
    // this call.
    AnalysisTabViewModel model = new AnalysisTabViewModel(applicationProvider.get(), solidMenuFactoryProvider.get(), growthLogHelperProvider.get(), babyReaderProvider.get(), dbModelProvider.get(), solidLogReaderProvider.get(), babyInfoDataManagerProvider.get(), premiumFeatureManagerProvider.get(), babyPrefProvider.get(), localUserPrefProvider.get(), localPrefsProvider.get(), userApiProvider.get(), insightHelperProvider.get());
    // Field injection happens after the constructor returns, so the view model observes the
    // current baby only from here on.
    model.timeLinePageLoader = timeLinePageLoaderProvider.get();
    // This call must stay after the assignment above; moving it earlier would start observing
    // before timeLinePageLoader is set.
    model.startObserving();
    return model;
  }

  /**
   * Static entry point equivalent to the constructor, taking the same fourteen providers with the
   * same concrete factory types.
   */
  public static AnalysisTabViewModel_Factory create(AppModule_ApplicationFactory applicationProvider,
      Provider<SolidMenuFactory> solidMenuFactoryProvider,
      GrowthLogHelper_Factory growthLogHelperProvider,
      Provider<BabyReader> babyReaderProvider, Provider<DbModel> dbModelProvider,
      Provider<SolidLogReader> solidLogReaderProvider,
      Provider<BabyInfoDataManager> babyInfoDataManagerProvider,
      Provider<PremiumFeatureManager> premiumFeatureManagerProvider,
      BabyPref_Factory babyPrefProvider, Provider<LocalUserPref> localUserPrefProvider,
      Provider<LocalPrefs> localPrefsProvider, AppModule_ProvideUserAPIFactory userApiProvider,
      InsightHelper_Factory insightHelperProvider, Provider<TimeLinePageLoader> timeLinePageLoaderProvider) {
    // Nothing is cached, so each create call yields a separate factory instance.
    return new AnalysisTabViewModel_Factory(applicationProvider, solidMenuFactoryProvider, growthLogHelperProvider, babyReaderProvider, dbModelProvider, solidLogReaderProvider, babyInfoDataManagerProvider, premiumFeatureManagerProvider, babyPrefProvider, localUserPrefProvider, localPrefsProvider, userApiProvider, insightHelperProvider, timeLinePageLoaderProvider);
  }
}
