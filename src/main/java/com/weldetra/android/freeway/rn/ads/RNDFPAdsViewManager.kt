package com.weldetra.android.freeway.rn.ads

import android.content.Context
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.views.view.ReactViewGroup
import com.weldetra.android.freeway.di.IAppInfo
import dagger.android.HasAndroidInjector
import javax.inject.Inject

/** The Ad Manager banner the RN pages place; its menu uses [iAppInfo] to open the ad-free page. */
class RNDFPAdsView(context: Context) : ReactViewGroup(context) {
  @Inject
  lateinit var iAppInfo: IAppInfo

  init {
    (context.applicationContext as HasAndroidInjector).androidInjector().inject(this)
  }
}

class RNDFPAdsViewManager : ViewGroupManager<RNDFPAdsView>() {
  override fun getName(): String = "RNDFPAdsView"

  override fun createViewInstance(reactContext: ThemedReactContext) = RNDFPAdsView(reactContext)
}
