/*
 * Dagger Factory for TMLViewModel that holds fifteen providers. On each get it queries every
 * provider once and passes the results to the view model's constructor in declaration order.
 * Unlike the analysis-tab factory, it sets no field and calls no method after construction, so the
 * model is returned exactly as its constructor leaves it. The static create method forwards its
 * arguments unchanged to the constructor, and the new factory keeps them for the lifetime of that
 * instance.
 */
package com.weldetra.android.baby.ui.newhome.timeline;

import android.app.Application;

import com.weldetra.android.baby.di.AppModule_ApplicationFactory;
import com.weldetra.android.baby.di.AppModule_ProvideUserApiKtFactory;
import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.DFPAdsManager;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.logic.LocalClient_Factory;
import com.weldetra.android.baby.logic.LogConfManager;
import com.weldetra.android.baby.logic.PremiumFeatureManager;
import com.weldetra.android.baby.logic.insight.InsightHelper;
import com.weldetra.android.baby.logic.insight.InsightHelper_Factory;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.pref.LocalPrefs_Factory;
import com.weldetra.android.baby.rest.UserApiKt;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper;
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager;
import com.weldetra.android.baby.ui.newhome.datamanager.MilestoneDataManager;
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader;
import com.weldetra.android.freeway.premium.RNUserPlanManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TMLViewModel_Factory implements Factory<TMLViewModel> {
  public final Provider<Application> applicationProvider;

  /**
   * This is the same TimeLinePageLoader provider type that the analysis tab injects into a field;
   * here it is a plain constructor argument.
   */
  public final Provider<TimeLinePageLoader> timeLinePageLoaderProvider;

  /**
   * BabyInfoDataManager also feeds the TutorialController, DailyArticleDataManager and
   * TimeLinePageLoader factories. Whether they all share one instance depends on the provider
   * passed in.
   */
  public final Provider<BabyInfoDataManager> babyInfoDataManagerProvider;

  public final Provider<LocalClient> localClientProvider;

  public final Provider<BabyLogHelper> babyLogHelperProvider;

  public final Provider<BabyReader> babyReaderProvider;

  public final Provider<LocalPrefs> localPrefsProvider;

  public final Provider<LocalUserPref> localUserPrefProvider;

  public final Provider<DFPAdsManager> dfpAdsManagerProvider;

  /**
   * Supplies the UserApiKt client; the constructor fixes its source to AppModule's factory type.
   */
  public final Provider<UserApiKt> userApiKtProvider;

  public final Provider<InsightHelper> insightHelperProvider;

  public final Provider<RNUserPlanManager> rnUserPlanManagerProvider;

  /**
   * MilestoneDataManager_Factory builds this manager from an application context, though any
   * Provider of the type is accepted here.
   */
  public final Provider<MilestoneDataManager> milestoneDataManagerProvider;

  public final Provider<LogConfManager> logConfManagerProvider;

  public final Provider<PremiumFeatureManager> premiumFeatureManagerProvider;

  /**
   * Five parameters are concrete factory types (application, LocalClient, LocalPrefs, UserApiKt
   * and InsightHelper), which pins their sources. The other ten accept any Provider of the right
   * type.
   */
  public TMLViewModel_Factory(
      AppModule_ApplicationFactory applicationProvider,
      Provider<TimeLinePageLoader> timeLinePageLoaderProvider,
      Provider<BabyInfoDataManager> babyInfoDataManagerProvider,
      LocalClient_Factory localClientProvider,
      Provider<BabyLogHelper> babyLogHelperProvider,
      Provider<BabyReader> babyReaderProvider,
      LocalPrefs_Factory localPrefsProvider,
      Provider<LocalUserPref> localUserPrefProvider,
      Provider<DFPAdsManager> dfpAdsManagerProvider,
      AppModule_ProvideUserApiKtFactory userApiKtProvider,
      InsightHelper_Factory insightHelperProvider,
      Provider<RNUserPlanManager> rnUserPlanManagerProvider,
      Provider<MilestoneDataManager> milestoneDataManagerProvider,
      Provider<LogConfManager> logConfManagerProvider,
      Provider<PremiumFeatureManager> premiumFeatureManagerProvider) {
    // Every parameter is stored as given with no null check, so a null provider fails only when
    // get first calls it.
    this.applicationProvider = applicationProvider;
    this.timeLinePageLoaderProvider = timeLinePageLoaderProvider;
    this.babyInfoDataManagerProvider = babyInfoDataManagerProvider;
    this.localClientProvider = localClientProvider;
    this.babyLogHelperProvider = babyLogHelperProvider;
    this.babyReaderProvider = babyReaderProvider;
    this.localPrefsProvider = localPrefsProvider;
    this.localUserPrefProvider = localUserPrefProvider;
    this.dfpAdsManagerProvider = dfpAdsManagerProvider;
    this.userApiKtProvider = userApiKtProvider;
    this.insightHelperProvider = insightHelperProvider;
    this.rnUserPlanManagerProvider = rnUserPlanManagerProvider;
    this.milestoneDataManagerProvider = milestoneDataManagerProvider;
    this.logConfManagerProvider = logConfManagerProvider;
    this.premiumFeatureManagerProvider = premiumFeatureManagerProvider;
  }

  @Override
  public TMLViewModel get() {
    // Argument order must match TMLViewModel's constructor. Each call builds a new model from one
    // lookup per provider.
    return new TMLViewModel(applicationProvider.get(), timeLinePageLoaderProvider.get(), babyInfoDataManagerProvider.get(), localClientProvider.get(), babyLogHelperProvider.get(), babyReaderProvider.get(), localPrefsProvider.get(), localUserPrefProvider.get(), dfpAdsManagerProvider.get(), userApiKtProvider.get(), insightHelperProvider.get(), rnUserPlanManagerProvider.get(), milestoneDataManagerProvider.get(), logConfManagerProvider.get(), premiumFeatureManagerProvider.get());
  }

  /**
   * Static shortcut that takes the same fifteen providers, with the same concrete types, as the
   * constructor.
   */
  public static TMLViewModel_Factory create(AppModule_ApplicationFactory applicationProvider,
      Provider<TimeLinePageLoader> timeLinePageLoaderProvider,
      Provider<BabyInfoDataManager> babyInfoDataManagerProvider,
      LocalClient_Factory localClientProvider,
      Provider<BabyLogHelper> babyLogHelperProvider, Provider<BabyReader> babyReaderProvider,
      LocalPrefs_Factory localPrefsProvider, Provider<LocalUserPref> localUserPrefProvider,
      Provider<DFPAdsManager> dfpAdsManagerProvider, AppModule_ProvideUserApiKtFactory userApiKtProvider,
      InsightHelper_Factory insightHelperProvider,
      Provider<RNUserPlanManager> rnUserPlanManagerProvider,
      Provider<MilestoneDataManager> milestoneDataManagerProvider,
      Provider<LogConfManager> logConfManagerProvider,
      Provider<PremiumFeatureManager> premiumFeatureManagerProvider) {
    // Arguments pass straight through in constructor order. Nothing is cached, so each create call
    // yields a separate factory.
    return new TMLViewModel_Factory(applicationProvider, timeLinePageLoaderProvider, babyInfoDataManagerProvider, localClientProvider, babyLogHelperProvider, babyReaderProvider, localPrefsProvider, localUserPrefProvider, dfpAdsManagerProvider, userApiKtProvider, insightHelperProvider, rnUserPlanManagerProvider, milestoneDataManagerProvider, logConfManagerProvider, premiumFeatureManagerProvider);
  }
}
