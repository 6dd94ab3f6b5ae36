package com.weldetra.android.baby.di;

import com.weldetra.android.blurr.chat.rest.ChatService;
import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.prime.community.di.CommunityModulePartial_ProvideRestAdapterFactory;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.service.GoogleAppIndexingService;
import com.weldetra.android.prime.community.ui.profile.UserProfileActivity;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The community bindings whose factories call into the module; the others are built in their
 * factories.
 */
public class CommunityModule {

  public Retrofit provideRestAdapter(BuildInfo buildInfo, OkHttpClient okHttpClient) {
    return CommunityModulePartial_ProvideRestAdapterFactory.provideRestAdapter(null, buildInfo,
        okHttpClient);
  }

  public GroupService provideGroupService(BuildInfo buildInfo, OkHttpClient okHttpClient) {
    return provideRestAdapter(buildInfo, okHttpClient).create(GroupService.class);
  }

  public ChatService provideChatService(BuildInfo buildInfo, OkHttpClient okHttpClient) {
    return provideRestAdapter(buildInfo, okHttpClient).create(ChatService.class);
  }

  public GoogleAppIndexingService provideGoogleAppIndexingService() {
    return new GoogleAppIndexingService() {
    };
  }

  public UserProfileActivity.DefaultBackgroundImageGetter provideDefaultBackgroundImageGetter() {
    return new UserProfileActivity.DefaultBackgroundImageGetter() {
    };
  }
}
