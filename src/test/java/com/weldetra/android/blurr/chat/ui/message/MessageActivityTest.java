package com.weldetra.android.blurr.chat.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonObject;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.di.DaggerAppComponent;
import com.weldetra.android.baby.storage.pref.UserPref;
import com.weldetra.android.blurr.chat.ui.conversation.ConversationActivity;
import com.weldetra.android.blurr.chat.ui.conversation.RoomAdapter;
import com.weldetra.android.prime.community.ui.profile.UserProfileActivity;
import com.weldetra.android.trion.rest.JsonDataResponse;
import com.weldetra.android.chat.FirebasePaths;
import com.weldetra.android.chat.data.Message;
import com.weldetra.android.chat.data.Relation;
import com.weldetra.android.chat.data.User;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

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
    // A chat user left by an earlier test class (the stand-in lives as long as the process) would end the wait below early.
    FirebaseAuth.getInstance().signOut();
    SignedIn.signIn("msg@example.com");
    // The app's own chat sign-in ends first; this test then signs in to chat as "me".
    String appUser = String.valueOf(new com.weldetra.android.baby.storage.pref.UserPref(SignedIn.app()).getUserId(0L));
    AppStart.waitFor(() -> FirebaseAuth.getInstance().getCurrentUser() != null
        && appUser.equals(FirebaseAuth.getInstance().getCurrentUser().getUid()) ? true : null);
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

  /**
   * CHAT between two members signed in through the app alone: the app's sign-in signs its user in
   * to chat; A's texts reach B, whose chat list shows A's row with its last text and two unread; B's
   * answer reaches A's list (one unread); one's own bubbles sit on the right.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void twoMembersChatWithListRowsUnreadCountsAndOwnBubblesOnTheRight() throws Exception {
    SignedIn.signIn("ben@example.com");
    String ben = String.valueOf(new UserPref(SignedIn.app()).getUserId(0L));
    SignedIn.signIn("ann@example.com");
    String ann = String.valueOf(new UserPref(SignedIn.app()).getUserId(0L));
    assertNotNull("not signed in to chat", AppStart.waitFor(() -> FirebaseAuth.getInstance().getCurrentUser() != null
        && ann.equals(FirebaseAuth.getInstance().getCurrentUser().getUid()) ? true : null));

    // A: Ben's community profile, then Chat.
    ActivityController<UserProfileActivity> profile = Robolectric.buildActivity(UserProfileActivity.class,
        new Intent(SignedIn.app(), UserProfileActivity.class).putExtra("keyUserId", Long.parseLong(ben))).setup().visible();
    TextView chat = profile.get().findViewById(R.id.chat_btn);
    assertNotNull("no chat button", AppStart.waitFor(() -> chat.getVisibility() == View.VISIBLE ? true : null));
    chat.performClick();
    Intent toBen = AppStart.waitFor(() -> shadowOf(profile.get()).getNextStartedActivity());
    ActivityController<MessageActivity> annPage = Robolectric.buildActivity(MessageActivity.class, toBen).setup().visible();
    BlurrMessagesAdapter annShown = send(annPage.get(), 1, "Hi Ben");
    send(annPage.get(), 2, "Are you there?");
    assertEquals(ann, ((Message) annShown.messages.get(0)).getUserId());
    annPage.pause().stop().destroy();
    profile.pause().stop().destroy();

    // B signs in on the app again: Ann's row, her last text, two unread.
    Thread out = new Thread(() -> SignedIn.component().localClientProvider.get().logout());
    out.start();
    out.join();
    signInAgain("ben@example.com");
    assertNotNull("not signed in to chat as B", AppStart.waitFor(() -> FirebaseAuth.getInstance().getCurrentUser() != null
        && ben.equals(FirebaseAuth.getInstance().getCurrentUser().getUid()) ? true : null));
    ConversationActivity list = Robolectric.buildActivity(ConversationActivity.class).setup().visible().get();
    RecyclerView rows = list.findViewById(com.weldetra.android.prime.R.id.convList);
    RoomAdapter.ViewHolder row = AppStart.waitFor(() -> {
      rows.measure(0, 0);
      rows.layout(0, 0, 480, 800);
      return rows.getChildCount() == 1 ? (RoomAdapter.ViewHolder) rows.findViewHolderForAdapterPosition(0) : null;
    });
    assertNotNull("no row in B's list", row);
    assertEquals("Ada", row.nameView.getText().toString());
    assertEquals("Are you there?", row.previewView.getText().toString());
    assertEquals(View.VISIBLE, row.unreadIndicator.getVisibility());
    assertTrue("unread dot has no size", row.unreadIndicator.getWidth() > 0 && row.unreadIndicator.getHeight() > 0);
    assertEquals(2L, ((Number) read("relations/" + ben + "/" + ann + "/unread")).longValue());
    AppStart.save(list, "chat-list-unread");

    // B opens the row and answers: his bubble on the right, hers on the left.
    long t = SystemClock.uptimeMillis();
    row.swipeView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
    row.swipeView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    Intent toAnn = shadowOf(list).getNextStartedActivity();
    MessageActivity benPage = Robolectric.buildActivity(MessageActivity.class, toAnn).setup().visible().get();
    send(benPage, 3, "Hi Ann");
    BlurrMessagesRecyclerView messages = messagesList(benPage);
    messages.measure(0, 0);
    messages.layout(0, 0, 480, 800);
    View hers = messages.findViewHolderForAdapterPosition(1).itemView.findViewById(com.weldetra.android.blurr.R.id.content_container);
    View his = messages.findViewHolderForAdapterPosition(2).itemView.findViewById(com.weldetra.android.blurr.R.id.content_container);
    assertTrue("own bubble not on the right", his.getLeft() > hers.getRight());
    AppStart.save(benPage, "chat-bubbles");
    // B has read Ann's texts: his row no longer shows the dot.
    assertNotNull("read row still shows the dot", AppStart.waitFor(() -> {
      rows.measure(0, 0);
      rows.layout(0, 0, 480, 800);
      RecyclerView.ViewHolder read = rows.findViewHolderForAdapterPosition(0);
      return read != null && ((RoomAdapter.ViewHolder) read).unreadIndicator.getVisibility() != View.VISIBLE ? true : null;
    }));

    // A's list: the room, B's answer as the last text, one unread.
    assertNotNull("answer not in A's list", AppStart.waitFor(() ->
        "Hi Ann".equals(read("relations/" + ann + "/" + ben + "/lastMessage/body")) ? true : null));
    assertEquals(toAnn.getSerializableExtra("room") == null ? null : ((Relation) toAnn.getSerializableExtra("room")).getRoomId(),
        read("relations/" + ann + "/" + ben + "/roomId"));
    assertEquals(1L, ((Number) read("relations/" + ann + "/" + ben + "/unread")).longValue());
  }

  /** Opened by a room id that does not load (no such room): the lock message shows and the loading dialog is gone. */
  @Test
  public void roomIdThatFailsToLoadShowsTheLockMessage() throws Exception {
    SignedIn.signIn("lost@example.com");
    Intent open = new Intent(SignedIn.app(), MessageActivity.class).putExtra("room_id", "no-such-room");
    MessageActivity page = Robolectric.buildActivity(MessageActivity.class, open).setup().visible().get();

    TextView lock = page.findViewById(R.id.err_lock);
    assertNotNull("no lock message", AppStart.waitFor(() -> lock.getVisibility() == View.VISIBLE ? true : null));
    assertFalse("loading dialog still up", ShadowDialog.getLatestDialog().isShowing());
  }

  /** Types the text into the page's composer and sends it; waits until the list holds count messages. */
  private static BlurrMessagesAdapter send(MessageActivity page, int count, String text) throws Exception {
    BlurrMessageComposer composer = page.findViewById(R.id.message_composer);
    assertNotNull("chat not allowed", AppStart.waitFor(() -> composer.isEnabled() ? true : null));
    BlurrMessagesAdapter shown = messagesList(page).adapter;
    ((EditText) composer.findViewById(R.id.edittext)).setText(text);
    composer.findViewById(R.id.send).performClick();
    assertNotNull("text not sent: " + text, AppStart.waitFor(() -> shown.getItemCount() == count ? true : null));
    return shown;
  }

  private static BlurrMessagesRecyclerView messagesList(MessageActivity page) {
    ViewGroup screen = (ViewGroup) page.findViewById(R.id.message_composer).getParent();
    for (int i = 0; i < screen.getChildCount(); i++) {
      if (screen.getChildAt(i).getId() == R.id.messages_list) return (BlurrMessagesRecyclerView) screen.getChildAt(i);
    }
    return null;
  }

  /** The value at this path of the realtime database. */
  private static Object read(String path) {
    AtomicReference<Object> value = new AtomicReference<>();
    AtomicReference<Boolean> done = new AtomicReference<>();
    FirebasePaths.getRoot().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
      @Override public void onDataChange(DataSnapshot s) { value.set(s.getValue()); done.set(true); }
      @Override public void onCancelled(DatabaseError e) { done.set(true); }
    });
    try {
      AppStart.waitFor(done::get);
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
    return value.get();
  }

  /** Signs in to an existing account through the sign-in screen's success path (as SignedIn.signIn does after its sign-up). */
  private static void signInAgain(String email) throws Exception {
    DaggerAppComponent c = SignedIn.component();
    JsonDataResponse<JsonObject> resp = c.userAPIProvider.get().signIn(email, SignedIn.PASSWORD).toBlocking().first();
    assertEquals(0, resp.getRc());
    SignedIn.signUpSuccess(resp);
  }
}
