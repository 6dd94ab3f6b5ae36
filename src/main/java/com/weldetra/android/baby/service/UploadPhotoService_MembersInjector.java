/*
 * Fills UploadPhotoService's five package-private fields, dbModel, userApi, localClient, pusher
 * and photoStore, from Providers, and the service triggers this through its component in onCreate.
 * create takes the providers in the constructor's order and is the only way to build one.
 * injectMembers rejects a null instance with NullPointerException and calls get once per field on
 * each injection.
 */
package com.weldetra.android.baby.service;

import com.weldetra.android.baby.db.DbModel;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.rest.UserAPI;
import com.weldetra.android.baby.sync.Pusher;
import com.weldetra.android.trion.file.PhotoStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadPhotoService_MembersInjector
    implements MembersInjector<UploadPhotoService> {
  private final Provider<DbModel> dbModelProvider;
  private final Provider<UserAPI> userApiProvider;
  private final Provider<LocalClient> localClientProvider;
  private final Provider<Pusher> pusherProvider;
  private final Provider<PhotoStore> photoStoreProvider;

  private UploadPhotoService_MembersInjector(Provider<DbModel> dbModelProvider,
      Provider<UserAPI> userApiProvider,
      Provider<LocalClient> localClientProvider,
      Provider<Pusher> pusherProvider,
      Provider<PhotoStore> photoStoreProvider) {
    // Java assertions are checked only when enabled. Otherwise a null provider is stored here and
    // fails later at its get call in injectMembers.
    assert dbModelProvider != null;
    this.dbModelProvider = dbModelProvider;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
    assert localClientProvider != null;
    this.localClientProvider = localClientProvider;
    assert pusherProvider != null;
    this.pusherProvider = pusherProvider;
    assert photoStoreProvider != null;
    this.photoStoreProvider = photoStoreProvider;
  }

  @Override
  public void injectMembers(UploadPhotoService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets a fresh get() result, so whether services share instances depends on the
    // provider's scoping.
    instance.dbModel = dbModelProvider.get();
    instance.userApi = userApiProvider.get();
    instance.localClient = localClientProvider.get();
    instance.pusher = pusherProvider.get();
    instance.photoStore = photoStoreProvider.get();
  }

  public static MembersInjector<UploadPhotoService> create(Provider<DbModel> dbModelProvider,
      Provider<UserAPI> userApiProvider,
      Provider<LocalClient> localClientProvider,
      Provider<Pusher> pusherProvider,
      Provider<PhotoStore> photoStoreProvider) {
    return new UploadPhotoService_MembersInjector(dbModelProvider,
        userApiProvider,
        localClientProvider,
        pusherProvider,
        photoStoreProvider);
  }
}
