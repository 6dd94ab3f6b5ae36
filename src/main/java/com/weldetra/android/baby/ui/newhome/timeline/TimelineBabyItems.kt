/*
 * Runs the born and due builders for the baby and keeps each timeline item that is not null.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.storage.db.Baby

internal fun TML.createBabyItems(baby: Baby): List<TMLItem> {
  val builders: List<TMLBabyItemBuilder<TMLBaby>> = listOf(
      TMLBabyBornBuilder(context, baby),
      TMLBabyDueBuilder(context, baby),
  )
  return builders.mapNotNull { it.build() }
}
