/*
 * Covers starting a chat in three tests. The first signs up a second member, lou, and takes lou's
 * id from the sign-in response. Signed in as another member, it opens lou's profile, waits for the
 * chat button and clicks it, and expects the conversation screen with lou as the target user. The
 * second subscribes to the chat lifecycle manager's source while signed in as ida, then signs in
 * as joe and expects joe's newly written relation to reach that same subscriber. The third hands a
 * Layer authentication challenge to the provider while no one is signed in and waits for the
 * callback's error.
 */
package com.weldetra.android.blurr.chat.ui.gating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.google.firebase.auth.FirebaseAuth;
import com.layer.sdk.LayerClient;
import com.layer.sdk.exceptions.LayerException;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.storage.pref.UserPref;
import com.weldetra.android.blurr.chat.client.LayerAuthenticationProvider;
import com.weldetra.android.blurr.chat.ui.message.MessageActivity;
import com.weldetra.android.chat.AuthenticationHandler;
import com.weldetra.android.chat.FirebasePaths;
import com.weldetra.android.chat.data.Relation;
import com.weldetra.android.chat.data.User;
import com.weldetra.android.prime.community.ui.profile.UserProfileActivity;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import rx.Subscription;

/** CHAT-INIT: the chat button of a member's profile checks availability, then opens the conversation with them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class InitChatJobTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void availableChatOpensTheConversation() throws Exception {
    AppStart.signUpOnServer("lou@example.com", SignedIn.PASSWORD);
    // The Observable is read synchronously with toBlocking().first(); user_id comes from the
    // "user" object of the response data and is the id the profile screen is opened with.
    long lou = SignedIn.component().userAPIProvider.get().signIn("lou@example.com", SignedIn.PASSWORD)
        .toBlocking().first().getData().getAsJsonObject("user").get("user_id").getAsLong();
    SignedIn.signIn("max@example.com");

    UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
        new Intent(SignedIn.app(), UserProfileActivity.class).putExtra("keyUserId", lou)).setup().visible().get();
    TextView chat = profile.findViewById(R.id.chat_btn);
    // waitFor gets null until the button is VISIBLE, so the click happens only once the profile
    // has made the button available.
    assertNotNull("no chat button", AppStart.waitFor(() -> chat.getVisibility() == View.VISIBLE ? true : null));
    chat.performClick();

    // The conversation is started asynchronously after the click, so the profile's next started
    // activity is polled rather than read once.
    Intent opened = AppStart.waitFor(() -> shadowOf(profile).getNextStartedActivity());
    assertNotNull("conversation not opened", opened);
    assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals(lou, ((User) opened.getSerializableExtra("target_user")).rawUid);
  }

  /** The chat data a chat host (the profile tab) keeps following moves to the next member signed in to chat. */
  @Test
  public void chatSourceFollowsTheNextSignedInUser() throws Exception {
    // A chat user left by an earlier test class (the stand-in lives as long as the process) would end the first wait early.
    FirebaseAuth.getInstance().signOut();
    SignedIn.signIn("ida@example.com");
    String ida = String.valueOf(new UserPref(SignedIn.app()).getUserId(0L));
    // UserPref holds the app's numeric user id, and it is compared as a string with the chat user
    // id; the test moves on only when the chat identity is ida's.
    assertNotNull("not signed in to chat", AppStart.waitFor(() -> ida.equals(AuthenticationHandler.getUserId()) ? true : null));
    AtomicReference<Object> shown = new AtomicReference<>();
    // Only the latest emission is kept in shown. The empty error handler stops an error from being
    // thrown out of the subscription, and the Subscription is held so it can be ended at the end
    // of the test.
    Subscription kept = SignedIn.component().chatLifecycleManagerProvider.get().source.observe().subscribe(shown::set, e -> { });

    SignedIn.signIn("joe@example.com");
    String joe = String.valueOf(new UserPref(SignedIn.app()).getUserId(0L));
    // Waiting for joe's chat sign-in before writing means the relation goes under the chat user
    // currently signed in.
    assertNotNull("not signed in to chat as joe", AppStart.waitFor(() -> joe.equals(AuthenticationHandler.getUserId()) ? true : null));
    FirebasePaths.getRoot().child("relations").child(joe).child("joe-friend").setValue(Map.of("roomId", "rj", "status", 3L));
    // This passes only if the subscription made under ida now emits a list that includes joe's
    // relation, which shows the source moved to joe.
    assertNotNull("chat data stays on the first user", AppStart.waitFor(() -> {
      Object relations = shown.get();
      if (relations instanceof List) {
        for (Object r : (List<?>) relations) {
          if ("joe-friend".equals(((Relation) r).targetUserId)) return true;
        }
      }
      return null;
    }));
    // The subscription is ended before the relation is removed, so the removal is not delivered to
    // this test's handler.
    kept.unsubscribe();
    // The database stand-in lives as long as the process: later test classes start without this relation.
    FirebasePaths.getRoot().child("relations").child(joe).removeValue();
  }

  /** The chat sign-in's token exchange, refused by the server (no one is signed in), reports an error. */
  @Test
  public void refusedTokenExchangeReportsAnError() throws Exception {
    // The provider is built directly around the component's chat service, so no signed-in chat
    // session is involved.
    LayerAuthenticationProvider auth = new LayerAuthenticationProvider(SignedIn.component().chatServiceProvider.get());
    AtomicReference<LayerException> failed = new AtomicReference<>();
    auth.callback = new LayerAuthenticationProvider.Callback() {
      @Override public void onSuccess() { }
      @Override public void onError(LayerException e) { failed.set(e); }
    };
    // "nonce" is an arbitrary challenge string. waitFor(failed::get) polls until onError has
    // stored an exception, and onSuccess leaves it null.
    auth.onAuthenticationChallenge(LayerClient.newInstance(SignedIn.app(), "layer:///apps/test", new LayerClient.Options()), "nonce");
    assertNotNull("no error reported", AppStart.waitFor(failed::get));
  }
}
