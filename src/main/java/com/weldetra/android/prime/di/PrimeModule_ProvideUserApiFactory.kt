/*
 * Supplies UserApi on each get() by creating the service interface on a Retrofit taken from the
 * injected provider.
 */
package com.weldetra.android.prime.di

import com.weldetra.android.prime.service.UserApi
import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit

class PrimeModule_ProvideUserApiFactory(
  private val module: PrimeModule,
  private val retrofitProvider: Provider<Retrofit>
) : Factory<UserApi> {

  override fun get(): UserApi = retrofitProvider.get().create(UserApi::class.java)
}
