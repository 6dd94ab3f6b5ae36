package com.weldetra.android.freeway.util

import com.facebook.react.ReactRootView
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

/** The "rn_page_lifecycle" event: which React root (its tag, -1 when none) became visible or hidden. */
object RNLifecycleUtil {
  @JvmStatic
  fun createLifecycleEvent(visible: Boolean, rootView: ReactRootView?): WritableMap =
    Arguments.createMap().apply {
      putBoolean("visible", visible)
      putInt("rootTag", rootView?.rootViewTag ?: -1)
    }
}
