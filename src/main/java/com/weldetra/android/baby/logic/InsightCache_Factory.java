/*
 * Stateless Dagger factory that creates a fresh InsightCache per get(); one shared INSTANCE
 * suffices.
 */
package com.weldetra.android.baby.logic;

import dagger.internal.Factory;

public final class InsightCache_Factory implements Factory<InsightCache> {
  @Override
  public InsightCache get() {    
    return new InsightCache();
  }

  public static final InsightCache_Factory INSTANCE = new InsightCache_Factory();
}
