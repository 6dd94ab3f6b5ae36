package com.weldetra.android.freeway.modules

import com.facebook.react.bridge.ReactApplicationContext
import com.weldetra.android.freeway.di.IAppInfo
import com.weldetra.android.freeway.premium.IapAgent
import javax.inject.Inject

/** The store kit the JS pages buy through ("GLRNStoreKit"): products, purchases and restores go to an [IapAgent]. */
class GLRNStoreKitModule(
  reactContext: ReactApplicationContext,
  appInfo: IAppInfo,
  val iapAgentFactory: IapAgent.Factory,
) : BaseReactContextBaseJavaModule(appInfo, reactContext) {

  override fun getName(): String = "GLRNStoreKit"

  /** What each module instance is built with; the component sets both fields. */
  class Factory @Inject constructor() {
    @Inject
    lateinit var appInfo: IAppInfo

    @Inject
    lateinit var iapAgentFactory: IapAgent.Factory
  }
}
