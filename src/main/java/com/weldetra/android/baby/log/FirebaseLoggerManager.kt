package com.weldetra.android.baby.log

import android.content.Context
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.util.DeviceUtil
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseLoggerManager(firebaseAnalytics: FirebaseAnalytics, context: Context) {

  /**
   * Neither constructor parameter is stored in a field, and the results of these two calls are not
   * kept.
   */
  init {
    UserPref(context)
    DeviceUtil.getDeviceId(context)
  }

  companion object
}
