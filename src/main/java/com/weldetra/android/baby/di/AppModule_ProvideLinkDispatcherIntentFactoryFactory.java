/*
 * Binds LinkDispatcherIntentFactory to BabyLinkDispatcherIntentFactory, which turns link strings
 * into LinkDispatcher intents.
 */
package com.weldetra.android.baby.di;

import com.weldetra.android.trion.di.LinkDispatcherIntentFactory;

import dagger.internal.Factory;

/**
 * Has no dependencies of its own, so each get needs nothing from the graph.
 */
public final class AppModule_ProvideLinkDispatcherIntentFactoryFactory implements
    Factory<LinkDispatcherIntentFactory> {
  public final AppModule module;

  public AppModule_ProvideLinkDispatcherIntentFactoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LinkDispatcherIntentFactory get() {
    // Stateless BabyLinkDispatcherIntentFactory, newly created each call; the module is not
    // consulted.
    return new BabyLinkDispatcherIntentFactory();
  }
}
