/*
 * Keeps the context as a property; baby is only a constructor argument.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import android.content.Context

import com.weldetra.android.baby.storage.db.Baby

class TMLLogAggGrowthBuilder(
  val context: Context,
  baby: Baby
)
