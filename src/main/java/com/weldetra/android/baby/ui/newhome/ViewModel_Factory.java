/*
 * Builds `ViewModel` instances for dependency injection. It keeps one `Provider` for each of the
 * eight constructor dependencies and defers resolving them until `get()` is called. Callers either
 * use the constructor or the static `create` method, which only forwards to it. The class
 * implements the raw `Provider` type, so `get()` is declared to return `Object` rather than
 * `ViewModel`.
 */
package com.weldetra.android.baby.ui.newhome;

import android.app.Application;

import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper;
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader;
import com.weldetra.android.freeway.premium.RNUserPlanManager;

import javax.inject.Provider;

public final class ViewModel_Factory implements Provider {
  /**
   * Each field holds a provider rather than a resolved value, so building the factory resolves
   * nothing; resolution happens on every `get()`.
   */
  public final Provider<Application> application;

  public final Provider<TimeLinePageLoader> timeLinePageLoader;

  public final Provider<LocalClient> localClient;

  public final Provider<BabyLogHelper> babyLogHelper;

  public final Provider<BabyReader> babyReader;

  public final Provider<LocalPrefs> localPrefs;

  public final Provider<LocalUserPref> localUserPref;

  public final Provider<RNUserPlanManager> rnUserPlanManager;

  public ViewModel_Factory(Provider<Application> application,
      Provider<TimeLinePageLoader> timeLinePageLoader, Provider<LocalClient> localClient,
      Provider<BabyLogHelper> babyLogHelper, Provider<BabyReader> babyReader,
      Provider<LocalPrefs> localPrefs, Provider<LocalUserPref> localUserPref,
      Provider<RNUserPlanManager> rnUserPlanManager) {
    this.application = application;
    this.timeLinePageLoader = timeLinePageLoader;
    this.localClient = localClient;
    this.babyLogHelper = babyLogHelper;
    this.babyReader = babyReader;
    this.localPrefs = localPrefs;
    this.localUserPref = localUserPref;
    this.rnUserPlanManager = rnUserPlanManager;
  }

  /**
   * Static entry point that forwards its arguments unchanged to the constructor and returns a new
   * factory each time.
   */
  public static ViewModel_Factory create(Provider<Application> application,
      Provider<TimeLinePageLoader> timeLinePageLoader, Provider<LocalClient> localClient,
      Provider<BabyLogHelper> babyLogHelper, Provider<BabyReader> babyReader,
      Provider<LocalPrefs> localPrefs, Provider<LocalUserPref> localUserPref,
      Provider<RNUserPlanManager> rnUserPlanManager) {
    return new ViewModel_Factory(application, timeLinePageLoader, localClient, babyLogHelper, babyReader, localPrefs, localUserPref, rnUserPlanManager);
  }

  @Override
  public Object get() {
    // Each call builds a new `ViewModel` and calls `get()` on all eight providers again. Whether
    // two view models share a dependency depends on how each provider is scoped. The argument
    // order must match the `ViewModel` constructor's parameter order.
    return new ViewModel(application.get(), timeLinePageLoader.get(), localClient.get(), babyLogHelper.get(), babyReader.get(), localPrefs.get(), localUserPref.get(), rnUserPlanManager.get());
  }
}
