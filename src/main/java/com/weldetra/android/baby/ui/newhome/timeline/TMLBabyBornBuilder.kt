/*
 * Builds the baby-born timeline item from a baby record, or returns null while the baby is not yet
 * born.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import android.content.Context
import com.weldetra.android.baby.storage.db.Baby

class TMLBabyBornBuilder(context: Context, baby: Baby) : TMLBabyItemBuilder<TMLBaby>(context, baby) {

  override fun build(): TMLItem? {
    return if (baby.isBorn) {
      // isBorn has already checked that the date is non-null, so the !! calls hold. A missing
      // first name falls back to Baby.
      TMLItem(
        baby.getBabyDate()!!.toEpochSeconds(),
        TMLBabyBorn(
          datetime = baby.getBabyDate()!!.toStringByFormat("MMM dd, yyyy"),
          content = "${baby.firstName ?: "Baby"}'s born"),
        0L)
    } else {
      null
    }
  }
}
