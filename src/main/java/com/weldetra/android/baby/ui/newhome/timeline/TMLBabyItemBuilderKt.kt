/*
 * Date helpers on Baby that the timeline builders use.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.trion.data.SimpleDate

fun Baby.getBabyWeek(): Int? {
  val date = getBabyDate()
  // Whole weeks by integer division, so 20 days gives 2. The result is null when no date is set.
  return date?.let { SimpleDate.now().daysSince(it) / 7 }
}

fun Baby.getBabyDate(): SimpleDate? {
  // A recorded birthday takes precedence over the due date.
  val dueDod = birthday ?: birthDueDate
  return dueDod?.run { SimpleDate.parse(this) }
}

val Baby.isBorn: Boolean
  get() {
    val date = getBabyDate()
    // The baby counts as born when the date is today or earlier.
    return date != null && !date.date.isAfter(SimpleDate.now().date)
  }
