/*
 * Supplies new MemoryConfig objects through one shared factory instance, since there are no
 * dependencies.
 */
package com.weldetra.android.baby.logic;

import dagger.internal.Factory;

public final class MemoryConfig_Factory implements Factory<MemoryConfig> {
  public static final MemoryConfig_Factory INSTANCE = new MemoryConfig_Factory();

  @Override
  public final MemoryConfig get() {
    return new MemoryConfig();
  }
}
