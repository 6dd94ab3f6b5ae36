package com.weldetra.android.freeway.modules

import android.content.DialogInterface
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.weldetra.android.freeway.di.IAppInfo
import com.weldetra.android.trion.di.LinkDispatcherIntentFactory
import javax.inject.Inject
import timber.log.Timber

/** Lets the JS pages open native screens by link ("NativeNavigator"). */
class NativeNavigatorModule(
  val linkDispatcherIntentFactory: LinkDispatcherIntentFactory,
  appInfo: IAppInfo,
  reactContext: ReactApplicationContext,
) : BaseReactContextBaseJavaModule(appInfo, reactContext) {

  override fun getName(): String = "NativeNavigator"

  /** Opens the screen the app's link dispatcher gives for [link], from the current activity. */
  @ReactMethod
  fun navigate(link: String) {
    val activity = currentActivity
    if (activity == null) {
      Timber.w("NativeNavigator: no activity to open %s from", link)
      return
    }
    activity.startActivity(linkDispatcherIntentFactory.create(activity, link))
  }

  companion object {
    /** A button of the dialog a JS page asked for: the page's promise gets which one. */
    fun onDialogClick(promise: Promise, dialog: DialogInterface, which: Int) {
      dialog.dismiss()
      promise.resolve(which)
    }
  }

  /** What each module instance is built with; the component sets both fields. */
  class Factory @Inject constructor() {
    @Inject
    lateinit var linkDispatcherIntentFactory: LinkDispatcherIntentFactory

    @Inject
    lateinit var appInfo: IAppInfo
  }
}
