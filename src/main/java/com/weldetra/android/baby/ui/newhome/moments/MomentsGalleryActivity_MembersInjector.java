/*
 * Injects a MomentsGalleryActivity with a LocalClient, a PhotoStore and a Thumbor, each read from
 * a Provider captured by the constructor. injectMembers must receive the activity itself: another
 * type fails at the cast and null fails at the explicit check, before any Provider is queried.
 */
package com.weldetra.android.baby.ui.newhome.moments;

import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.trion.file.PhotoStore;
import com.squareup.pollexor.Thumbor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MomentsGalleryActivity_MembersInjector implements MembersInjector {
  public final Provider<LocalClient> localClientProvider;

  public final Provider<PhotoStore> photoStoreProvider;

  public final Provider<Thumbor> thumborProvider;

  public MomentsGalleryActivity_MembersInjector(Provider<LocalClient> localClientProvider,
      Provider<PhotoStore> photoStoreProvider, Provider<Thumbor> thumborProvider) {
    this.localClientProvider = localClientProvider;
    this.photoStoreProvider = photoStoreProvider;
    this.thumborProvider = thumborProvider;
  }

  @Override
  public void injectMembers(Object o) {
    MomentsGalleryActivity instance = (MomentsGalleryActivity) o;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calling injectMembers again on the same activity calls each get() again and overwrites all
    // three fields with whatever it returns.
    instance.localClient = localClientProvider.get();
    instance.photoStore = photoStoreProvider.get();
    instance.thumbor = thumborProvider.get();
  }
}
