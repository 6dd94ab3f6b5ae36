/*
 * Injects four collaborators into a MomentCreationActivity: a LocalClient, a PhotoStore, a
 * PhotoUploadManager and a MilestoneDataManager. The constructor only stores one Provider per
 * dependency, and nothing is fetched until injectMembers runs. That method casts the argument,
 * rejects null and then pulls one value from each Provider into the matching field of the
 * activity.
 */
package com.weldetra.android.baby.ui.newhome.moments;

import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.ui.newhome.datamanager.MilestoneDataManager;
import com.weldetra.android.baby.ui.newhome.datamanager.PhotoUploadManager;
import com.weldetra.android.trion.file.PhotoStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MomentCreationActivity_MembersInjector implements MembersInjector {
  public final Provider<LocalClient> localClientProvider;

  public final Provider<PhotoStore> photoStoreProvider;

  public final Provider<PhotoUploadManager> photoUploadManagerProvider;

  public final Provider<MilestoneDataManager> milestoneDataManagerProvider;

  /**
   * The four Providers are kept as given; no value is requested here, so building this injector
   * does not create any of the dependencies.
   */
  public MomentCreationActivity_MembersInjector(Provider<LocalClient> localClientProvider,
      Provider<PhotoStore> photoStoreProvider,
      Provider<PhotoUploadManager> photoUploadManagerProvider,
      Provider<MilestoneDataManager> milestoneDataManagerProvider) {
    this.localClientProvider = localClientProvider;
    this.photoStoreProvider = photoStoreProvider;
    this.photoUploadManagerProvider = photoUploadManagerProvider;
    this.milestoneDataManagerProvider = milestoneDataManagerProvider;
  }

  @Override
  public void injectMembers(Object o) {
    MomentCreationActivity instance = (MomentCreationActivity) o;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The activity's fields are written directly from this class, so they must stay non-private
    // and the two classes must share this package for the code to compile.
    instance.localClient = localClientProvider.get();
    instance.photoStore = photoStoreProvider.get();
    instance.photoUploadManager = photoUploadManagerProvider.get();
    instance.milestoneDataManager = milestoneDataManagerProvider.get();
  }
}
