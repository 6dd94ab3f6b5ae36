/*
 * Exposes this app's accounts to other apps as a read-only cursor. query takes the accounts from
 * the AppAccountManager that the subclass supplies and turns each one into a row. insert, update
 * and delete change nothing, and getType returns null. Rows follow the requested projection, or
 * the companion projection when none is given. AppAccountManager reads columns by index and relies
 * on the order of that companion projection.
 */
package com.weldetra.android.prima

import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.text.TextUtils

abstract class AbstractAccountProvider : ContentProvider() {

  abstract fun getAccountManager(): AppAccountManager?

  final override fun query(uri: Uri, projection: Array<String>?, selection: String?,
      selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
    val accountManager: AppAccountManager? = getAccountManager()
    val accounts: Array<Account> = accountManager!!.getAccounts()
    val cols =
        if (projection == null) Companion.projection else projection
    val cursor = MatrixCursor(cols, accounts.size)
    for (account in accounts) {
      val manager: AccountManager = accountManager.accountManager
      val flagStr = manager.getUserData(account, "flag")
      // An absent or empty flag counts as 0. Bit 1 set hides the account: flag "3" gives 3 and 1 =
      // 1, so it is skipped, while flag "2" gives 0 and is listed.
      val flag: Long = if (TextUtils.isEmpty(flagStr)) 0 else flagStr.toLong()
      if ((flag and 1L) > 0) {
        continue
      }
      val col_count = cols.size
      val values = arrayOfNulls<Any>(col_count)
      var j = 0
      while (j < col_count) {
        val col = cols[j]
        // Unknown column names yield null, and appId and version are fixed at 3 and 1.
        when (col) {
          "appId" -> values[j] = 3
          "email" -> values[j] =
              manager.getUserData(account, "email")
          "accountName" -> values[j] = account.name
          "userName" -> values[j] =
              manager.getUserData(account, "fullName")
          "authToken" -> values[j] =
              manager.peekAuthToken(account, "weldetra.com")
          "version" -> values[j] = 1
          else -> values[j] = null
        }
        j++
      }
      cursor.addRow(values)
    }
    return cursor
  }

  final override fun getType(uri: Uri): String? {
    return null
  }

  final override fun insert(uri: Uri, values: ContentValues?): Uri? {
    return null
  }

  final override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
    return 0
  }

  final override fun update(uri: Uri, values: ContentValues?, selection: String?,
      selectionArgs: Array<String>?): Int {
    return 0
  }

  companion object {

    @JvmField
    val projection = arrayOf(
        "appId",
        "email",
        "accountName",
        "userName",
        "authToken",
        "version"
    )
  }
}
