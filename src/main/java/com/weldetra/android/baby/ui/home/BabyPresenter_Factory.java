/*
 * Creates a BabyPresenter on each get() call. It pulls a Context, a BabyReader, a LocalClient and
 * a LocalUserPref from their providers and passes all four to the constructor. It then runs the
 * members injector on the new presenter, so constructor arguments come from fresh provider calls
 * and injection happens only after construction completes.
 */
package com.weldetra.android.baby.ui.home;

import android.content.Context;

import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.storage.pref.LocalUserPref;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BabyPresenter_Factory implements Factory<BabyPresenter> {
  public final MembersInjector<BabyPresenter> membersInjector;

  public final Provider<Context> contextProvider;

  public final Provider<BabyReader> babyReaderProvider;

  public final Provider<LocalClient> localClientProvider;

  public final Provider<LocalUserPref> localUserPrefProvider;

  public BabyPresenter_Factory(MembersInjector<BabyPresenter> membersInjector, Provider<Context> contextProvider, Provider<BabyReader> babyReaderProvider, Provider<LocalClient> localClientProvider, Provider<LocalUserPref> localUserPrefProvider) {  
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
    this.babyReaderProvider = babyReaderProvider;
    this.localClientProvider = localClientProvider;
    this.localUserPrefProvider = localUserPrefProvider;
  }

  @Override
  public BabyPresenter get() {  
    // The argument order must match the constructor's parameter order: context, reader, client,
    // then user prefs. Java evaluates the provider calls left to right.
    BabyPresenter presenter = new BabyPresenter(contextProvider.get(), babyReaderProvider.get(), localClientProvider.get(), localUserPrefProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }
}
