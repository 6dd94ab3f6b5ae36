/*
 * Relays ad controller callbacks. One event ordinal records a click, and another destroys the ad
 * through the activity. Errors are logged and also trigger destroy, which is skipped when no
 * activity was given.
 */
package com.valtator.google

import android.app.Activity
import com.valtator.NimbusError
import com.valtator.internal.Logger
import com.valtator.render.AdController
import com.valtator.render.AdEvent

class AdManagerControllerListener(
  val renderEvent: RenderEvent,
  val activity: Activity? = null
) : AdController.Listener {
  override fun onAdEvent(adEvent: AdEvent) {
    when (adEvent.ordinal) {
      2 -> trackClick(renderEvent)
      10 -> activity?.let { destroy(it) }
      else -> {}
    }
  }

  override fun onError(error: NimbusError) {
    Logger.log(5, getAsErrorMessage(error.message))
    activity?.let { destroy(it) }
  }
}
