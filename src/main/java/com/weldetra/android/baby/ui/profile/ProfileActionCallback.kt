package com.weldetra.android.baby.ui.profile

import android.app.Activity
import android.content.Intent
import android.view.ViewAnimationUtils
import rx.functions.Action1

/**
 * Action 0 expects a BabyProfileActivity target. Any other action expects a function that takes
 * the data.
 */
class ProfileActionCallback(
    private val target: Any,
    private val action: Int
) : Action1<Any?> {

  @Suppress("UNCHECKED_CAST")
  override fun call(data: Any?) {
    when (action) {
      0 -> {
        // The result is set before the finishing check, so the switch flag is returned either way.
        val babyProfileActivity = target as BabyProfileActivity
        // return the data that profile activity need .
        babyProfileActivity.setResult(Activity.RESULT_OK, Intent().putExtra(
            "com.weldetra.android.baby.result.switch", true))
        // return if the activity is finished.
        if (babyProfileActivity.isFinishing) {
          babyProfileActivity.finish()
          return
        }
        // Reveal the switching baby view from the center of the view.
        val w = babyProfileActivity.binding.switchingBabyView.width
        val h = babyProfileActivity.binding.switchingBabyView.height
        val centerX = w / 2
        val centerY = h / 2
        val radius = Math.hypot(centerX.toDouble(), centerY.toDouble())
        // The radius shrinks from half the diagonal to 0, hiding the view. A 400 x 300 view collapses around
        // (200, 150) from radius 250.
        val reveal = ViewAnimationUtils.createCircularReveal(babyProfileActivity.binding.switchingBabyView, centerX, centerY, radius.toFloat(), 0f)
        reveal.addListener(BabyProfileRevealListener(babyProfileActivity))
        reveal.start()
      }
      else -> {
        // Any other target type makes this cast throw ClassCastException.
        val function = target as (Any?) -> Any?
        function.invoke(data)
      }
    }
  }
}
