/*
 * Robolectric test that opens another member's profile and follows them. That member is signed up
 * and signed in once through the user API only to learn their id; then the viewer signs in and
 * opens UserProfileActivity with that id as keyUserId. After the button is clicked, the viewer's
 * followings are polled on the forum server until the member appears.
 */
package com.weldetra.android.prime.community.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.storage.pref.UserPref;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.rest.GroupService;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** COMM-PROFILE: on another member's profile the follow button follows them on the forum server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class UserProfileFollowJobTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void followsAnotherMember() throws Exception {
    AppStart.signUpOnServer("bea@example.com", SignedIn.PASSWORD);
    // The id is read from the sign-in reply's JSON, under user.user_id.
    long bea = SignedIn.component().userAPIProvider.get().signIn("bea@example.com", SignedIn.PASSWORD)
        .toBlocking().first().getData().getAsJsonObject("user").get("user_id").getAsLong();
    SignedIn.signIn("ada@example.com");
    // The viewer's own id comes from stored preferences; 0 is only the fallback when none is
    // stored.
    long ada = new UserPref(SignedIn.app()).getUserId(0L);

    UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
        new Intent(SignedIn.app(), UserProfileActivity.class).putExtra("keyUserId", bea)).setup().visible().get();
    // The button follows the member once the member is loaded (their name shows), and reads "Follow".
    TextView follow = profile.findViewById(R.id.follow_button);
    TextView name = profile.findViewById(R.id.user_name);
    String label = profile.getString(R.string.follow);
    // The button is clicked only once the member's name has loaded and the button is visible and
    // reads the Follow string.
    assertNotNull("no follow button", AppStart.waitFor(() -> name.length() > 0
        && follow.getVisibility() == View.VISIBLE && label.contentEquals(follow.getText()) ? true : null));
    follow.performClick();

    GroupService groups = SignedIn.component().groupServiceProvider.get();
    // The follow request runs in the background, so page 0 of the viewer's followings is polled
    // until it is non-empty.
    Author[] followed = AppStart.waitFor(() -> {
      Author[] list = groups.getFollowings(ada, 0).toBlocking().first().getData();
      return list != null && list.length > 0 ? list : null;
    });
    assertNotNull("not followed", followed);
    // The viewer followed no one else, so the first entry must be the member just followed.
    assertEquals(bea, followed[0].getId());
  }
}
