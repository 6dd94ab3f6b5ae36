/*
 * Handles a video contest view's add request by starting PickVideoActivity for a result from the
 * card's hosting activity; when no activity is found, nothing starts.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Intent

import com.weldetra.android.video.AddVideoListener
import com.weldetra.android.video.videoeditor.PickVideoActivity

class VideoContestAddListener(val card: VideoContestCard) : AddVideoListener {
  override fun add() {
    // 30001 is the request code for picking a video
    card.findActivity(card.context)?.startActivityForResult(
        Intent(card.findActivity(card.context), PickVideoActivity::class.java),
        30001
    )
  }
}
