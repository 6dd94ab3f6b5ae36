/*
 * Registers the "RNNativoAdView" type with React Native. Each view carries the section whose ad it
 * shows.
 */
package com.weldetra.android.freeway.rn.ads

import android.content.Context
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.views.view.ReactViewGroup

/** The RN view that shows a Nativo ad of one [section]. */
class RNNativoAdView(context: Context) : ReactViewGroup(context) {
  /**
   * Null until a section is set.
   */
  var section: String? = null
}

class RNNativoAdViewManager : ViewGroupManager<RNNativoAdView>() {
  override fun getName(): String = "RNNativoAdView"

  override fun createViewInstance(reactContext: ThemedReactContext) = RNNativoAdView(reactContext)
}
