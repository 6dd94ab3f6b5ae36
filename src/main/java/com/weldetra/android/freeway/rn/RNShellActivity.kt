/*
 * Hosts the React Native app "main" inside a FrameLayout from the loading layout, and passes the
 * launching intent's extras to it as initial props. createIntent builds those extras: it stores
 * the url, plus any override params as a query string, in a bundle under "initialProps", and
 * startRNShell launches the resulting intent. The root view exists from onCreate until onDestroy,
 * which unmounts it, and each resume and pause is logged. An OnboardingActionEvent finishes the
 * screen and returns the action name as its result.
 */
package com.weldetra.android.freeway.rn

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.weldetra.android.freeway.pubsub.event.OnboardingActionEvent
import com.weldetra.android.freeway.rn.gpt.StubComposeView
import com.weldetra.android.freeway.util.RNLifecycleUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.android.AndroidInjection
import timber.log.Timber

open class RNShellActivity : BaseRNActivity() {

  @JvmField
  var reactRootView: ReactRootView? = null

  final override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate so that injected members are ready when the base class
    // runs.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    val extras = intent.extras
    reactRootView = ReactRootView(this)
    val composeStubView = StubComposeView(this)
    composeStubView.visibility = View.GONE

    reactRootView!!.addView(composeStubView)
    reactRootView!!.startReactApplication(getReactInstanceManager(),
        "main", extras)
    // The inflated root must be a FrameLayout or the cast throws, and the React view is added
    // inside it.
    val rootView =
        layoutInflater.inflate(R.layout.activity_rn_loading_layout, null, false)
            ?: throw NullPointerException("rootView")
    (rootView as FrameLayout).addView(reactRootView)
    setContentView(rootView)
  }

  final override fun onDestroy() {
    Timber.d("RNShellActivity onDestory")
    if (reactRootView != null) {
      Timber.d("RNShellActivity onDestory unmountReactApplication")
      reactRootView!!.unmountReactApplication()
      reactRootView = null
    }
    super.onDestroy()
  }

  /**
   * Hands the action name back under "key.rn.action" with RESULT_OK, then closes the screen.
   */
  fun onEventMainThread(event: OnboardingActionEvent) {
    val intent = Intent()
    intent.putExtra("key.rn.action", event.actionName)
    setResult(RESULT_OK, intent)
    finish()
  }


  final override fun onPause() {
    super.onPause()

    eventLogger.logEvent(
        "rn_page_lifecycle",
        RNLifecycleUtil.buildLifecycleParams(false, reactRootView), true)
  }

  final override fun onResume() {
    super.onResume()

    eventLogger.logEvent(
        "rn_page_lifecycle",
        RNLifecycleUtil.buildLifecycleParams(true, reactRootView), true)
  }

  companion object {

    /**
     * Example: url "app/page" with overrideParams {a: "1", b: "2"} builds "app/page?a=1&b=2&" in
     * key iteration order, which is trimmed to "app/page?a=1&b=2". Values are not escaped.
     */
    @JvmStatic
    fun createIntent(context: Context?, url: String?, overrideParams: WritableMap?,
        initialProperties: ReadableMap?): Intent {
      if (context == null) {
        throw RuntimeException("FromContext shouldn't be null")
      }
      val intent = Intent(context, RNShellActivity::class.java)
      var bundle = Arguments.toBundle(initialProperties)
      if (bundle == null) {
        bundle = Bundle()
      }
      var finalUrl = url
      if (overrideParams != null) {
        finalUrl += "?"
        val iterator = overrideParams.keySetIterator()
        while (iterator.hasNextKey()) {
          val key = iterator.nextKey()
          finalUrl += key + "=" + overrideParams.getString(key) + "&"
        }
        // Drop the trailing separator ("&", or "?" when there are no params)
        finalUrl = finalUrl?.dropLast(1)
      }

      bundle.putString("url", finalUrl)
      intent.putExtra("initialProps", bundle)
      return intent
    }

    /**
     * A NullPointerException from startActivity is recorded to Crashlytics together with the url
     * instead of propagating.
     */
    @JvmStatic
    fun startRNShell(context: Context?, url: String?,
        overrideParams: WritableMap?, initialProperties: ReadableMap?) {
      val intent = createIntent(context, url, overrideParams, initialProperties)
      try {
        context!!.startActivity(intent)
      } catch (e: NullPointerException) {
        val error = "Error start RN activity, link: $url"
        FirebaseCrashlytics.getInstance().recordException(Throwable(error, e))
      }
    }
  }
}
