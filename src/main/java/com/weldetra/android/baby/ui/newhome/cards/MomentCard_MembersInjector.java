/*
 * Sets a MomentCard's thumbor and photoStore fields from two Providers supplied once to the
 * constructor; each injectMembers call asks every Provider for a value and writes it straight into
 * the card.
 */
package com.weldetra.android.baby.ui.newhome.cards;

import com.weldetra.android.trion.file.PhotoStore;
import com.squareup.pollexor.Thumbor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MomentCard_MembersInjector implements MembersInjector {
  public final Provider<Thumbor> thumborProvider;

  public final Provider<PhotoStore> photoStoreProvider;

  public MomentCard_MembersInjector(Provider<Thumbor> thumborProvider,
      Provider<PhotoStore> photoStoreProvider) {
    this.thumborProvider = thumborProvider;
    this.photoStoreProvider = photoStoreProvider;
  }

  @Override
  public void injectMembers(Object o) {
    MomentCard instance = (MomentCard) o;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in field order, so if photoStoreProvider.get() throws, thumbor is already
    // set while photoStore keeps its prior value.
    instance.thumbor = thumborProvider.get();
    instance.photoStore = photoStoreProvider.get();
  }
}
