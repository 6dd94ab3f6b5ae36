/*
 * Dagger members injector that sets a StickerPackGatingDialogActivity's pack manager from its
 * provider, throwing NullPointerException for a null activity.
 */
package com.weldetra.android.prime.sticker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StickerPackGatingDialogActivity_MembersInjector implements MembersInjector<StickerPackGatingDialogActivity> {
  public final Provider<PackManager> packManagerProvider;

  public StickerPackGatingDialogActivity_MembersInjector(Provider<PackManager> packManagerProvider) {
    this.packManagerProvider = packManagerProvider;
  }

  @Override
  public void injectMembers(StickerPackGatingDialogActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Reads the provider again on every injection instead of caching a single value.
    instance.packManager = packManagerProvider.get();
  }
}
