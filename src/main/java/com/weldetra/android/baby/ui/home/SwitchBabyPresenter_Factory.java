/*
 * Creates SwitchBabyPresenter instances for Dagger. Each get() call builds a new presenter from a
 * Context and a BabyReader taken from the providers, then runs the members injector on it before
 * handing it back.
 */
package com.weldetra.android.baby.ui.home;

import android.content.Context;

import com.weldetra.android.baby.logic.BabyReader;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SwitchBabyPresenter_Factory implements Factory<SwitchBabyPresenter> {
  public final MembersInjector<SwitchBabyPresenter> membersInjector;
  public final Provider<Context> contextProvider;
  public final Provider<BabyReader> babyReaderProvider;

  public SwitchBabyPresenter_Factory(
      MembersInjector<SwitchBabyPresenter> membersInjector,
      Provider<Context> contextProvider,
      Provider<BabyReader> babyReaderProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
    this.babyReaderProvider = babyReaderProvider;
  }

  @Override
  public SwitchBabyPresenter get() {
    SwitchBabyPresenter instance = new SwitchBabyPresenter(contextProvider.get(), babyReaderProvider.get());
    // Field injection runs only after the constructor has set the final context and babyReader
    // fields.
    membersInjector.injectMembers(instance);
    return instance;
  }
}
