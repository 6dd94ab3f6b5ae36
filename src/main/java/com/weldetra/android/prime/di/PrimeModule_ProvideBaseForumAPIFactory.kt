/*
 * Builds the BaseForumAPI service the same way as the BaseBryoAPI factory, but on the forum base
 * URL. Each get() pulls Moshi, BuildInfo and the OkHttpClient from their providers and assembles a
 * fresh Retrofit. It uses Moshi for bodies and NetworkResponseAdapterFactory for calls.
 */
package com.weldetra.android.prime.di

import com.weldetra.android.blurr.chat.rest.BaseForumAPI
import com.weldetra.android.network.NetworkResponseAdapterFactory
import com.weldetra.android.prime.community.di.BuildInfo
import com.squareup.moshi.Moshi
import dagger.internal.Factory
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class PrimeModule_ProvideBaseForumAPIFactory(
  private val module: PrimeModule,
  private val moshiProvider: Provider<Moshi>,
  private val buildInfoProvider: Provider<BuildInfo>,
  private val okHttpClientProvider: Provider<OkHttpClient>
) : Factory<BaseForumAPI> {

  override fun get(): BaseForumAPI {
    val moshi = this.moshiProvider.get()
    val buildInfo = this.buildInfoProvider.get()
    val okHttpClient = this.okHttpClientProvider.get()
    val builder = Retrofit.Builder()
    // Only the base URL separates this from the BaseBryoAPI factory, so forum endpoints resolve
    // against a different host root.
    return builder.baseUrl(buildInfo.forumBaseUrl())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(NetworkResponseAdapterFactory())
        .client(okHttpClient)
        .build()
        .create(BaseForumAPI::class.java)
  }
}
