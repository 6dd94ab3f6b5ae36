/*
 * Base for baby timeline entries, with priority returned as 100 through a getter.
 */
package com.weldetra.android.baby.ui.newhome.timeline

abstract class TMLBaby : TMLData() {
  override val priority: Int
    get() = 100
}
