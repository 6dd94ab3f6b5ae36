/*
 * Persists one boolean under a preferences key through QuickCache. Values are stored unchanged, so
 * encode and decode return their input, and subclasses supply only the store and key name.
 */
package com.weldetra.android.baby.base

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

abstract class BooleanCache(
  private val store: DataStore<Preferences>,
  keyName: String,
) : QuickCache<Boolean, Boolean>() {
  /**
   * Created once at construction, so each call to key() returns the same instance.
   */
  val key: Preferences.Key<Boolean> = booleanPreferencesKey(keyName)

  // Booleans are stored as they are.
  override fun decode(stored: Boolean): Boolean = stored

  override fun key(): Preferences.Key<Boolean> {
    return key
  }

  override fun dataStore(): DataStore<Preferences> {
    return store
  }

  override fun encode(value: Boolean): Boolean = value
}
