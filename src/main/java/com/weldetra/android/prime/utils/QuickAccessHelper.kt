/*
 * Owns a Preferences DataStore named "debug_login" and its keys. saveEmailPrefix writes an email
 * prefix under key_email_prefix.
 */
package com.weldetra.android.prime.utils

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson

object QuickAccessHelper {
  /**
   * Declaring the delegate in an object keeps a single DataStore instance for this file name
   * within the process.
   */
  private val Context.dataStore by preferencesDataStore("debug_login")

  private val spKey = stringPreferencesKey("key_login_accounts")
  private val emailPrefixKey = stringPreferencesKey("key_email_prefix")
  private val emailLastKey = stringPreferencesKey("key_email_last_date")
  private val duplicateKey = intPreferencesKey("key_email_duplicate")

  private val gson = Gson()

  /**
   * This must be called from a coroutine, and it overwrites any previously saved prefix.
   */
  suspend fun saveEmailPrefix(application: Application, prefix: String) {
    application.dataStore.edit {
      it[emailPrefixKey] = prefix
    }
  }
}
