/*
 * Clears every key in the activity's appOpenStore preferences DataStore. It suspends, so it must
 * be called from a coroutine.
 */
package com.weldetra.android.baby.ui.debug

import androidx.datastore.preferences.core.edit
import com.weldetra.android.baby.base.appOpenStore

internal suspend fun resetAppOpenPrefs(activity: DebugActivity) {
    activity.appOpenStore.edit { it.clear() }
}
