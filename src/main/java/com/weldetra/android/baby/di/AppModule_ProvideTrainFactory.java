/*
 * Supplies the Train object for dependency injection: get returns Train.getInstance() on every
 * call and throws NullPointerException with a message when that is null.
 */
package com.weldetra.android.baby.di;

import com.weldetra.android.trion.base.Train;

import java.util.Objects;

import javax.inject.Provider;

public final class AppModule_ProvideTrainFactory implements Provider {
  public final AppModule module;

  public AppModule_ProvideTrainFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Train train = Train.getInstance();
    Objects.requireNonNull(train, "Cannot return null from a non-@Nullable @Provides method");
    return train;
  }
}
