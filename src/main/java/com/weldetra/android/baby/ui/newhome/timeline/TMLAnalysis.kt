/*
 * Base for analysis entries that wrap a timeline item, with priority set to 10.
 */
package com.weldetra.android.baby.ui.newhome.timeline

abstract class TMLAnalysis(open val item: TMLItem) : TMLData() {
  override val priority: Int = 10
}
