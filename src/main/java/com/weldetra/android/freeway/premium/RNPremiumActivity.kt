package com.weldetra.android.freeway.premium

import android.content.Context
import android.content.Intent
import com.facebook.react.bridge.WritableMap
import com.weldetra.android.freeway.rn.RNShellActivity

/** The RN premium pages (plans, free trial, the user's premium), shown like any RN shell page. */
class RNPremiumActivity : RNShellActivity() {
  companion object {
    /** The page at [url] with [params] as its props. */
    @JvmStatic
    fun createIntent(context: Context, params: WritableMap, url: String): Intent =
      RNShellActivity.createIntent(context, url, null, params).setClass(context, RNPremiumActivity::class.java)
  }
}
