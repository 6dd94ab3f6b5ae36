/*
 * Creates a second account on the server and signs in to it through the API to learn its user_id.
 * The test then signs in its own account, adds that user as a contact, and opens the contact list.
 * The list is laid out inside the poll until it has exactly one row. Tapping the row must start
 * ProfileDispatchActivity with that id.
 */
package com.weldetra.android.blurr.chat.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.prime.community.ui.profile.ProfileDispatchActivity;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Chat contacts: the list shows the user's contacts from the server; a tapped contact opens their profile. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class ContactActivityTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void tappedContactOpensTheirProfile() throws Exception {
    AppStart.signUpOnServer("kim@example.com", SignedIn.PASSWORD);
    // The id is read from the sign-in response's user object.
    long kim = SignedIn.component().userAPIProvider.get().signIn("kim@example.com", SignedIn.PASSWORD)
        .toBlocking().first().getData().getAsJsonObject("user").get("user_id").getAsLong();
    // The app's own sign-in comes after the API sign-in, so the list loads for this account.
    SignedIn.signIn("me@example.com");
    // An rc of 0 is the success code that the assert requires.
    assertEquals(0, SignedIn.component().chatServiceProvider.get().addContact(kim).toBlocking().first().getRc());

    ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().visible().get();
    View row = AppStart.waitFor(() -> {
      // The list has no id, so it is taken as the first child of the content view.
      RecyclerView list = (RecyclerView) ((android.view.ViewGroup) contacts.findViewById(android.R.id.content)).getChildAt(0);
      // Robolectric does not lay out views on its own, and rows appear only after layout, so the
      // list is measured and laid out on each poll until the data has arrived.
      list.measure(0, 0);
      list.layout(0, 0, 480, 800);
      // Exactly one row is expected, the single contact added above.
      return list.getChildCount() == 1 ? list.getChildAt(0) : null;
    });
    assertNotNull("contact not listed", row);
    row.performClick();
    Intent opened = shadowOf(contacts).getNextStartedActivity();
    assertEquals(ProfileDispatchActivity.class.getName(), opened.getComponent().getClassName());
    // getLongExtra returns 0 when the extra is absent.
    assertEquals(kim, opened.getLongExtra("keyUserId", 0));
  }
}
