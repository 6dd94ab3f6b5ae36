/*
 * Adapts a Dagger Lazy disk cache to a Guava Supplier, so each get resolves the Lazy, opening the
 * cache on first use when it is backed by DoubleCheck.
 */
package com.weldetra.android.baby.di;

import com.weldetra.android.trion.file.DiskLruCache;
import com.google.common.base.Supplier;

import dagger.Lazy;

class DiskCacheSupplier implements Supplier<DiskLruCache> {
  public final Lazy<DiskLruCache> diskCache;

  public DiskCacheSupplier(Lazy<DiskLruCache> diskCache) {
    this.diskCache = diskCache;
  }

  @Override
  public final DiskLruCache get() {
    return diskCache.get();
  }
}
