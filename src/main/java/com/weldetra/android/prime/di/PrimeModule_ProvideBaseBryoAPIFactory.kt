/*
 * Builds the BaseBryoAPI service. Each get() takes Moshi, BuildInfo and the OkHttpClient from
 * their providers. It then builds a new Retrofit on the account base URL, with Moshi converting
 * bodies and NetworkResponseAdapterFactory adapting calls, and creates the service from it.
 */
package com.weldetra.android.prime.di

import com.weldetra.android.blurr.chat.rest.BaseBryoAPI
import com.weldetra.android.network.NetworkResponseAdapterFactory
import com.weldetra.android.prime.community.di.BuildInfo
import com.squareup.moshi.Moshi
import dagger.internal.Factory
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class PrimeModule_ProvideBaseBryoAPIFactory(
  private val module: PrimeModule,
  private val moshiProvider: Provider<Moshi>,
  private val buildInfoProvider: Provider<BuildInfo>,
  private val okHttpClientProvider: Provider<OkHttpClient>
) : Factory<BaseBryoAPI> {

  override fun get(): BaseBryoAPI {
    val moshi = this.moshiProvider.get()
    val buildInfo = this.buildInfoProvider.get()
    val okHttpClient = this.okHttpClientProvider.get()
    val builder = Retrofit.Builder()
    // The account base URL is the same root that PrimeModule_ProvideBryoRestAdapterFactory uses,
    // but this Retrofit has its own converter and call adapter.
    return builder.baseUrl(buildInfo.accountBaseUrl())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(NetworkResponseAdapterFactory())
        .client(okHttpClient)
        .build()
        .create(BaseBryoAPI::class.java)
  }
}
