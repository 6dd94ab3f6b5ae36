/*
 * Checks that a push the server turns down because the account's token is no longer valid removes
 * the account and wipes local data. It signs in, replaces the account's auth token, and hands one
 * bath change to the local client so there is something to push. It then polls until the account
 * list is empty. Finally it checks that the log and push-item tables are empty and the stored user
 * id is back to 0.
 */
package com.weldetra.android.baby.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.accounts.Account;
import android.accounts.AccountManager;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.storage.pref.UserPref;
import java.util.UUID;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A sync the server refuses (its sign-in no longer valid) signs the device out and clears its data. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class PusherTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void refusedPushSignsOut() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    AccountManager accounts = AccountManager.get(SignedIn.app());
    // Takes the first account and, under the "weldetra.com" token type, swaps in a token that the
    // server does not accept.
    Account account = accounts.getAccounts()[0];
    // The server no longer knows this device's token (revoked elsewhere).
    accounts.setAuthToken(account, "weldetra.com", "revoked-token");
    long now = System.currentTimeMillis();
    // One new change gives the app something to send, so the refused push happens; its start is
    // one minute before now.
    SignedIn.component().localClientProvider.get().handleChanges(new Change[] {
        SignedIn.component().babyLogHelperProvider.get().createDataChange(
            "bath", now - 60_000L, now, "", babyId, UUID.randomUUID().toString(), -1, false)}, "test");

    // The lambda yields null instead of false, so waitFor keeps polling; assertNotNull fails if it
    // never sees zero accounts.
    assertNotNull("still signed in", AppStart.waitFor(() -> accounts.getAccounts().length == 0 ? true : null));
    // The selection "1" matches every row, so each of these two tables must be fully empty.
    assertEquals(0, SignedIn.count("BabyLog", "1"));
    assertEquals(0, SignedIn.count("PushItem", "1"));
    // With 0 as the default, this passes only when no user id remains stored, or a stored 0.
    assertEquals(0L, new UserPref(SignedIn.app()).getUserId(0L));
  }
}
