package com.weldetra.android.blurr.chat.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import com.google.firebase.auth.FirebaseAuth;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.chat.FirebasePaths;
import com.weldetra.android.chat.data.Message;
import com.weldetra.android.chat.data.Relation;
import com.weldetra.android.chat.data.User;
import java.util.Map;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** CHAT-MSG: a conversation shows its messages once the server allows the chat, and a text sent joins the room. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class MessageActivityTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  /** The realtime database stand-in lives as long as the process: later tests start from an empty one. */
  @After
  public void emptyTheChatDatabase() {
    FirebasePaths.getRoot().removeValue();
  }

  @Test
  public void conversationShowsItsMessagesAndSendsAText() throws Exception {
    AppStart.signUpOnServer("kim@example.com", SignedIn.PASSWORD);
    long kim = SignedIn.component().userAPIProvider.get().signIn("kim@example.com", SignedIn.PASSWORD)
        .toBlocking().first().getData().getAsJsonObject("user").get("user_id").getAsLong();
    SignedIn.signIn("msg@example.com");
    FirebaseAuth.getInstance().signInWithCustomToken("me");
    AppStart.waitFor(() -> FirebaseAuth.getInstance().getCurrentUser());
    FirebasePaths.getRoot().child("users").child("k").setValue(Map.of("firstName", "Kim", "rawUid", kim));
    FirebasePaths.getRoot().child("messages").child("r1").child("m1")
        .setValue(Map.of("roomId", "r1", "userId", "k", "body", "Hi", "mimeType", "text/plain", "timeCreated", 1L));

    // The extras the conversation list's row puts for a relation being chatted in (status 3).
    Relation room = new Relation();
    room.targetUserId = "k";
    room.roomId = "r1";
    room.status = 3L;
    User user = new User();
    user.entityId = "k";
    user.rawUid = kim;
    user.firstName = "Kim";
    Intent open = new Intent(SignedIn.app(), MessageActivity.class).putExtra("room", room).putExtra("target_user", user);
    MessageActivity page = Robolectric.buildActivity(MessageActivity.class, open).setup().visible().get();

    BlurrMessageComposer composer = page.findViewById(R.id.message_composer);
    assertNotNull("chat not allowed", AppStart.waitFor(() -> composer.isEnabled() ? true : null));
    assertEquals("Kim", page.getTitle().toString());
    // The screen's own list (the composer's inflated layout holds views of the same ids).
    ViewGroup screen = (ViewGroup) composer.getParent();
    BlurrMessagesRecyclerView list = null;
    for (int i = 0; i < screen.getChildCount(); i++) {
      if (screen.getChildAt(i).getId() == R.id.messages_list) list = (BlurrMessagesRecyclerView) screen.getChildAt(i);
    }
    BlurrMessagesAdapter shown = list.adapter;
    assertNotNull("no messages", AppStart.waitFor(() -> shown.getItemCount() == 1 ? true : null));
    assertEquals("Hi", ((Message) shown.messages.get(0)).getBody());

    ((EditText) composer.findViewById(R.id.edittext)).setText("Hello Kim");
    composer.findViewById(R.id.send).performClick();
    // The text goes into the room of the realtime database, which the screen's list observes.
    assertNotNull("text not sent", AppStart.waitFor(() -> shown.getItemCount() == 2 ? true : null));
    Message sent = (Message) shown.messages.get(1);
    assertEquals("Hello Kim", sent.getBody());
    assertEquals("me", sent.getUserId());

    // Each message's text (theirs, then mine) is readable on its bubble.
    list.measure(0, 0);
    list.layout(0, 0, 480, 800);
    for (int i = 0; i < 2; i++) {
      TextView body = list.findViewHolderForAdapterPosition(i).itemView.findViewById(com.weldetra.android.blurr.R.id.chat_message_body);
      int bubble = ((GradientDrawable) body.getBackground()).getColor().getDefaultColor();
      assertTrue("unreadable bubble " + i, ColorUtils.calculateContrast(body.getCurrentTextColor(), bubble) >= 4.5);
    }
  }
}
