/*
 * Supplies a Retrofit on the account base URL that uses Gson and
 * RxErrorHandlingCallAdapterFactory, returned without a service created on it. get() resolves the
 * three providers and hands the values to the static provideBryoRestAdapter, which does the
 * building.
 */
package com.weldetra.android.prime.di

import com.weldetra.android.prime.community.di.BuildInfo
import com.weldetra.android.trion.rx.RxErrorHandlingCallAdapterFactory
import com.google.gson.Gson
import dagger.internal.Factory
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class PrimeModule_ProvideBryoRestAdapterFactory(
  private val module: PrimeModule,
  private val okHttpClientProvider: Provider<OkHttpClient>,
  private val gsonProvider: Provider<Gson>,
  private val buildInfoProvider: Provider<BuildInfo>
) : Factory<Retrofit> {

  override fun get(): Retrofit {
    val okHttpClient = this.okHttpClientProvider.get()
    val gson = this.gsonProvider.get()
    val buildInfo = this.buildInfoProvider.get()
    // The values are resolved here, so the static builder never touches a Provider and can be
    // called directly with ready objects.
    return provideBryoRestAdapter(this.module, okHttpClient, gson, buildInfo)
  }

  companion object {

    /**
     * Builds a new Retrofit on each call; module is accepted but not read in this body.
     */
    @JvmStatic
    fun provideBryoRestAdapter(
      module: PrimeModule,
      okHttpClient: OkHttpClient,
      gson: Gson,
      buildInfo: BuildInfo
    ): Retrofit {
      // Unlike the Moshi factories, this one uses Gson conversion and Rx error-handling call
      // adaptation on the same account root.
      return Retrofit.Builder()
          .baseUrl(buildInfo.accountBaseUrl())
          .client(okHttpClient)
          .addConverterFactory(GsonConverterFactory.create(gson))
          .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
          .build()
    }
  }
}
