/*
 * Builds the UserApiKt service against the same base URL text as the Gson-based services, but with
 * Moshi for JSON and NetworkResponseAdapterFactory for call results. get takes the client from the
 * provider and passes it to the static provideUserApiKt, which assembles Moshi and Retrofit afresh
 * on each call.
 */
package com.weldetra.android.baby.di;

import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.baby.rest.UserApiKt;
import com.weldetra.android.network.GlowCompatJsonAdapterFactory;
import com.weldetra.android.network.NetworkResponseAdapterFactory;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class AppModule_ProvideUserApiKtFactory implements Factory<UserApiKt> {
  public final AppModule module;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvideUserApiKtFactory(AppModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public UserApiKt get() {
    return provideUserApiKt(module, okHttpClientProvider.get());
  }

  public static UserApiKt provideUserApiKt(AppModule instance, OkHttpClient okHttpClient) {
    Moshi.Builder builder = new Moshi.Builder();
    // Order matters: Moshi tries GlowCompatJsonAdapterFactory before KotlinJsonAdapterFactory, so
    // it can claim a type first.
    builder.add(new GlowCompatJsonAdapterFactory());
    builder.add(new KotlinJsonAdapterFactory());
    Moshi moshi = builder.build();
    UserApiKt userApiKt = new Retrofit.Builder().baseUrl(BuildInfo.url("https://baby.service.example/android/"))
        .client(okHttpClient)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(new NetworkResponseAdapterFactory()).build()
        .create(UserApiKt.class);
    Preconditions.checkNotNullFromProvides(userApiKt);
    return userApiKt;
  }
}
