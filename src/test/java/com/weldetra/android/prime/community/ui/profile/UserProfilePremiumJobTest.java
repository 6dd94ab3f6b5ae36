package com.weldetra.android.prime.community.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** COMM-PROFILE: a premium member's profile shows its header and its top posts' title one below the other. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class UserProfilePremiumJobTest {
  // bea, the first to sign up, gets id 100: a premium member with a bio, a place and one topic.
  @ClassRule public static final RuleChain SERVER = AppStart.serverRule("{\"next_id\":100,\"forum\":{"
      + "\"profiles\":{\"100\":{\"is_premium\":true,\"bio\":\"Mum of twin girls\",\"location\":\"Oslo\"}},"
      + "\"topics\":{\"90\":{\"id\":90,\"group_id\":1,\"user_id\":100,\"title\":\"Twin naps\","
      + "\"content\":\"How do you get two babies to nap at once?\",\"anonymous\":0,\"time_created\":1700000000}}}}");

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void premiumProfileShowsHeaderAndTopPostsTitleInOrder() throws Exception {
    AppStart.signUpOnServer("bea@example.com", SignedIn.PASSWORD);
    long bea = SignedIn.component().userAPIProvider.get().signIn("bea@example.com", SignedIn.PASSWORD)
        .toBlocking().first().getData().getAsJsonObject("user").get("user_id").getAsLong();
    assertEquals(100, bea);
    SignedIn.signIn("ada@example.com");

    // A member's profile opens as the regular one, which hands a premium member on to the premium one.
    Activity regular = Robolectric.buildActivity(UserProfileActivity.class,
        new Intent(SignedIn.app(), UserProfileActivity.class).putExtra("keyUserId", bea)).setup().visible().get();
    Activity dispatch = Robolectric.buildActivity(ProfileDispatchActivity.class, next(regular)).setup().get();
    Intent premiumIntent = next(dispatch);
    assertEquals(UserProfilePremiumActivity.class.getName(), premiumIntent.getComponent().getClassName());
    UserProfilePremiumActivity profile =
        Robolectric.buildActivity(UserProfilePremiumActivity.class, premiumIntent).setup().visible().get();

    // The header and the top posts' title go into the list once the member and her top posts are loaded.
    assertNotNull("list not built", AppStart.waitFor(() -> profile.adapter));
    AppStart.save(profile, "UserProfilePremium");

    TextView bio = profile.headerView.findViewById(R.id.user_description);
    TextView place = profile.headerView.findViewById(R.id.user_location);
    TextView follow = profile.headerView.findViewById(R.id.follow_button);
    TextView chat = profile.headerView.findViewById(R.id.chat_btn);
    assertEquals("Mum of twin girls", bio.getText().toString());
    assertEquals("Oslo", place.getText().toString());
    assertEquals(profile.getString(R.string.follow), follow.getText().toString());
    assertEquals(profile.getString(R.string.community_word_chat), chat.getText().toString());
    TextView name = profile.findViewById(R.id.user_name);
    assertEquals("Ada", name.getText().toString());
    View[] header = {name, bio, place, follow, chat};
    for (int i = 0; i < header.length; i++) {
      assertFalse("header view " + i + " has no size", onScreen(header[i]).isEmpty());
      for (int j = i + 1; j < header.length; j++) {
        assertFalse("header views " + i + " and " + j + " overlap", Rect.intersects(onScreen(header[i]), onScreen(header[j])));
      }
    }

    // The top posts' title reads as such and stands below the header.
    assertTrue("top posts title is no text", profile.topPostsHeader instanceof TextView);
    assertEquals(profile.getString(R.string.community_top_posts), ((TextView) profile.topPostsHeader).getText().toString());
    Rect title = onScreen(profile.topPostsHeader);
    assertFalse("top posts title has no size", title.isEmpty());
    assertTrue("top posts title over the header", title.top >= onScreen(profile.headerView).bottom);
  }

  private static Rect onScreen(View v) {
    int[] xy = new int[2];
    v.getLocationOnScreen(xy);
    return new Rect(xy[0], xy[1], xy[0] + v.getWidth(), xy[1] + v.getHeight());
  }

  /** The activity that this one starts next (also from background work). */
  private static Intent next(Activity activity) throws InterruptedException {
    Intent started = AppStart.waitFor(() -> shadowOf(activity).getNextStartedActivity());
    assertNotNull(activity.getClass().getSimpleName() + " started nothing", started);
    return started;
  }
}
