/*
 * Builds ChartPresenter objects for Dagger. get passes a Context and a GrowthLogHelper from their
 * providers to the constructor, then runs the members injector, so field injection happens after
 * construction. Each get call produces a new presenter.
 */
package com.weldetra.android.baby.ui.home;

import android.content.Context;

import com.weldetra.android.baby.logic.GrowthLogHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChartPresenter_Factory implements Factory<ChartPresenter> {
  private final MembersInjector<ChartPresenter> membersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<GrowthLogHelper> growthLogHelperProvider;

  private ChartPresenter_Factory(
      MembersInjector<ChartPresenter> membersInjector,
      Provider<Context> contextProvider,
      Provider<GrowthLogHelper> growthLogHelperProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert growthLogHelperProvider != null;
    this.growthLogHelperProvider = growthLogHelperProvider;
  }

  @Override
  public ChartPresenter get() {  
    // Constructor arguments are resolved first; field injection must come after, because the
    // injector needs an existing instance to write into.
    ChartPresenter instance = new ChartPresenter(contextProvider.get(), growthLogHelperProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Only way to build this factory; it ties the members injector and both providers into one
   * object.
   */
  public static Factory<ChartPresenter> create(
      MembersInjector<ChartPresenter> membersInjector,
      Provider<Context> contextProvider,
      Provider<GrowthLogHelper> growthLogHelperProvider) {
    return new ChartPresenter_Factory(
        membersInjector, contextProvider, growthLogHelperProvider);
  }
}
