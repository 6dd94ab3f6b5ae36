/*
 * Supplies RemoteConfigService by taking a Retrofit from the injected provider and creating the
 * service interface on it, each time get() is called.
 */
package com.weldetra.android.prime.di

import com.weldetra.android.prime.security.RemoteConfigService
import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit

class PrimeModule_ProvideRemoteConfigServiceFactory(
  private val module: PrimeModule,
  private val retrofitProvider: Provider<Retrofit>
) : Factory<RemoteConfigService> {

  override fun get(): RemoteConfigService =
    retrofitProvider.get().create(RemoteConfigService::class.java)
}
