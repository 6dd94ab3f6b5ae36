/*
 * A click handler that logs a view-more analytics event and then opens FeedingTableActivity with
 * the given context.
 */
package com.weldetra.android.baby.ui.feedinganalysis

import android.content.Context
import android.content.Intent

import com.weldetra.log.Blaster

class ViewMoreClick(private val context: Context) : () -> Unit {
  override fun invoke() {
    Blaster.logEvent("button_click_feeding_table_view_more", null)
    context.startActivity(
      Intent(context, FeedingTableActivity::class.java))
  }
}
