/*
 * Builds a new TimerRecorderManager on each get call. It constructs the manager with a Context
 * from the provider, then passes it to the members injector to fill its injected fields. Instances
 * come only from create, because the constructor is private.
 */
package com.weldetra.android.baby.util;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimerRecorderManager_Factory
  implements Factory
{
  /**
   * Because this is true, both null checks in the constructor are skipped.
   */
  private static final boolean assertionsOff = true;
  private final MembersInjector<TimerRecorderManager> membersInjector;
  private final Provider<Context> provider;
  
  private TimerRecorderManager_Factory(MembersInjector<TimerRecorderManager> membersInjector, Provider<Context> provider)
  {
    if ((!assertionsOff) && (membersInjector == null)) {
      throw new AssertionError();
    }
    this.membersInjector = membersInjector;
    if ((!assertionsOff) && (provider == null)) {
      throw new AssertionError();
    }
    this.provider = provider;
  }
  
  public static Factory<TimerRecorderManager> create(MembersInjector<TimerRecorderManager> membersInjector, Provider<Context> provider)
  {
    return new TimerRecorderManager_Factory(membersInjector, provider);
  }
  
  @Override
  public final Object get()
  {
    TimerRecorderManager manager = new TimerRecorderManager(this.provider.get());
    // Field injection runs after construction, so the manager's constructor cannot rely on
    // injected fields.
    this.membersInjector.injectMembers(manager);
    return manager;
  }
}
