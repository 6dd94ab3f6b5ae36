/*
 * Supplies three bindings. The first is a BuildConfigInfo whose single method returns a host URL
 * through BuildInfo.url. The second is an IapApi Retrofit service on the given OkHttpClient. The
 * third is a UserInfoForSwerve backed by a new UserPref.
 */
package com.weldetra.android.baby.di;

import android.content.Context;

import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.storage.pref.UserPref;
import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.swerve.di.BuildConfigInfo;
import com.weldetra.android.swerve.di.UserInfoForSwerve;
import com.weldetra.android.swerve.rest.IapApi;
import com.weldetra.android.trion.rx.RxErrorHandlingCallAdapterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The pricing pages' bindings; the user info lives in BabyUserInfoForSwerve.
 */
public class SwerveModule {

  /**
   * The pricing pages' images are served by the app's own server.
   */
  public BuildConfigInfo provideBuildConfigInfo() {
    // The lambda calls BuildInfo.url each time the BuildConfigInfo method runs, not once when the
    // binding is provided.
    return () -> BuildInfo.url("https://baby.service.example");
  }

  public IapApi provideIapApi(OkHttpClient okHttpClient) {
    // Each call builds a new Retrofit with a default Gson converter; nothing is cached here.
    return new Retrofit.Builder().baseUrl(BuildInfo.url("https://baby.service.example/android/"))
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
        .build()
        .create(IapApi.class);
  }

  public UserInfoForSwerve provideUserInfoForSwerve(Context context,
      BabyAccountManager babyAccountManager) {
    return new BabyUserInfoForSwerve(new UserPref(context));
  }
}
