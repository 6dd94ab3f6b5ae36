/*
 * Static builders for the default HTTP stack: an OkHttpClient carrying the request interceptor, a
 * Retrofit on that client with Gson conversion and the Rx error-handling call adapter, and a
 * UserAPI created from that Retrofit. The calls chain in that order, each taking the previous
 * result. provideGeocoder wraps a Context in a platform Geocoder.
 */
package com.weldetra.android.baby.di;

import android.content.Context;
import android.location.Geocoder;

import com.weldetra.android.baby.rest.RestRequestInterceptor;
import com.weldetra.android.baby.rest.UserAPI;
import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.trion.rx.RxErrorHandlingCallAdapterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppModule {

  /**
   * A client builder on OkHttp's default connection pool that sends the app's request headers.
   */
  public static OkHttpClient.Builder provideOkHttpClientBuilder(RestRequestInterceptor interceptor) {
    return new OkHttpClient.Builder().addInterceptor(interceptor);
  }

  public static OkHttpClient provideDefaultOkHttpClient(RestRequestInterceptor interceptor) {
    return provideOkHttpClientBuilder(interceptor).build();
  }

  public static Retrofit provideDefaultPoolRetrofit(OkHttpClient okHttpClient) {
    // Retrofit rejects a base URL that does not end in a slash, so the value from BuildInfo.url
    // must keep one.
    return new Retrofit.Builder().baseUrl(BuildInfo.url("https://baby.service.example/android/"))
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
        .build();
  }

  public static UserAPI provideDefaultPoolUserAPI(Retrofit retrofit) {
    return retrofit.create(UserAPI.class);
  }

  public Geocoder provideGeocoder(Context context) {
    return new Geocoder(context);
  }
}
