/*
 * Drives the conversation list end to end against the test server. It signs in through the app and
 * waits for the app's own chat sign-in to settle. It then signs in to chat as "me" and seeds a
 * sender profile and a received relation in the realtime database. The list is laid out until its
 * single row appears, and that row is tapped with a synthetic touch pair. The test then checks the
 * started intent, reads the relation's unread counter back through a single-value listener, and
 * builds the request screen from that same intent.
 */
package com.weldetra.android.blurr.chat.ui.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.blurr.chat.ui.request.RequestInActivity;
import com.weldetra.android.chat.FirebasePaths;
import com.weldetra.android.chat.data.Relation;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * CHAT-LIST / CHAT-REL: a chat request received (relation status 2 in the realtime database) is
 * listed with its sender; tapping it marks it read and opens the request screen with the relation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class ConversationActivityTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void receivedRequestOpensTheRequestScreen() throws Exception {
    SignedIn.signIn("chat@example.com");
    // The app's own chat sign-in ends first; this test then signs in to chat as "me".
    String appUser = String.valueOf(new com.weldetra.android.baby.storage.pref.UserPref(SignedIn.app()).getUserId(0L));
    // The lambda returns null to keep polling and true once the current chat user's uid equals the
    // app user's id, so the custom-token sign-in below starts only after the app's own sign-in has
    // finished.
    AppStart.waitFor(() -> FirebaseAuth.getInstance().getCurrentUser() != null
        && appUser.equals(FirebaseAuth.getInstance().getCurrentUser().getUid()) ? true : null);
    FirebaseAuth.getInstance().signInWithCustomToken("me");
    AppStart.waitFor(() -> FirebaseAuth.getInstance().getCurrentUser());
    FirebasePaths.getRoot().child("users").child("42").setValue(Map.of("firstName", "Kim", "rawUid", 42L));
    FirebasePaths.getRoot().child("relations").child("me").child("42")
        .setValue(Map.of("roomId", "r1", "status", 2L, "unread", 1L));

    // The relation is written before the activity is built, so the list can show it from its first
    // load.
    ConversationActivity list = Robolectric.buildActivity(ConversationActivity.class).setup().visible().get();
    RecyclerView rows = list.findViewById(com.weldetra.android.prime.R.id.convList);
    // RecyclerView only attaches children once it is measured and laid out, so each poll does
    // both; 480 by 800 is a frame large enough to hold the row.
    assertNotNull("no row", AppStart.waitFor(() -> {
      rows.measure(0, 0);
      rows.layout(0, 0, 480, 800);
      return rows.getChildCount() == 1 ? rows.getChildAt(0) : null;
    }));
    RoomAdapter.ViewHolder row = (RoomAdapter.ViewHolder) rows.findViewHolderForAdapterPosition(0);
    // The touch goes to the row's swipeView, the view the row's tap is dispatched through.
    tap(row.swipeView);

    Intent opened = shadowOf(list).getNextStartedActivity();
    assertEquals(RequestInActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals("r1", ((Relation) opened.getSerializableExtra("room")).getRoomId());
    AtomicReference<Object> unread = new AtomicReference<>();
    FirebasePaths.getRoot().child("relations").child("me").child("42").child("unread")
        .addListenerForSingleValueEvent(new ValueEventListener() {
          @Override public void onDataChange(DataSnapshot s) { unread.set(s.getValue()); }
          @Override public void onCancelled(DatabaseError e) { }
        });
    // The single-value listener fills the reference asynchronously, so waitFor polls until a value
    // arrives; casting to Number makes the comparison independent of the boxed type the database
    // hands back.
    assertEquals(0L, ((Number) AppStart.waitFor(unread::get)).longValue());
    RequestInActivity request = Robolectric.buildActivity(RequestInActivity.class, opened).setup().get();
    assertEquals(2L, request.getRoom().getStatus());
  }

  /**
   * Sends an ACTION_DOWN and then an ACTION_UP at the same point (5, 5), 50 ms apart and sharing
   * down time t, which the view's touch handling treats as a tap.
   */
  private static void tap(View view) {
    long t = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
  }
}
