/*
 * Fills an AlertFragment's reader, context and local client fields from three providers, which the
 * constructor stores and injectMembers reads each time it is called.
 */
package com.weldetra.android.baby.ui.alert;

import android.content.Context;

import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.LocalClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlertFragment_MembersInjector implements MembersInjector<AlertFragment> {
  public final Provider<BabyReader> babyReaderProvider;

  public final Provider<Context> contextProvider;

  public final Provider<LocalClient> localClientProvider;

  public AlertFragment_MembersInjector(Provider<BabyReader> babyReaderProvider,
      Provider<Context> contextProvider, Provider<LocalClient> localClientProvider) {
    this.babyReaderProvider = babyReaderProvider;
    this.contextProvider = contextProvider;
    this.localClientProvider = localClientProvider;
  }

  @Override
  public void injectMembers(AlertFragment instance) {
    // A null fragment is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.babyReader = babyReaderProvider.get();
    // This context is the one AlertFragment uses for the divider color, the loader and the
    // UserParent of its hide change.
    instance.context = contextProvider.get();
    instance.localClient = localClientProvider.get();
  }
}
