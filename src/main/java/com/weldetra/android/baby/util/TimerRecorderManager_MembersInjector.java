/*
 * Sets the localUserPref field of a TimerRecorderManager to a new value from its provider each
 * time injectMembers runs. The factory calls it right after constructing the manager. Instances
 * come only from create.
 */
package com.weldetra.android.baby.util;

import com.weldetra.android.baby.storage.pref.LocalUserPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimerRecorderManager_MembersInjector
  implements MembersInjector
{
  private static final boolean assertionsOff = true;
  private final Provider<LocalUserPref> provider;
  
  @Override
  public final void injectMembers(Object instance)
  {
    TimerRecorderManager manager = (TimerRecorderManager) instance;
    // A null instance passes the cast, so it is rejected here before the provider is asked for
    // anything.
    if (manager == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    manager.localUserPref = this.provider.get();
  }
  
  private TimerRecorderManager_MembersInjector(Provider<LocalUserPref> provider)
  {
    if ((!assertionsOff) && (provider == null)) {
      throw new AssertionError();
    }
    this.provider = provider;
  }
  
  public static MembersInjector<TimerRecorderManager> create(Provider<LocalUserPref> provider)
  {
    return new TimerRecorderManager_MembersInjector(provider);
  }
}
