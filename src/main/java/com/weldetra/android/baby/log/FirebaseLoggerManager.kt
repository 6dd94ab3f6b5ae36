package com.weldetra.android.baby.log

import android.content.Context
import android.os.Bundle
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.util.DeviceUtil
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

class FirebaseLoggerManager(private val firebaseAnalytics: FirebaseAnalytics, context: Context) {

  /**
   * The context is not stored in a field, and the results of these two calls are not kept.
   */
  init {
    UserPref(context)
    DeviceUtil.getDeviceId(context)
  }

  /** Sends the event to Firebase Analytics with its params (null for none) as string values. */
  fun logEvent(eventName: String, params: Map<String, String>?) {
    val bundle = Bundle()
    params?.forEach { (key, value) -> bundle.putString(key, value) }
    firebaseAnalytics.logEvent(eventName, bundle)
  }

  /** Adds the message to the Crashlytics log sent with the next report. */
  fun log(message: String) {
    FirebaseCrashlytics.getInstance().log(message)
  }

  companion object
}
