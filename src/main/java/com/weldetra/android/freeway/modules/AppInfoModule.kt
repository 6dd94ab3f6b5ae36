package com.weldetra.android.freeway.modules

import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.weldetra.android.freeway.bundle.BundleManager
import com.weldetra.android.freeway.di.IAppInfo

/**
 * The native module the RN pages reach as "AppInfo": the host app's info and side bar. Its tasks run
 * from the app's runnables (app.callback.AppInfo*Runnable, DeferredTask).
 */
class AppInfoModule(
  val info: IAppInfo,
  reactContext: ReactApplicationContext,
  val bundleManager: BundleManager,
) : BaseReactContextBaseJavaModule(info, reactContext) {
  override fun getName(): String = "AppInfo"

  companion object {
    /** The app came to the front (true) or went to the back. */
    @JvmStatic
    fun discuss(module: AppInfoModule, active: Boolean) =
      if (active) module.info.onResumeApp() else module.info.onBackground()

    @JvmStatic
    fun handleStringTask(module: AppInfoModule, navItemId: String) = module.info.openSideBarItem(navItemId)

    @JvmStatic
    fun processStringTask(module: AppInfoModule, navItemId: String) = module.info.closeSideBarItem(navItemId)

    @JvmStatic
    fun applyStringTask(module: AppInfoModule, navItemId: String) = module.info.toggleSideBarItem(navItemId)

    @JvmStatic
    fun resolveWithModule(promise: Promise, module: AppInfoModule) = promise.resolve(module.info.isSideBarOpen)

    @JvmStatic
    fun answerWithModule(promise: Promise, module: AppInfoModule) = promise.resolve(module.info.onboardingInfo)

    @JvmStatic
    fun runQueuedTask(module: AppInfoModule) = module.info.openInbox()

    /** Asks the server for a newer JS bundle (network and disk: not on the main thread). */
    @JvmStatic
    fun runDeferredTask(module: AppInfoModule) = module.bundleManager.checkForUpdate()

    @JvmStatic
    fun runPendingTask(module: AppInfoModule) = module.info.onSettingsChanged()

    @JvmStatic
    fun handleParams(module: AppInfoModule, params: ReadableMap) = module.info.setOnboardingInfo(params)

    /** Opens [intent] from the page's activity. */
    @JvmStatic
    fun handleIntent(module: AppInfoModule, intent: Intent) {
      module.currentActivity?.startActivity(intent)
    }
  }
}
