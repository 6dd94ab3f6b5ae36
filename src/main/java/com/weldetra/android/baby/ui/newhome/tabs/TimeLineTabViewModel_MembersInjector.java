/*
 * Injects the eleven collaborators a TimeLineTabViewModel relies on, from timeline paging and baby
 * data to logs, preferences, timeline list and card building, and ad management. The constructor
 * stores one Provider per collaborator without calling any of them. injectMembers casts its
 * argument and throws NullPointerException on null. It then requests each Provider once, in the
 * fixed order of the field declarations, and writes each result straight into the view model.
 */
package com.weldetra.android.baby.ui.newhome.tabs;

import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.DFPAdsManager;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper;
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager;
import com.weldetra.android.baby.ui.newhome.datamanager.DailyArticleDataManager;
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader;
import com.weldetra.android.baby.ui.newhome.utils.TimelineItemCardMaker;
import com.weldetra.android.baby.ui.newhome.utils.TimelineListMaker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimeLineTabViewModel_MembersInjector implements MembersInjector {
  public final Provider<TimeLinePageLoader> timeLinePageLoaderProvider;

  public final Provider<BabyInfoDataManager> babyInfoDataManagerProvider;

  public final Provider<LocalClient> localClientProvider;

  public final Provider<BabyLogHelper> babyLogHelperProvider;

  public final Provider<BabyReader> babyReaderProvider;

  public final Provider<DailyArticleDataManager> dailyArticleDataManagerProvider;

  public final Provider<LocalPrefs> localPrefsProvider;

  public final Provider<LocalUserPref> localUserPrefProvider;

  public final Provider<TimelineListMaker> timelineListMakerProvider;

  public final Provider<TimelineItemCardMaker> timelineItemCardMakerProvider;

  public final Provider<DFPAdsManager> dfpAdsManagerProvider;

  /**
   * The eleven Provider parameters come in the same order as the fields; each is only stored, so
   * constructing the injector does not request any dependency.
   */
  public TimeLineTabViewModel_MembersInjector(
      Provider<TimeLinePageLoader> timeLinePageLoaderProvider,
      Provider<BabyInfoDataManager> babyInfoDataManagerProvider,
      Provider<LocalClient> localClientProvider, Provider<BabyLogHelper> babyLogHelperProvider,
      Provider<BabyReader> babyReaderProvider,
      Provider<DailyArticleDataManager> dailyArticleDataManagerProvider,
      Provider<LocalPrefs> localPrefsProvider, Provider<LocalUserPref> localUserPrefProvider,
      Provider<TimelineListMaker> timelineListMakerProvider,
      Provider<TimelineItemCardMaker> timelineItemCardMakerProvider,
      Provider<DFPAdsManager> dfpAdsManagerProvider) {
    this.timeLinePageLoaderProvider = timeLinePageLoaderProvider;
    this.babyInfoDataManagerProvider = babyInfoDataManagerProvider;
    this.localClientProvider = localClientProvider;
    this.babyLogHelperProvider = babyLogHelperProvider;
    this.babyReaderProvider = babyReaderProvider;
    this.dailyArticleDataManagerProvider = dailyArticleDataManagerProvider;
    this.localPrefsProvider = localPrefsProvider;
    this.localUserPrefProvider = localUserPrefProvider;
    this.timelineListMakerProvider = timelineListMakerProvider;
    this.timelineItemCardMakerProvider = timelineItemCardMakerProvider;
    this.dfpAdsManagerProvider = dfpAdsManagerProvider;
  }

  @Override
  public void injectMembers(Object o) {
    // A null argument passes the cast and is caught by the check below, which runs before any
    // Provider is touched, so a null target never triggers a get() call.
    TimeLineTabViewModel instance = (TimeLineTabViewModel) o;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Values are assigned one by one; if a later get() such as dfpAdsManagerProvider.get() throws,
    // the earlier fields remain set and the rest keep their previous values.
    instance.timeLinePageLoader = timeLinePageLoaderProvider.get();
    instance.babyInfoDataManager = babyInfoDataManagerProvider.get();
    instance.localClient = localClientProvider.get();
    instance.babyLogHelper = babyLogHelperProvider.get();
    instance.babyReader = babyReaderProvider.get();
    instance.dailyArticleDataManager = dailyArticleDataManagerProvider.get();
    // LocalPrefs and LocalUserPref come from separate Providers and land in separate fields,
    // localPrefs and localUserPref.
    instance.localPrefs = localPrefsProvider.get();
    instance.localUserPref = localUserPrefProvider.get();
    instance.timelineListMaker = timelineListMakerProvider.get();
    instance.timelineItemCardMaker = timelineItemCardMakerProvider.get();
    instance.dfpAdsManager = dfpAdsManagerProvider.get();
  }
}
