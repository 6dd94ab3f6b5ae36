package com.weldetra.android.baby.ui.newhome.timeline.card

import android.content.Context
import com.weldetra.android.baby.ui.newhome.timeline.Link

// Receives actions triggered inside timeline cards.
interface ActionHandler {
  /**
   * link and name may be null, so implementations must handle either being absent.
   */
  fun onAction(host: Context, kidIndex: Int, link: Link?, name: String?)
}
