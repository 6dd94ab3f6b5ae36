/*
 * Supplies a new GlobLocalStore built from the provided Context on every get(), with nothing
 * cached.
 */
package com.weldetra.android.prime.di

import android.content.Context
import com.weldetra.android.prime.gdpr.GlobLocalStore
import javax.inject.Provider

class PrimeModule_ProvideGlobLocalStoreFactory(
  val module: PrimeModule,
  val contextProvider: Provider<Context>
) : Provider<GlobLocalStore> {
  override fun get(): GlobLocalStore = GlobLocalStore(contextProvider.get())
}
