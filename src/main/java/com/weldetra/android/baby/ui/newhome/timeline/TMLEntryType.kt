/*
 * Lists the kinds of content that a TMLEntry card can stand for.
 */
package com.weldetra.android.baby.ui.newhome.timeline

enum class TMLEntryType {
  INSIGHT,
  ANALYSIS,
  PATTERN
}
