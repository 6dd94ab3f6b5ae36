package com.weldetra.android.freeway.modules

import com.facebook.react.bridge.ReactApplicationContext
import com.weldetra.android.freeway.di.IAppInfo

/** The native module the RN pages reach as "PhotoLibrary". */
class PhotoLibrary(
  appInfo: IAppInfo,
  reactContext: ReactApplicationContext,
) : BaseReactContextBaseJavaModule(appInfo, reactContext) {
  override fun getName(): String = "PhotoLibrary"
}
