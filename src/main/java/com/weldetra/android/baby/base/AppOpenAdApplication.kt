package com.weldetra.android.baby.base

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate keeps a single DataStore for the "app-open" file; two instances on one file cannot
 * be active together.
 */
val Context.appOpenStore: DataStore<Preferences> by preferencesDataStore("app-open")

val hasPremiumAccessKey = "hasPremiumAccess"

suspend fun setAppOpenHasPremiumAccess(context: Context, hasPremium: Boolean) {
  context.appOpenStore.edit { preferences ->
    preferences[booleanKey(hasPremiumAccessKey)] = hasPremium
  }
}

val landingRoute = "/baby/landing"
