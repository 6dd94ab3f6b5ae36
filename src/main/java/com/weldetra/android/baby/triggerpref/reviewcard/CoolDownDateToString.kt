/*
 * Turns a SimpleDate into text using the date's own toString result.
 */
package com.weldetra.android.baby.triggerpref.reviewcard

import com.weldetra.android.trion.data.SimpleDate

internal object CoolDownDateToString : (SimpleDate) -> String {
  override fun invoke(date: SimpleDate): String {
    return date.toString()
  }
}
