/*
 * A ViewPager that blocks paging by swipe and by keys while it is disabled. When disabled, the
 * key, intercept and touch handlers return false without calling the ViewPager logic.
 * setCurrentItem is not overridden, so changing pages from code still works.
 */
package com.weldetra.android.baby.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A [ViewPager] whose paging by touch and keys can be switched off.
 */
class FreezableViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

  /**
   * Starts as true, so the view behaves like a plain ViewPager until setSwipeEnable(false) is
   * called.
   */
  private var swipeEnabled = true

  override fun executeKeyEvent(event: KeyEvent): Boolean {
    return if (swipeEnabled) {
      super.executeKeyEvent(event)
    } else {
      false
    }
  }

  /**
   * Returning false here leaves every touch to the child pages.
   */
  override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
    return if (swipeEnabled) {
      super.onInterceptTouchEvent(event)
    } else {
      false
    }
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    return if (swipeEnabled) {
      super.onTouchEvent(event)
    } else {
      false
    }
  }

  fun setSwipeEnable(enableSwipe: Boolean) {
    swipeEnabled = enableSwipe
  }
}
