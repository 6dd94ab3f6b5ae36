/*
 * Builds SyncPresenter for Dagger: each get() makes a new presenter from the current context and
 * synchronizer provider values, then runs the members injector on it.
 */
package com.weldetra.android.baby.ui.main;

import android.content.Context;

import com.weldetra.android.baby.sync.Synchronizer;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncPresenter_Factory implements Factory<SyncPresenter> {
  public final MembersInjector<SyncPresenter> membersInjector;
  public final Provider<Context> contextProvider;
  public final Provider<Synchronizer> synchronizerProvider;

  public SyncPresenter_Factory(
      MembersInjector<SyncPresenter> membersInjector,
      Provider<Context> contextProvider,
      Provider<Synchronizer> synchronizerProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
    this.synchronizerProvider = synchronizerProvider;
  }

  @Override
  public SyncPresenter get() {
    SyncPresenter presenter = new SyncPresenter(contextProvider.get(), synchronizerProvider.get());
    // Member injection runs on the already constructed presenter, so constructor-set fields exist
    // before any injected field is written.
    membersInjector.injectMembers(presenter);
    return presenter;
  }
}
