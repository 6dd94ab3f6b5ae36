/*
 * Creates MilestoneLogic objects around a LocalClient taken from its provider, querying it again
 * and returning a new instance on every get() call.
 */
package com.weldetra.android.baby.logic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MilestoneLogic_Factory implements Factory<MilestoneLogic> {
  public final Provider<LocalClient> localClientProvider;

  public MilestoneLogic_Factory(LocalClient_Factory localClientProvider) {
    this.localClientProvider = localClientProvider;
  }

  @Override
  public final MilestoneLogic get() {
    return new MilestoneLogic(localClientProvider.get());
  }
}
