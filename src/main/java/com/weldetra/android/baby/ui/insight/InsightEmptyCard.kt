/*
 * Placeholder row whose bind leaves its view unchanged for any item.
 */
package com.weldetra.android.baby.ui.insight

import android.view.View

class InsightEmptyCard(v: View) : InsightView(v) {
  override fun bind(data: InsightItem) {
    // nothing to bind
  }
}
