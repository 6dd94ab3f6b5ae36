/*
 * Stores video settings in one preference file: the viewed contest ids, string sets under any key,
 * and the post channels as JSON.
 */
package com.weldetra.android.video.prefs

import android.content.Context
import com.weldetra.android.auto.pref.BasePrefs
import com.weldetra.android.video.rest.Channel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class VideoPrefs(context: Context) : BasePrefs(context, "videoPrefs") {

    fun viewedVideoContests(): Set<String> = getStringSet("viewedVideoContests", emptySet()) ?: emptySet()

    fun addToStringSet(key: String, value: String) {
        // The value is added to a copy, so the set that was read is never changed in place.
        putStringSet(key, HashSet(getStringSet(key, emptySet()) ?: emptySet()).apply { add(value) })
    }

    var channelForPost: List<Channel>
        get() = Gson().fromJson(getString("channelForPost", "[]"), object : TypeToken<List<Channel>>() {}.type)
        set(value) = putString("channelForPost", Gson().toJson(value))
}
