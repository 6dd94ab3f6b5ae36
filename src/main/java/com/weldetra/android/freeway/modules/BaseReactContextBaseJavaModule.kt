package com.weldetra.android.freeway.modules

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.weldetra.android.freeway.di.IAppInfo

/** A native module of the app: it knows the app's info for the JS side. */
abstract class BaseReactContextBaseJavaModule(
  appInfo: IAppInfo?,
  reactContext: ReactApplicationContext,
) : ReactContextBaseJavaModule(reactContext) {
  @JvmField
  var appInfo: IAppInfo? = appInfo
}
