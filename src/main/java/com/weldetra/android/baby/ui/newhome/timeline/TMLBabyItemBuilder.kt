/*
 * Base for builders that turn one baby record into at most one timeline item.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import android.content.Context
import com.weldetra.android.baby.storage.db.Baby

abstract class TMLBabyItemBuilder<out T : TMLBaby>(
  context: Context,
  val baby: Baby
) {

  abstract fun build() : TMLItem?
}
