/*
 * Builds TimelineListMaker objects for Dagger. It holds three providers, and on each get() it asks
 * each provider for a value and passes the three values into the TimelineListMaker constructor.
 */
package com.weldetra.android.baby.ui.newhome.utils;

import android.content.Context;

import com.weldetra.android.baby.ui.newhome.datamanager.MilestoneDataManager;
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimelineListMaker_Factory implements Factory<TimelineListMaker> {
  public final Provider<Context> contextProvider;
  public final Provider<TimeLinePageLoader> timeLinePageLoaderProvider;
  public final Provider<MilestoneDataManager> milestoneDataManagerProvider;
  public TimelineListMaker_Factory(Provider<Context> contextProvider, Provider<TimeLinePageLoader> timeLinePageLoaderProvider, Provider<MilestoneDataManager> milestoneDataManagerProvider) {
    this.contextProvider = contextProvider;
    this.timeLinePageLoaderProvider = timeLinePageLoaderProvider;
    this.milestoneDataManagerProvider = milestoneDataManagerProvider;
  }
  @Override
  public TimelineListMaker get() {
  	// Each call makes a new TimelineListMaker. Java evaluates the arguments left to right, so the
  	// context provider is asked first, and a provider that throws stops construction before any
  	// later provider runs.
  	return new TimelineListMaker(contextProvider.get(), timeLinePageLoaderProvider.get(), milestoneDataManagerProvider.get());
  }
}
