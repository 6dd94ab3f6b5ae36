/*
 * Builds and pushes the small quick-log home screen widget, which shows four configured activity
 * types with their distance text. renderWidget reads the four OneTapWidgetType slots from
 * WidgetPref and sets the baby name and premium mask. It fills each slot through
 * renderQuickLogItem, attaches a title tap, and hands the finished RemoteViews to
 * AppWidgetManager. Every tap is a broadcast PendingIntent to WidgetBroadcastReceiver with action
 * "action.mode.open", and slot taps also carry the type ordinal. QuickLogSWidgetProvider runs
 * renderWidget for each requested id after injection.
 */
package com.weldetra.android.baby.ui.babywidget.provider

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews

import androidx.annotation.IdRes

import com.weldetra.android.baby.R
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.babywidget.OneTapWidgetType
import com.weldetra.android.baby.ui.babywidget.WidgetPref
import com.weldetra.android.baby.ui.babywidget.getDistanceText
import com.weldetra.android.baby.ui.babywidget.isPremiumGatingNeeded
import com.weldetra.android.baby.ui.babywidget.setWidgetMaskVisible
import com.weldetra.android.baby.ui.babywidget.receiver.WidgetBroadcastReceiver

import timber.log.Timber

/*
 * render small widget, show all the activity type and distance
 */
fun renderWidget(
    context: Context,
    appWidgetManager: AppWidgetManager,
    widgetId: Int,
    babyReader: BabyReader,
    premiumFeatureManager: PremiumFeatureManager
) {
    // find all the types of this widget
    val oneTapWidgetTypes =
        WidgetPref(context).getQuickLogSmallWidgetTypes(widgetId)

    val babyPref = BabyPref(context.applicationContext)
    babyPref.getCurrentBabyId(0L)

    Timber.d("quick log small widget start render views")
    // Each call starts from a fresh RemoteViews built from the small layout, and updateAppWidget
    // at the end replaces the widget's view with it, so every view that shows state must be set
    // before that call.
    val rv =
        RemoteViews(context.packageName, R.layout.layout_quick_log_widget_small)
    rv.setTextViewText(R.id.babyName, babyPref.getFirstName("Your baby"))

    // check if is premium user
    val premiumGatingNeeded = isPremiumGatingNeeded(context, premiumFeatureManager)
    // The same flag goes to every slot below, where a gated slot stops after its icon and title.
    setWidgetMaskVisible(context, widgetId, rv, premiumGatingNeeded)

    // Slots 1 to 4 read oneTapWidgetTypes[0] to [3], and each writes into its own four view ids;
    // the slot number also feeds that slot's request code.
    renderQuickLogItem(
        context,
        widgetId,
        1,
        rv,
        oneTapWidgetTypes[0],
        babyReader,
        R.id.textView1,
        R.id.imageView1,
        R.id.distanceText1,
        R.id.containerLayout1,
        premiumGatingNeeded
    )
    renderQuickLogItem(
        context,
        widgetId,
        2,
        rv,
        oneTapWidgetTypes[1],
        babyReader,
        R.id.textView2,
        R.id.imageView2,
        R.id.distanceText2,
        R.id.containerLayout2,
        premiumGatingNeeded
    )
    renderQuickLogItem(
        context,
        widgetId,
        3,
        rv,
        oneTapWidgetTypes[2],
        babyReader,
        R.id.textView3,
        R.id.imageView3,
        R.id.distanceText3,
        R.id.containerLayout3,
        premiumGatingNeeded
    )
    renderQuickLogItem(
        context,
        widgetId,
        4,
        rv,
        oneTapWidgetTypes[3],
        babyReader,
        R.id.textView4,
        R.id.imageView4,
        R.id.distanceText4,
        R.id.containerLayout4,
        premiumGatingNeeded
    )

    val intent =
        Intent(
            context,
            WidgetBroadcastReceiver::class.java
        )
            .apply {
                putExtra("widget_type", "quick_log")
                // No "type" extra is added, so the receiver reads -1, getOrNull gives null, and a
                // title tap opens NewHomeActivity.
                action = "action.mode.open"
            }
    // Intent.filterEquals ignores extras, so this intent and the slot intents are told apart only
    // by request code, and FLAG_UPDATE_CURRENT would otherwise overwrite one set of extras with
    // another. For widget 3 the title gets 350, clear of that widget's slot codes 310 to 340.
    val pendingIntent =
        // using different hashCode to generate different pendingIntent
        PendingIntent.getBroadcast(
            context,
            widgetId * 100 + 50,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    rv.setOnClickPendingIntent(R.id.appTitle, pendingIntent)

    appWidgetManager.updateAppWidget(widgetId, rv)
}

private fun renderQuickLogItem(
    context: Context,
    widgetId: Int,
    index: Int,
    rv: RemoteViews,
    type: OneTapWidgetType,
    babyReader: BabyReader,
    @IdRes textViewResId: Int,
    @IdRes imageViewResId: Int,
    @IdRes distanceTextViewResId: Int,
    @IdRes containerResId: Int,
    premiumGatingNeeded: Boolean
) {
    // These steps run even when gated: imageRes fills the image view, iconRes becomes the text's
    // left compound drawable (0 leaves the other sides empty), and title is the label.
    val imageId = type.imageRes
    rv.setImageViewResource(imageViewResId, imageId)
    rv.setTextViewCompoundDrawables(textViewResId, type.iconRes, 0, 0, 0)
    rv.setTextViewText(textViewResId, type.title)

    // user無權访问，什么都不用做，直接返回
    if (premiumGatingNeeded) return

    // Only ungated slots get here, so a gated slot gets no distance text and no click intent.
    setDistanceText(rv, distanceTextViewResId, getDistanceText(context, type, babyReader))

    val intent =
        Intent(
            context,
            WidgetBroadcastReceiver::class.java
        )
            .apply {
                putExtra("widget_type", "quick_log")
                // The receiver maps the ordinal back through OneTapWidgetType.entries, so
                // reordering the enum changes what an existing widget's tap opens until the widget
                // is rendered again.
                putExtra("type", type.ordinal)
                action = "action.mode.open"
            }
    // For widget 3, slot 2 this gives 3 * 100 + 2 * 10 = 320.
    val pendingIntent =
        // using different hashCode to generate different pendingIntent
        PendingIntent.getBroadcast(
            context,
            widgetId * 100 + index * 10,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    // The whole slot container is the tap target.
    rv.setOnClickPendingIntent(containerResId, pendingIntent)
}

/**
 * An empty string sets the view to GONE so it takes no space. Any other string makes it VISIBLE
 * again and sets the text.
 */
fun setDistanceText(
    views: RemoteViews,
    @IdRes viewId: Int,
    distanceStr: String
) {
    if (TextUtils.isEmpty(distanceStr)) {
        Timber.d("set distance gone, $distanceStr")
        views.setViewVisibility(viewId, View.GONE)
    } else {
        Timber.d("set distance show, $distanceStr")
        views.setViewVisibility(viewId, View.VISIBLE)
        views.setTextViewText(viewId, distanceStr)
    }
}

/**
 * Renders each placed widget with the injected reader and premium manager.
 */
class QuickLogSWidgetProvider : BaseWidgetProvider() {
  override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
    super.onUpdate(context, appWidgetManager, appWidgetIds)
    // Injection runs before the loop, which reads babyReader and premiumFeatureManager for every
    // widget id.
    dagger.android.AndroidInjection.inject(this, context)
    for (appWidgetId in appWidgetIds) {
      renderWidget(context, appWidgetManager, appWidgetId, babyReader, premiumFeatureManager)
    }
  }
}
