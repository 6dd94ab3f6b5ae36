/*
 * Ties together the platform AccountManager (reached through AppAccountManager), the user record
 * stored in UserPref, and the background SyncJob. Token and account calls look up accounts of the
 * configured account type. User calls read UserPref, and refresh and startSync only schedule the
 * sync job. Each instance creates its own AppAccountManager and UserPref from the given context.
 */
package com.weldetra.android.baby.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import com.weldetra.android.baby.data.UserExtend;
import com.weldetra.android.baby.job.SyncJob;
import com.weldetra.android.baby.storage.db.User;
import com.weldetra.android.baby.storage.pref.UserPref;
import com.weldetra.android.prima.AppAccountManager;

import java.io.IOException;

/**
 * A wrapper for the AppAccountManager to return a carefully curated set of user related info.
 */
public class BabyAccountManager {

  public final Context context;
  public final AppAccountManager appAccountManager;
  public final UserPref userPref;

  public BabyAccountManager(Context context) {
    this.context = context;
    this.appAccountManager = new AppAccountManager(context);
    this.userPref = new UserPref(context);
  }

  @Nullable
  public final String getAuthToken() {
    AppAccountManager appAccountManager = this.appAccountManager;
    String str = appAccountManager.accountConfig.accountType;
    Account account = null;
    Account[] accounts = appAccountManager.accountManager.getAccountsByType(str);
    if (accounts != null && accounts.length != 0) {
      account = accounts[0];
    }
    return account == null ? null : appAccountManager.accountManager.peekAuthToken(account, "weldetra.com");
  }

  public final UserExtend getUserExtend() {
    // getUser may return null, as requireCurrentUser shows, and its result is dereferenced below
    // without a check, so call this only while a user is stored.
    UserPref userPref = this.userPref;
    User user = userPref.getUser();
    int isCurrentBabyPremium;
    // Reads under UserPref.lock, so the read is serialized with any other code that synchronizes
    // on that monitor; 0 is returned when the flag was never stored.
    synchronized (UserPref.lock) {
      isCurrentBabyPremium = userPref.getInt2("is_current_baby_premium", 0);
    }
    return new UserExtend(
        user.getUserId(),
        user.getCurrentBabyId(),
        user.getEmail(),
        user.getFirstName(),
        user.getLastName(),
        user.getGender(),
        user.getLocation(),
        user.getProfileImage(),
        user.getReceivePushNotification(),
        user.getStatus(),
        user.getTutorialStatus(),
        user.getEmailVerified(),
        user.getType(),
        user.getBirthday(),
        user.getBio(),
        user.getBackgroundImage(),
        user.getTimeCreated(),
        isCurrentBabyPremium
        );
  }

  /**
   * Removes every account of the configured type. On API 22 and later the removal is immediate and
   * synchronous.
   */
  public final void removeAllAccounts() {
    AppAccountManager appAccountManager = this.appAccountManager;
    String accountType = appAccountManager.accountConfig.accountType;
    Account[] accounts = appAccountManager.accountManager.getAccountsByType(accountType);
    if (accounts != null) {
      for (Account account : accounts) {
        AccountManager accountManager = appAccountManager.accountManager;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
          accountManager.removeAccountExplicitly(account);
        } else {
          // Older platforms only offer the asynchronous removal, so wait for its result
          AccountManagerFuture<Boolean> future = accountManager.removeAccount(account, null, null);
          try {
            // getResult blocks until removal finishes, so this path must not run on the main
            // thread; the Boolean result is ignored.
            future.getResult();
          } catch (OperationCanceledException | IOException | AuthenticatorException e) {
            // A failure stops the loop, so accounts after the failing one stay in place.
            throw new IllegalStateException(e);
          }
        }
      }
    }
  }

  /** Keeps the signed-in user as this app's account, with the token the server gave. */
  public final Account addAccount(String accountName, String email, String fullName, String authToken) {
    return appAccountManager.createAccount(accountName, email, fullName, authToken);
  }

  /** The stored user; fails when no user is stored. */
  public final User requireCurrentUser() {
    User user = userPref.getUser();
    if (user == null) {
      throw new IllegalStateException("No current user");
    }
    return user;
  }

  /** The user's premium state (PremiumManager's), one value to each subscriber. */
  public final rx.Observable<Boolean> observePremium() {
    // fromCallable defers the check, so it runs when each subscriber subscribes, not when this
    // method is called.
    return rx.Observable.fromCallable(() -> com.weldetra.android.baby.logic.PremiumManager.INSTANCE.isPremiumUser());
  }

  /** Fetches the account's data again from the server. */
  public final void refresh() {
    // Does the same as startSync; the work runs in the scheduled job, not in this call.
    startSync();
  }

  public final void startSync() {
    SyncJob.Companion.schedule(context);
  }
}
