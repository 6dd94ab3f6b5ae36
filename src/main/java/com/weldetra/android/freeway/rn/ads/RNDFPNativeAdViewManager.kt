/*
 * Exposes a new NativeAdView to React Native as "RNDFPNativeAdView".
 */
package com.weldetra.android.freeway.rn.ads

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.google.android.gms.ads.nativead.NativeAdView

class RNDFPNativeAdViewManager : ViewGroupManager<NativeAdView>() {
  override fun getName(): String = "RNDFPNativeAdView"

  override fun createViewInstance(reactContext: ThemedReactContext) = NativeAdView(reactContext)
}
