/*
 * Preferences bound to the "appPrefs" store, with all behavior inherited from BasePrefs.
 */
package com.weldetra.android.meditation.prefs

import android.content.Context
import com.weldetra.android.auto.pref.BasePrefs

class MTPrefs(context: Context) : BasePrefs(context, PREFS_NAME) {
    companion object {
        const val PREFS_NAME = "appPrefs"
    }
}
