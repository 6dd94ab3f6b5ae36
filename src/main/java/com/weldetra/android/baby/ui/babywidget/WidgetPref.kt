/*
 * Keeps, for each widget id, which one-tap types a large or a small quick-log widget shows. Each
 * list is stored as a comma-separated string of enum ordinals under a key made from a prefix and
 * the widget id. The setters write that string, and the matching getters read it back. A getter
 * returns a fixed seven-type default when no usable entry is stored.
 */
package com.weldetra.android.baby.ui.babywidget

import android.content.Context
import com.weldetra.android.auto.pref.BasePrefs

class WidgetPref constructor(context: Context) : BasePrefs(context, "baby.widget") {

  companion object

  fun getQuickLogLargeWidgetTypes(id: Int): List<OneTapWidgetType> {
    val stringTypes = getString("quick_log_large_widget_$id", "")
    val strings = mutableListOf<String>()
    // Blank segments are skipped, so a missing or empty value ends up as an empty list and the
    // default set is returned.
    for (item in stringTypes.split(",")) {
      if (item != "") strings.add(item)
    }
    return if (strings.isEmpty()) {
      listOf(
        OneTapWidgetType.BREAST,
        OneTapWidgetType.SLEEP,
        OneTapWidgetType.DIAPER,
        OneTapWidgetType.PUMP,
        OneTapWidgetType.BOTTLE,
        OneTapWidgetType.SOLID,
        OneTapWidgetType.ACTIVITY
      )
    } else {
      // Each segment is an ordinal, so "4,0" gives entries[4] then entries[0]; reordering the enum
      // changes what stored lists mean.
      strings.map { (OneTapWidgetType.entries[it.trim().toInt()]) }
    }
  }

  /**
   * Writes under the same key prefix that getQuickLogLargeWidgetTypes reads, with the same ordinal
   * format.
   */
  fun setQuickLogLItems(id: Int, types: List<OneTapWidgetType>) =
    putString("quick_log_large_widget_$id", types.joinToString(",") { it.ordinal.toString() })

  fun setQuickLogSItems(id: Int, types: List<OneTapWidgetType>) =
    putString("quick_log_small_widget_$id", types.joinToString(",") { it.ordinal.toString() })

  fun getQuickLogSmallWidgetTypes(id: Int): List<OneTapWidgetType> {
    val stringTypes = getString("quick_log_small_widget_$id", "")
    val strings = mutableListOf<String>()
    for (item in stringTypes.split(",")) {
      if (item != "") strings.add(item)
    }
    return if (strings.isEmpty()) {
      listOf(
        OneTapWidgetType.BREAST,
        OneTapWidgetType.SLEEP,
        OneTapWidgetType.DIAPER,
        OneTapWidgetType.PUMP,
        OneTapWidgetType.BOTTLE,
        OneTapWidgetType.SOLID,
        OneTapWidgetType.ACTIVITY
      )
    } else {
      strings.map { (OneTapWidgetType.entries[it.trim().toInt()]) }
    }
  }
}
