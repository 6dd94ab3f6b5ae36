/*
 * Wraps the Android AccountManager for accounts of type "Glow Baby". It creates them with user
 * data and an auth token, lists them, and peeks the first one's token. getAccountsByIds reads
 * accounts that other apps share through each app's content provider, whose columns follow
 * AbstractAccountProvider.projection.
 */
package com.weldetra.android.prima

import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.weldetra.android.trion.base.AccountInfo
import com.weldetra.android.trion.base.AppAccountManagerImpl
import java.util.ArrayList

@StabilityInferred(parameters = 0)
class AppAccountManager(val context: Context) : AppAccountManagerImpl {

  @JvmField val accountManager: AccountManager = AccountManager.get(context)

  /** The account type this app's accounts are kept under. */
  class AccountConfig(@JvmField val accountType: String)

  @JvmField val accountConfig = AccountConfig("Glow Baby")

  override fun getAccountsByIds(ids: Array<Int>): ArrayList<AccountInfo> {
    val cr: ContentResolver = context.contentResolver
    val result = ArrayList<AccountInfo>()
    for (appId in ids) {
      val cursor: Cursor?
      try {
        // An id with no matching App makes !! throw, and the catch turns that into skipping the
        // id. A failing or null query is skipped the same way.
        val app = App.values().firstOrNull { it.id == appId }!!
        cursor =
            cr.query(Uri.parse(app.contentUri),
                AbstractAccountProvider.projection, null, null, null)
                ?: continue
      } catch (ignore: Exception) {
        continue
      }
      while (cursor.moveToNext()) {
        // Column indexes match the provider projection order. The version at index 5 is read but
        // unused, and null account or user names become empty strings.
        val email = cursor.getString(1)
        var accountName = cursor.getString(2)
        var userName = cursor.getString(3)
        val authToken = cursor.getString(4)
        cursor.getInt(5)
        if (accountName == null) {
          accountName = ""
        }
        if (userName == null) {
          userName = ""
        }
        result.add(AccountInfo(email, authToken, accountName, userName))
      }
      cursor.close()
    }
    return result
  }

  fun createAccount(accountName: String?, email: String?,
      fullName: String?, authToken: String?): Account {
    val account = Account(accountName, "Glow Baby")
    val userdata = Bundle()
    userdata.putString("email", email)
    userdata.putString("fullName", fullName)
    // Flag 0 keeps the account visible to AbstractAccountProvider, which skips accounts with bit 1
    // set. The token is stored under "weldetra.com", the type that the provider and getAuthToken
    // peek.
    userdata.putString("flag", java.lang.Long.toString(0))
    val am = accountManager
    am.addAccountExplicitly(account, null, userdata)
    am.setAuthToken(account, "weldetra.com", authToken)
    return account
  }

  fun getAccounts(): Array<Account> {
    val am = accountManager
    return am.getAccountsByType("Glow Baby")
  }

  fun getAuthToken(): String? {
    // Returns the first account's cached token, or null when there is no account or no cached
    // token. peekAuthToken never prompts or fetches.
    val account = getAccounts().getOrNull(0)
    return account?.let {
      val am = accountManager
      am.peekAuthToken(account, "weldetra.com")
    }
  }

  companion object
}
