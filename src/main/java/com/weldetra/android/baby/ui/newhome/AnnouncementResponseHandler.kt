/*
 * Callback for an announcement request: it clears the saved announcement when the item is closed,
 * hides the banner when that item was recently closed, and otherwise saves the item as JSON and
 * publishes it to the view model.
 */
package com.weldetra.android.baby.ui.newhome

import com.weldetra.android.baby.data.AnnounceItem
import com.weldetra.android.trion.rest.JsonDataResponse
import com.google.gson.Gson

class AnnouncementResponseHandler(
    private val model: HomeTabViewModel,
    private val time: Long
) : (Any?) -> Unit {

    override fun invoke(response: Any?) {
        val response = response as JsonDataResponse<AnnounceItem>
        val announceItem = response.data
        if (announceItem.closed) {
            model.localUserPref.putString("com.weldetra.android.last_announcement", null)
            return
        }

        // The item stays hidden only while the clock is still before time and its id equals the
        // stored last-closed id.
        if (System.currentTimeMillis() < time
            && announceItem.id == model.localUserPref.getString("com.weldetra.android.last_time_close_announcement_id", "")
        ) {
            model.announcement.value = null
            return
        }

        model.localUserPref.putString("com.weldetra.android.last_announcement", Gson().toJson(response.data))
        model.announcement.value = response.data
    }
}
