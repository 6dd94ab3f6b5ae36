/*
 * Builds a new Retrofit proxy for MFAServicePlus on every get(). It follows the same steps as the
 * BryoApi factory, but with a different base path and an OkHttp builder that comes from the app
 * module's builder factory. That factory is turned into a typed provider once, when this object is
 * constructed.
 */
package com.weldetra.android.prime.di

import com.weldetra.android.baby.di.AppModule_ProvideOkHttpClientBuilderFactory
import com.weldetra.android.network.NetworkResponseAdapterFactory
import com.weldetra.android.prime.community.di.BuildInfo
import com.weldetra.android.prime.mfa.rest.MFAServicePlus
import com.squareup.moshi.Moshi
import dagger.internal.Preconditions
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class PrimeModule_ProvideMFAServicePlusFactory(
  val module: PrimeModule,
  val moshiProvider: Provider<Moshi>,
  val buildInfoProvider: Provider<BuildInfo>,
  okHttpClientBuilderFactory: AppModule_ProvideOkHttpClientBuilderFactory
) : Provider<MFAServicePlus> {
  /**
   * If the factory is not a Provider, the cast throws ClassCastException at construction; the
   * builder type argument itself is not checked at runtime.
   */
  @Suppress("UNCHECKED_CAST")
  val okHttpClientBuilderProvider: Provider<OkHttpClient.Builder> = okHttpClientBuilderFactory as Provider<OkHttpClient.Builder>

  override fun get(): MFAServicePlus {
    val moshi = moshiProvider.get()
    // The build info is requested, but the base URL does not depend on it
    buildInfoProvider.get()
    val okHttpClientBuilder = okHttpClientBuilderProvider.get()
    val plus: MFAServicePlus = Retrofit.Builder()
        .baseUrl(BuildInfo.url("https://account.service.example/android/"))
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(NetworkResponseAdapterFactory())
        .client(okHttpClientBuilder.build())
        .build()
        .create(MFAServicePlus::class.java)
    // The message is only thrown if create returned null.
    return Preconditions.checkNotNull(plus, "Cannot return null from a non-@Nullable @Provides method")
  }
}
