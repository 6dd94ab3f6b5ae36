/*
 * Exposes meditation features to JavaScript under the name GLRNMeditation by forwarding each
 * bridge call to the injected MeditationImpl.
 */
package com.weldetra.android.freeway.modules

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.weldetra.android.freeway.di.IAppInfo
import com.weldetra.android.freeway.di.MeditationImpl

class GLRNMeditationModule(
  appInfo: IAppInfo,
  reactContext: ReactApplicationContext,
  val meditationImpl: MeditationImpl,
) : BaseReactContextBaseJavaModule(appInfo, reactContext) {

  override fun getName(): String = "GLRNMeditation"

  @ReactMethod
  fun fetchAllMeditationPackages(promise: Promise) {
    // The package list is resolved exactly as getAllPackages returns it, using the application
    // context rather than an activity.
    promise.resolve(meditationImpl.getAllPackages(reactApplicationContext))
  }

  @ReactMethod
  fun openPackage(packageId: String) {
    // When no activity is attached, the call returns without doing anything, because opening and
    // playing need an Activity.
    val activity = currentActivity ?: return
    meditationImpl.openPackage(activity, packageId)
  }

  @ReactMethod
  fun playMeditation(packageId: String, sessionId: String) {
    val activity = currentActivity ?: return
    meditationImpl.playMeditation(activity, packageId, sessionId)
  }

}
