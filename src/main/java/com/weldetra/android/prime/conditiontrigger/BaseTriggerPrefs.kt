/*
 * Shared base for trigger preferences stored under the "review_card" name; it reads a per-key
 * trigger count with 0 as the default and logs it under the same tag.
 */
package com.weldetra.android.prime.conditiontrigger

import android.content.Context
import com.weldetra.android.auto.pref.BasePrefs
import timber.log.Timber

abstract class BaseTriggerPrefs(context: Context) : BasePrefs(context, "review_card") {

  val tag: String = "review_card"

  fun getTriggerTimes(key: String): Int {
    Timber.tag(tag).d("$key get trigger times: ${getInt2(key, 0)}")
    return getInt2(key, 0)
  }
}
