/*
 * Exposes a new MediaViewWrapper to React Native as "RNGADMediaView".
 */
package com.weldetra.android.freeway.rn.ads

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager

class RNMediaViewManager : ViewGroupManager<MediaViewWrapper>() {
  override fun getName(): String = "RNGADMediaView"

  override fun createViewInstance(reactContext: ThemedReactContext) = MediaViewWrapper(reactContext)
}
