package com.weldetra.android.prime.security

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AlertDialog

/**
 * Registered by the application for every activity's lifecycle; [dialog] is the notice it shows,
 * cleared when the check's request fails.
 */
class SecurityCheck(val application: Application) : Application.ActivityLifecycleCallbacks {
  var dialog: AlertDialog? = null

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

  override fun onActivityStarted(activity: Activity) {}

  override fun onActivityResumed(activity: Activity) {}

  override fun onActivityPaused(activity: Activity) {}

  override fun onActivityStopped(activity: Activity) {}

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

  override fun onActivityDestroyed(activity: Activity) {}
}
