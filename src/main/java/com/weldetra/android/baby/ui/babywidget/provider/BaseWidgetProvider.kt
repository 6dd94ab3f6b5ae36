/*
 * Keeps shared widget bookkeeping in WidgetPref for the app's widget providers. A string set under
 * "widget_added" holds the IDs of placed widgets: it grows on every update and shrinks on
 * deletion. A "first_add_widget_date" entry records when a widget was first enabled. Subclasses
 * extend onUpdate and call super to keep the set current.
 */
package com.weldetra.android.baby.ui.babywidget.provider

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import com.weldetra.android.baby.data.SimpleDate
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.ui.babywidget.WidgetPref

abstract class BaseWidgetProvider : AppWidgetProvider() {
  /**
   * Stays unset until a subclass injects it, and reading it before then throws
   * UninitializedPropertyAccessException.
   */
  lateinit var babyReader: BabyReader
  lateinit var premiumFeatureManager: PremiumFeatureManager

  // when the user removed the added widget
  final override fun onDeleted(
    context: Context,
    appWidgetIds: IntArray
  ) {
    super.onDeleted(context, appWidgetIds)

    // Each ID is removed as its string form, and an ID not in the set leaves the set unchanged.
    for (appWidgetId in appWidgetIds) {
      WidgetPref(context).let { pref ->
        val set = pref.getStringSet("widget_added", mutableSetOf())
        set.remove(appWidgetId.toString())
        pref.putStringSet("widget_added", set)
      }
    }
  }

  //  when the first widget is created
  final override fun onEnabled(context: Context) {
    super.onEnabled(context)
    WidgetPref(context).let { pref ->
      val today = SimpleDate.today()
      val firstAddWidgetDate = pref.getString("first_add_widget_date", "")
      // Writes only when no parseable date is stored, so the first recorded date is kept across
      // later enables.
      if (SimpleDate.parse(firstAddWidgetDate) == null) {
        pref.putString("first_add_widget_date", today.toString())
      }
    }
  }

  // when a widget is added, this method will get called, so we know how many widgets the user add
  override fun onUpdate(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetIds: IntArray
  ) {
    for (appWidgetId in appWidgetIds) {
      WidgetPref(context).let { pref ->
        val set = pref.getStringSet("widget_added", mutableSetOf())
        // Adding an ID already present changes nothing, so repeated updates of one widget don't
        // grow the set.
        set.add(appWidgetId.toString())
        pref.putStringSet("widget_added", set)
      }
    }
  }
}
