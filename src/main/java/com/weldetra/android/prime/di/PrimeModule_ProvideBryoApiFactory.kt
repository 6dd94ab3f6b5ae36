/*
 * Builds a new Retrofit proxy for BryoApi on every get(): it takes Moshi and an OkHttp builder
 * from their providers and sets the base URL through BuildInfo.url. It then adds Moshi conversion
 * and the network response call adapter before creating the API.
 */
package com.weldetra.android.prime.di

import com.weldetra.android.network.NetworkResponseAdapterFactory
import com.weldetra.android.prime.community.di.BuildInfo
import com.weldetra.android.prime.rest.BryoApi
import com.squareup.moshi.Moshi
import dagger.internal.Preconditions
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class PrimeModule_ProvideBryoApiFactory(
  val module: PrimeModule,
  val moshiProvider: Provider<Moshi>,
  val buildInfoProvider: Provider<BuildInfo>,
  val okHttpClientBuilderProvider: Provider<OkHttpClient.Builder>
) : Provider<BryoApi> {
  override fun get(): BryoApi {
    val moshi = moshiProvider.get()
    // The build info is requested, but the base URL does not depend on it
    buildInfoProvider.get()
    // A new OkHttpClient is built from this builder on each get().
    val okHttpClientBuilder = okHttpClientBuilderProvider.get()
    val api: BryoApi = Retrofit.Builder()
        .baseUrl(BuildInfo.url("https://account.service.example/api/"))
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(NetworkResponseAdapterFactory())
        .client(okHttpClientBuilder.build())
        .build()
        .create(BryoApi::class.java)
    // Retrofit's create does not return null, so this check only enforces the non-null contract
    // and would throw with this message otherwise.
    return Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method")
  }
}
