/*
 * Builds the GDPRApi for injection. get takes a RestRequestInterceptor from its provider and hands
 * it to provideGDPRApi, which wires it into a certificate-pinned OkHttp client. The service is
 * then created with Gson conversion and the Rx error-handling call adapter. Nothing is cached, so
 * each get builds a new client and service.
 */
package com.weldetra.android.baby.di

import com.weldetra.android.prime.community.di.BuildInfo
import com.weldetra.android.baby.rest.RestRequestInterceptor
import com.weldetra.android.baby.rest.RestRequestInterceptor_Factory
import com.weldetra.android.prima.rest.GDPRApi
import com.weldetra.android.trion.rx.RxErrorHandlingCallAdapterFactory
import com.weldetra.android.trion.utils.RequestUtils
import dagger.internal.Factory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class PrimaModule_ProvideGDPRApiFactory(
  private val module: PrimaModule,
  private val interceptorProvider: RestRequestInterceptor_Factory
) : Factory<GDPRApi> {
  override fun get(): GDPRApi {
    return provideGDPRApi(module, interceptorProvider.get())
  }

  companion object {
    @JvmStatic
    fun provideGDPRApi(instance: PrimaModule, requestInterceptor: RestRequestInterceptor): GDPRApi {
      val loggingInterceptor = HttpLoggingInterceptor()
      // Level NONE keeps the logging interceptor in the chain but makes it log nothing.
      loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
      // Application interceptors run in the order they are added, so the request interceptor acts
      // before logging.
      val okHttpClient = OkHttpClient.Builder()
        .addInterceptor(requestInterceptor)
        .addInterceptor(loggingInterceptor)
        .certificatePinner(RequestUtils.certificatePinner())
        .build()
      val gdprApi = Retrofit.Builder()
          .baseUrl(BuildInfo.url("https://account.example/android/"))
          .client(okHttpClient)
          .addConverterFactory(GsonConverterFactory.create())
          .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
          .build()
          .create(GDPRApi::class.java)
      return gdprApi
    }
  }
}
