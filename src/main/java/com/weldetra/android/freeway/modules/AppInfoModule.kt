package com.weldetra.android.freeway.modules

import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.callback.AppInfoIntRunnable
import app.callback.AppInfoPromiseRunnable
import app.callback.AppInfoStringRunnable
import app.callback.DeferredTask
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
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

  private val main = Handler(Looper.getMainLooper())

  // The JS calls: the side bar, the inbox and settings run on the UI thread, the bundle check on
  // its own thread; the answers go back through the promise.
  @ReactMethod
  fun openSideBarItem(navItemId: String) {
    main.post(AppInfoStringRunnable(this, navItemId, 0))
  }

  @ReactMethod
  fun closeSideBarItem(navItemId: String) {
    main.post(AppInfoStringRunnable(this, navItemId, 1))
  }

  @ReactMethod
  fun toggleSideBarItem(navItemId: String) {
    main.post(AppInfoStringRunnable(this, navItemId, 2))
  }

  @ReactMethod
  fun isSideBarOpen(promise: Promise) {
    main.post(AppInfoPromiseRunnable(promise, this, 0))
  }

  @ReactMethod
  fun getOnboardingInfo(promise: Promise) {
    main.post(AppInfoPromiseRunnable(promise, this, 1))
  }

  @ReactMethod
  fun setOnboardingInfo(params: ReadableMap) {
    handleParams(this, params)
  }

  @ReactMethod
  fun openInbox() {
    main.post(AppInfoIntRunnable(this, 0))
  }

  @ReactMethod
  fun checkForUpdate() {
    Thread(AppInfoIntRunnable(this, 1)).start()
  }

  @ReactMethod
  fun onSettingsChanged() {
    main.post(AppInfoIntRunnable(this, 2))
  }

  /** The JS app came to the front (true) or went to the back. */
  @ReactMethod
  fun onAppStateChange(active: Boolean) {
    main.post(DeferredTask(0, active, this))
  }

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
