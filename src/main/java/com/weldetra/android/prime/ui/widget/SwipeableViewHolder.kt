package com.weldetra.android.prime.ui.widget

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list row whose front view slides sideways between leftLimit and rightLimit to uncover the
 * actions behind it; a tap on it runs swipeCallback. The adapter sets swipeView, the limits and
 * gestureDetector (built on gestureListener) when it binds the row; SheetTouchListener feeds the
 * touches and snaps the row open (at maxOffset) or shut (at 0) when the finger lifts.
 */
open class SwipeableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  @JvmField var swipeView: View = itemView
  @JvmField var swipeCallback: View.OnClickListener? = null
  @JvmField var rightLimit = 0
  @JvmField var leftLimit = 0
  @JvmField var offset = 0

  @JvmField val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent): Boolean = true

    override fun onSingleTapUp(e: MotionEvent): Boolean {
      swipeCallback?.onClick(swipeView)
      return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
      offset = (offset - distanceX.toInt()).coerceIn(leftLimit, rightLimit)
      swipeView.translationX = offset.toFloat()
      return true
    }
  }

  @JvmField var gestureDetector: GestureDetector = GestureDetector(itemView.context, gestureListener)

  /** The sliding view, under the name SheetTouchListener uses. */
  val foregroundView: View
    get() = swipeView

  /** The open position: the left limit, a negative offset. */
  val maxOffset: Int
    get() = leftLimit
}
