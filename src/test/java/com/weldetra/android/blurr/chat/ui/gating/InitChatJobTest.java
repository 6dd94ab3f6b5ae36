package com.weldetra.android.blurr.chat.ui.gating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.blurr.chat.ui.message.MessageActivity;
import com.weldetra.android.chat.data.User;
import com.weldetra.android.prime.community.ui.profile.UserProfileActivity;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** CHAT-INIT: the chat button of a member's profile checks availability, then opens the conversation with them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class InitChatJobTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void availableChatOpensTheConversation() throws Exception {
    AppStart.signUpOnServer("lou@example.com", SignedIn.PASSWORD);
    long lou = SignedIn.component().userAPIProvider.get().signIn("lou@example.com", SignedIn.PASSWORD)
        .toBlocking().first().getData().getAsJsonObject("user").get("user_id").getAsLong();
    SignedIn.signIn("max@example.com");

    UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
        new Intent(SignedIn.app(), UserProfileActivity.class).putExtra("keyUserId", lou)).setup().visible().get();
    TextView chat = profile.findViewById(R.id.chat_btn);
    assertNotNull("no chat button", AppStart.waitFor(() -> chat.getVisibility() == View.VISIBLE ? true : null));
    chat.performClick();

    Intent opened = AppStart.waitFor(() -> shadowOf(profile).getNextStartedActivity());
    assertNotNull("conversation not opened", opened);
    assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals(lou, ((User) opened.getSerializableExtra("target_user")).rawUid);
  }
}
