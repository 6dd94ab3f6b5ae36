/*
 * Chooses which profile screen to open and forwards the launch data to it. Callers build an intent
 * with the user id and source, plus the author as JSON when it is known. In onCreate the premium
 * flag is read from that JSON when present; otherwise it is fetched from the server by user id.
 * navigateToProfile then starts the chosen screen with the same id, source and any JSON, and
 * finishes this activity.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.text.TextUtils;

import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.trion.rest.JsonDataResponse;
import com.weldetra.android.trion.rx.WebFailAction;
import com.weldetra.android.prime.utils.RXUtils;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;

import javax.inject.Inject;

import rx.functions.Action1;

/**
 * Opens either the premium or the regular user profile page. Whether the user is premium is
 * taken from the passed author, or else asked from the server by user id.
 */
public class ProfileDispatchActivity extends Activity {

  /**
   * Filled by the component injection in onCreate; only used when no author JSON arrived.
   */
  @Inject
  GroupService groupService;

  private String source;
  private long userId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before the server call below, or groupService would still be null.
    CommunityComponentGetter.get(this).inject(this);
    Intent intent = getIntent();

    String authorJson = intent.getStringExtra("keyAuthor");
    source = intent.getStringExtra("keySource");
    // A missing id reads as 0, which the check below rejects when there is no author either.
    userId = intent.getLongExtra("keyUserId", 0);

    if (!TextUtils.isEmpty(authorJson)) {
      Author author = new Gson().fromJson(authorJson, Author.class);
      // With an author at hand the choice is made at once with no network call, and the JSON is
      // passed on unchanged.
      navigateToProfile(author.isPremiumUser(), authorJson);
    } else {
      // Throws IllegalArgumentException for an id of 0 or less, so onCreate fails.
      Preconditions.checkArgument(userId > 0);
      // Asynchronous: this screen stays open until the response arrives; failures go to
      // WebFailAction.
      groupService.isPremium(userId)
          .compose(RXUtils.applySchedulers())
          .subscribe(new Action1<JsonDataResponse<Boolean>>() {
            @Override
            public void call(JsonDataResponse<Boolean> response) {
              // Passes null as the JSON, so the target only receives the id and source; a null
              // data value would throw NullPointerException when unboxed to boolean.
              navigateToProfile(response.getData(), null);
            }
          }, new WebFailAction(this, true));
    }
  }

  /**
   * Finishing right after the start takes this screen out of the back stack, so Back from the
   * profile does not return here.
   */
  final void navigateToProfile(boolean isPremium, String authorJson) {
    Intent intent;
    if (isPremium) {
      intent = new Intent(this, UserProfilePremiumActivity.class);
    } else {
      intent = new Intent(this, UserProfileActivity.class);
    }
    if (!TextUtils.isEmpty(authorJson)) {
      intent.putExtra("keyAuthor", authorJson);
    }
    intent.putExtra("keyUserId", userId);
    intent.putExtra("keySource", source);
    startActivity(intent);
    finish();
  }

  public static Intent createIntentByUserId(Context context, long userId, String source) {
    Preconditions.checkArgument(userId > 0);
    Intent intent = new Intent(context, ProfileDispatchActivity.class);
    intent.putExtra("keyUserId", userId);
    intent.putExtra("keySource", source);
    return intent;
  }

  /**
   * Unlike the by-id builder, this one does not check the id; the author JSON makes onCreate skip
   * that check too.
   */
  public static Intent createIntentByAuthor(Context context, Author author, String source) {
    Intent intent = new Intent(context, ProfileDispatchActivity.class);
    intent.putExtra("keyAuthor", new Gson().toJson(author));
    intent.putExtra("keyUserId", author.getId());
    intent.putExtra("keySource", source);
    return intent;
  }

  public static void startProfileByAuthor(Context context, Author author, String source) {
    context.startActivity(createIntentByAuthor(context, author, source));
  }

  /**
   * Checks the id before building the intent; a null options bundle gives a plain start with no
   * transition.
   */
  public static void launchByUserId(Activity activity, long userId, String source) {
    Preconditions.checkArgument(userId > 0);
    ActivityCompat.startActivity(
        activity,
        createIntentByUserId(activity, userId, source),
        null);
  }

  public static void launchByAuthor(Activity activity, Author author, String source) {
    ActivityCompat.startActivity(
        activity,
        createIntentByAuthor(activity, author, source),
        null);
  }
}
