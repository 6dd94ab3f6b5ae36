package com.weldetra.android.freeway.modules

import android.content.DialogInterface
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.weldetra.android.freeway.di.IAppInfo
import com.weldetra.android.freeway.premium.IapAgent
import com.weldetra.android.freeway.premium.model.IapProduct
import javax.inject.Inject

/** The store kit the JS pages buy through ("GLRNStoreKit"): products, purchases and restores go to an [IapAgent]. */
class GLRNStoreKitModule(
  reactContext: ReactApplicationContext,
  appInfo: IAppInfo,
  val iapAgentFactory: IapAgent.Factory,
) : BaseReactContextBaseJavaModule(appInfo, reactContext) {

  override fun getName(): String = "GLRNStoreKit"

  companion object {
    /** A purchase dialog's button: the positive one starts the purchase of the product. */
    fun onPurchaseDialogClick(module: GLRNStoreKitModule, product: IapProduct, dialog: DialogInterface?, which: Int) {
      val activity = module.currentActivity
      if (which == DialogInterface.BUTTON_POSITIVE && activity != null) {
        module.iapAgentFactory.create().launchPurchaseFlow(product, null, activity)
      }
    }

    /** A failed call answers the JS side with the error. */
    fun rejectPromise(promise: Promise, throwable: Throwable) = promise.reject(throwable)

    /** A failed premium task answers its JS caller with the error. */
    fun handleTaskError(module: GLRNStoreKitModule, task: PremiumTask, throwable: Throwable) = task.promise.reject(throwable)

    /** A failed call with no promise to answer: the error is printed. */
    @JvmStatic fun handleError(throwable: Throwable) = throwable.printStackTrace()
  }

  /** A call from the JS side that waits on its promise. */
  class PremiumTask(val promise: Promise)

  /** What each module instance is built with; the component sets both fields. */
  class Factory @Inject constructor() {
    @Inject
    lateinit var appInfo: IAppInfo

    @Inject
    lateinit var iapAgentFactory: IapAgent.Factory
  }
}
