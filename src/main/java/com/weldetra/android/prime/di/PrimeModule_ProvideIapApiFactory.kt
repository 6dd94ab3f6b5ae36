/*
 * Supplies IapApi on each get() by taking a Retrofit from the injected provider and creating the
 * service on it.
 */
package com.weldetra.android.prime.di

import com.weldetra.android.swerve.rest.IapApi
import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit

class PrimeModule_ProvideIapApiFactory(
  private val module: PrimeModule,
  private val retrofitProvider: Provider<Retrofit>
) : Factory<IapApi> {

  override fun get(): IapApi = retrofitProvider.get().create(IapApi::class.java)
}
