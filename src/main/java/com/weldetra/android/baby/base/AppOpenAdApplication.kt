package com.weldetra.android.baby.base

import android.app.Activity
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.weldetra.android.baby.account.BabyAccountManager
import com.weldetra.android.baby.logic.DFPAdsManager
import com.weldetra.android.trion.base.BaseApplication

/**
 * The delegate keeps a single DataStore for the "app-open" file; two instances on one file cannot
 * be active together.
 */
val Context.appOpenStore: DataStore<Preferences> by preferencesDataStore("app-open")

val hasPremiumAccessKey = "hasPremiumAccess"

suspend fun setAppOpenHasPremiumAccess(context: Context, hasPremium: Boolean) {
  context.appOpenStore.edit { preferences ->
    preferences[booleanPreferencesKey(hasPremiumAccessKey)] = hasPremium
  }
}

val landingRoute = "/baby/landing"

/**
 * The application base that owns the app-open ad. The subclass assigns both managers before its
 * onCreate reaches this class.
 */
open class AppOpenAdApplication : BaseApplication() {

  lateinit var dfpAdsManager: DFPAdsManager

  lateinit var babyAccountManager: BabyAccountManager

  /**
   * An activity that waits for the app-open ad and continues once it is closed.
   */
  interface AppOpenAdHost {
    fun onAdDismissed()
  }

  /**
   * Shows a loaded app-open ad over host and returns true; host.onAdDismissed() continues after
   * it. No app-open ad is loaded anywhere in the app, so this returns false and the host
   * continues at once.
   */
  fun showAdIfAvailable(host: Activity, timeoutMillis: Long, coldStart: Boolean): Boolean {
    return false
  }
}
