/*
 * Draws a single-action widget whose layout, icons and behaviour come from the OneTapWidgetType
 * stored for each widget ID, then pushes the views to AppWidgetManager. Drawing is handed to
 * updateSingleWidget along with the premium gate flag. The provider runs BaseWidgetProvider's ID
 * bookkeeping, then Dagger injection, then renders each ID.
 */
package com.weldetra.android.baby.ui.babywidget.provider

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.ui.babywidget.OneTapWidgetType
import com.weldetra.android.baby.ui.babywidget.WidgetPref
import com.weldetra.android.baby.ui.babywidget.isPremiumGatingNeeded
import com.weldetra.android.baby.ui.babywidget.updateSingleWidget
import timber.log.Timber

fun renderOneTapWidget(
  context: Context,
  appWidgetManager: AppWidgetManager,
  appWidgetId: Int,
  babyReader: BabyReader,
  premiumFeatureManager: PremiumFeatureManager
) {
  val widgetPref = WidgetPref(context)

  // The stored int indexes OneTapWidgetType.entries, and an unconfigured widget gets the first
  // entry. An out-of-range value throws IndexOutOfBoundsException.
  val widgetType = OneTapWidgetType.entries[
    widgetPref.getInt(
      "one_tap_widget_$appWidgetId",
      0
    )
  ]

  Timber.d("one tap widget start render views, type: $widgetType")
  // The layout itself depends on the type, unlike the breastfeeding widget's fixed layout.
  val updateViews = RemoteViews(context.packageName, widgetType.layoutRes)

  val needPremiumGate = isPremiumGatingNeeded(context, premiumFeatureManager)

  // The callback hands back the type's action icon, and the no-data icon also comes from that type.
  updateSingleWidget(
    context,
    appWidgetId,
    widgetType,
    "one_tap",
    babyReader,
    updateViews,
    { widgetType.actionIconRes },
    widgetType.noDataIconRes,
    needPremiumGate
  )
  appWidgetManager.updateAppWidget(appWidgetId, updateViews)
}

/**
 * Renders each placed widget with the injected reader and premium manager.
 */
class OneTapWidgetProvider : BaseWidgetProvider() {
  override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
    super.onUpdate(context, appWidgetManager, appWidgetIds)
    // This must come before the loop, since rendering reads the lateinit fields that injection
    // fills.
    dagger.android.AndroidInjection.inject(this, context)
    for (appWidgetId in appWidgetIds) {
      renderOneTapWidget(context, appWidgetManager, appWidgetId, babyReader, premiumFeatureManager)
    }
  }
}
