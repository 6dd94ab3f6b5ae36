/*
 * A frame layout that takes a gesture away from its children once the finger moves horizontally
 * beyond the system touch slop, while taps and small moves still reach the children.
 */
package com.weldetra.android.video.ads

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.compose.runtime.internal.StabilityInferred

import kotlin.math.abs

@StabilityInferred(parameters = 0)
class SwipeContainer constructor(context: Context, attrs: AttributeSet) :
  FrameLayout(context, attrs) {

  var isSwiping = false
  var downX = 0f
  val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

  override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        isSwiping = false
        downX = event.x
      }

      MotionEvent.ACTION_MOVE -> {
        // Example: with touchSlop 8px, a move 10px left of downX starts a swipe. Vertical movement
        // alone never does.
        if (!isSwiping && abs(event.x - downX) > touchSlop) {
          isSwiping = true
        }
        if (isSwiping) {
          return true
        }
      }

      MotionEvent.ACTION_UP,
      MotionEvent.ACTION_CANCEL -> {
        // Clearing the state means the next gesture starts fresh from its own ACTION_DOWN.
        isSwiping = false
        downX = 0f
      }
    }
    return false

  }
}
