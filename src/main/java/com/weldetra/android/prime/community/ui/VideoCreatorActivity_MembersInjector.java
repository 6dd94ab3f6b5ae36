/*
 * Dagger members injector for VideoCreatorActivity, holding a PhotoStore provider given at
 * construction.
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.trion.file.PhotoStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoCreatorActivity_MembersInjector implements MembersInjector<VideoCreatorActivity> {
  public final Provider<PhotoStore> photoStoreProvider;

  public VideoCreatorActivity_MembersInjector(Provider<PhotoStore> photoStoreProvider) {
    this.photoStoreProvider = photoStoreProvider;
  }

  /**
   * Throws NullPointerException for a null activity; otherwise requests one PhotoStore and assigns
   * nothing.
   */
  @Override
  public void injectMembers(VideoCreatorActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    photoStoreProvider.get();
  }
}
