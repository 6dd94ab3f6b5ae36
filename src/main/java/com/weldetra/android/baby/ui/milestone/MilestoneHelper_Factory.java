package com.weldetra.android.baby.ui.milestone;

import android.content.Context;

import com.weldetra.android.baby.di.AppModule_ApplicationContextFactory;
import com.weldetra.android.baby.file.MilestoneConfig;
import com.squareup.pollexor.Thumbor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} implementation for {@link MilestoneHelper}.
 *
 */
public final class MilestoneHelper_Factory implements Factory {

  /**
   * Holds {@link Context} instance to be injected.
   */
  public final Provider<Context> contextProvider;

  /**
   * Holds {@link MilestoneConfig} instance to be injected.
   */
  public final Provider<MilestoneConfig> milestoneConfigProvider;

  /**
   * Holds {@link Thumbor} instance to be injected.
   */
  public final Provider<Thumbor> thumborProvider;

  /**
   * Creates a {@code MilestoneHelper_Factory} with specified argument providers.
   *
   * @param contextProvider A {@link Provider} of {@link Context} instance
   * @param milestoneConfigProvider A {@link Provider} of {@link MilestoneConfig} instance
   * @param thumborProvider A {@link Provider} of {@link Thumbor} instance
   */
  public MilestoneHelper_Factory(AppModule_ApplicationContextFactory contextProvider,
                                 Provider milestoneConfigProvider, Provider thumborProvider) {
    // The context provider is typed as AppModule_ApplicationContextFactory, so only that factory
    // can be passed in.
    this.contextProvider = contextProvider;
    this.milestoneConfigProvider = milestoneConfigProvider;
    this.thumborProvider = thumborProvider;
  }

  /**
   * Resolves all three providers and builds a new MilestoneHelper on every call; nothing is cached
   * here.
   */
  @Override public final Object get() {
    return new MilestoneHelper(
            contextProvider.get(),
            milestoneConfigProvider.get(),
            thumborProvider.get());
  }
}
