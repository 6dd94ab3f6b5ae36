/*
 * Builds the due-date timeline item only while the baby is not yet born.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import android.content.Context
import com.weldetra.android.baby.storage.db.Baby

class TMLBabyDueBuilder(context: Context, baby: Baby) : TMLBabyItemBuilder<TMLBabyDue>(context, baby) {

  override fun build(): TMLItem? {
    return if (baby.isBorn) {
      // Do nothing
      null
    } else {
      // This branch also covers a baby with no birthday and no due date, because isBorn is then
      // false.
      return TMLItem(
        0L,
        TMLBabyDue(baby.babyId, baby.firstName),
        0L
      )
    }
  }
}
