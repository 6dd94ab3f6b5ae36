/*
 * Supplies community bindings: Retrofit services built on the partial module's rest adapter, two
 * interface implementations with empty bodies, and a listener. The listener turns an edited
 * community Author into an UPDATE Change on the local user, saved through LocalClient.
 */
package com.weldetra.android.baby.di;

import android.content.Context;

import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.logic.Operation;
import com.weldetra.android.baby.logic.UserParent;
import com.weldetra.android.blurr.chat.rest.ChatService;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.prime.community.di.CommunityModulePartial_ProvideRestAdapterFactory;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.service.GoogleAppIndexingService;
import com.weldetra.android.prime.community.ui.profile.OnUserInfoUpdateListener;
import com.weldetra.android.prime.community.ui.profile.UserProfileActivity;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

import timber.log.Timber;

/**
 * The community bindings whose factories call into the module; the others are built in their
 * factories.
 */
public class CommunityModule {

  public Retrofit provideRestAdapter(BuildInfo buildInfo, OkHttpClient okHttpClient) {
    return CommunityModulePartial_ProvideRestAdapterFactory.provideRestAdapter(null, buildInfo,
        okHttpClient);
  }

  /**
   * Each call runs provideRestAdapter again, and Retrofit.create then makes a new GroupService
   * proxy.
   */
  public GroupService provideGroupService(BuildInfo buildInfo, OkHttpClient okHttpClient) {
    return provideRestAdapter(buildInfo, okHttpClient).create(GroupService.class);
  }

  public ChatService provideChatService(BuildInfo buildInfo, OkHttpClient okHttpClient) {
    return provideRestAdapter(buildInfo, okHttpClient).create(ChatService.class);
  }

  /**
   * The anonymous class overrides nothing, so only the interface's own default methods run.
   */
  public GoogleAppIndexingService provideGoogleAppIndexingService() {
    return new GoogleAppIndexingService() {
    };
  }

  public UserProfileActivity.DefaultBackgroundImageGetter provideDefaultBackgroundImageGetter() {
    return new UserProfileActivity.DefaultBackgroundImageGetter() {
    };
  }

  /** A profile edited in the community is written to the local user record. */
  public OnUserInfoUpdateListener provideUserInfoUpdateListenerImpl(final Context context,
      final LocalClient client) {
    return new OnUserInfoUpdateListener() {
      @Override
      public void onUserInfoUpdated(Author author) {
        try {
          // The three keys mirror the Author getters. Android's JSONObject.put removes a key whose
          // value is null, so a missing profile image is left out of the change rather than sent
          // as null.
          JSONObject data = new JSONObject();
          data.put("first_name", author.getFirstName());
          data.put("last_name", author.getLastName());
          data.put("profile_image", author.getProfileImage());
          client.saveChanges(new Change(Operation.UPDATE, new UserParent(context), data, "User"));
        } catch (JSONException e) {
          // A JSONException is only logged: that update is dropped and the caller is not told.
          Timber.e(e);
        }
      }
    };
  }
}
