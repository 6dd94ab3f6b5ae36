/*
 * Fills seven fields of a MomentDetailActivity from Providers fixed at construction: timeline
 * paging, milestone and baby-info data, the local client, photo storage and upload, and a Thumbor
 * instance. Each injectMembers call casts its argument to the activity and throws
 * NullPointerException for null. It then assigns the seven values in declaration order, calling
 * get() once on each Provider.
 */
package com.weldetra.android.baby.ui.newhome.moments;

import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager;
import com.weldetra.android.baby.ui.newhome.datamanager.MilestoneDataManager;
import com.weldetra.android.baby.ui.newhome.datamanager.PhotoUploadManager;
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader;
import com.weldetra.android.trion.file.PhotoStore;
import com.squareup.pollexor.Thumbor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MomentDetailActivity_MembersInjector implements MembersInjector {
  public final Provider<TimeLinePageLoader> timeLinePageLoaderProvider;

  public final Provider<MilestoneDataManager> milestoneDataManagerProvider;

  public final Provider<BabyInfoDataManager> babyInfoDataManagerProvider;

  public final Provider<LocalClient> localClientProvider;

  public final Provider<PhotoStore> photoStoreProvider;

  public final Provider<PhotoUploadManager> photoUploadManagerProvider;

  public final Provider<Thumbor> thumborProvider;

  /**
   * Parameter order follows the field order used in injectMembers; each argument is stored
   * unchanged and no get() is called yet.
   */
  public MomentDetailActivity_MembersInjector(Provider<TimeLinePageLoader> timeLinePageLoaderProvider,
      Provider<MilestoneDataManager> milestoneDataManagerProvider,
      Provider<BabyInfoDataManager> babyInfoDataManagerProvider,
      Provider<LocalClient> localClientProvider, Provider<PhotoStore> photoStoreProvider,
      Provider<PhotoUploadManager> photoUploadManagerProvider, Provider<Thumbor> thumborProvider) {
    this.timeLinePageLoaderProvider = timeLinePageLoaderProvider;
    this.milestoneDataManagerProvider = milestoneDataManagerProvider;
    this.babyInfoDataManagerProvider = babyInfoDataManagerProvider;
    this.localClientProvider = localClientProvider;
    this.photoStoreProvider = photoStoreProvider;
    this.photoUploadManagerProvider = photoUploadManagerProvider;
    this.thumborProvider = thumborProvider;
  }

  @Override
  public void injectMembers(Object o) {
    MomentDetailActivity instance = (MomentDetailActivity) o;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If any get() throws, the fields assigned before it stay set and the ones after it keep their
    // earlier values, so the activity can be left partly injected.
    instance.timeLinePageLoader = timeLinePageLoaderProvider.get();
    instance.milestoneDataManager = milestoneDataManagerProvider.get();
    instance.babyInfoDataManager = babyInfoDataManagerProvider.get();
    instance.localClient = localClientProvider.get();
    instance.photoStore = photoStoreProvider.get();
    instance.photoUploadManager = photoUploadManagerProvider.get();
    instance.thumbor = thumborProvider.get();
  }
}
