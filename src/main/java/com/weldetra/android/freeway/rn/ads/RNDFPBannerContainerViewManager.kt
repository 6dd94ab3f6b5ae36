package com.weldetra.android.freeway.rn.ads

import android.content.Context
import android.view.View
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.views.view.ReactViewGroup

/** Holds a banner; RN does not lay out native children, so this view lays them out to its own size. */
class RNDFPBannerContainerView(context: Context) : ReactViewGroup(context) {
  fun layoutChildren() {
    for (i in 0 until childCount) {
      val child = getChildAt(i)
      child.measure(
        View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY)
      )
      child.layout(0, 0, child.measuredWidth, child.measuredHeight)
    }
  }
}

class RNDFPBannerContainerViewManager : ViewGroupManager<RNDFPBannerContainerView>() {
  override fun getName(): String = "RNDFPBannerContainerView"

  override fun createViewInstance(reactContext: ThemedReactContext) = RNDFPBannerContainerView(reactContext)
}
