/*
 * Registers a React Native view type under "RNDFPNativeAdRequestView". Each instance gets IAppInfo
 * injected at construction through the application's Android injector and has slots for a native
 * ad and the view that shows it.
 */
package com.weldetra.android.freeway.rn.ads

import android.content.Context
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.views.view.ReactViewGroup
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.weldetra.android.freeway.di.IAppInfo
import dagger.android.HasAndroidInjector
import javax.inject.Inject

/** The RN view that requests an Ad Manager native ad and shows it in [nativeAdView]. */
class RNDFPNativeAdRequestView(context: Context) : ReactViewGroup(context) {
  @Inject
  lateinit var iAppInfo: IAppInfo

  /**
   * The application context must implement HasAndroidInjector, or the cast throws.
   */
  init {
    (context.applicationContext as HasAndroidInjector).androidInjector().inject(this)
  }
  /**
   * Null until set.
   */
  var nativeAdView: NativeAdView? = null
  var nativeAd: NativeAd? = null
}

class RNDFPNativeAdRequestViewManager : ViewGroupManager<RNDFPNativeAdRequestView>() {
  /**
   * The name React Native code uses to place this view.
   */
  override fun getName(): String = "RNDFPNativeAdRequestView"

  override fun createViewInstance(reactContext: ThemedReactContext) = RNDFPNativeAdRequestView(reactContext)
}
