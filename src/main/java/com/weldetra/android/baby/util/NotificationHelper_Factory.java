/*
 * Dagger factory that builds a NotificationHelper from a context, a timer recorder manager and
 * user preferences, each supplied by a provider.
 */
package com.weldetra.android.baby.util;

import android.content.Context;

import com.weldetra.android.baby.storage.pref.LocalUserPref;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationHelper_Factory implements Factory<NotificationHelper> {
  /**
   * The providers are read lazily: nothing is resolved until get() is called.
   */
  private final Provider<Context> contextProvider;
  private final Provider<TimerRecorderManager> timerRecorderManagerProvider;
  private final Provider<LocalUserPref> localUserPrefProvider;

  @Override
  public final NotificationHelper get() {
    // Each get() builds a new helper, which reruns its restore from preferences. This factory
    // keeps no instance.
    return new NotificationHelper(contextProvider.get(),
                                   timerRecorderManagerProvider.get(),
                                   localUserPrefProvider.get());
  }

  private NotificationHelper_Factory(Provider<Context> contextProvider,
      Provider<TimerRecorderManager> timerRecorderManagerProvider,
      Provider<LocalUserPref> localUserPrefProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, in get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert timerRecorderManagerProvider != null;
    this.timerRecorderManagerProvider = timerRecorderManagerProvider;
    assert localUserPrefProvider != null;
    this.localUserPrefProvider = localUserPrefProvider;
  }

  /**
   * This is the only way to obtain the factory, since the constructor is private.
   */
  public static Factory<NotificationHelper> create(Provider<Context> contextProvider,
      Provider<TimerRecorderManager> timerRecorderManagerProvider, Provider<LocalUserPref> localUserPrefProvider) {
    return new NotificationHelper_Factory(contextProvider, timerRecorderManagerProvider, localUserPrefProvider);
  }
}
