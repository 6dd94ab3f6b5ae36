/*
 * Shared setup for app widget configuration screens. onCreate reads the widget id from the launch
 * intent and closes at once if the id is invalid. Otherwise it shows the Compose Content that each
 * subclass supplies and sets a canceled result that carries the id. The canceled result stays
 * unless a subclass later sets a different one before finishing.
 */
package com.weldetra.android.baby.ui.babywidget.configuration

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.ui.babywidget.WidgetPref
import com.weldetra.android.trion.base.BaseActivity
import javax.inject.Inject

abstract class BaseConfigurationActivity : BaseActivity() {
    @Inject lateinit var babyReader: BabyReader
    @Inject lateinit var premiumFeatureManager: PremiumFeatureManager

    lateinit var widgetPref: WidgetPref

    /**
     * Holds the id of the widget being configured. It is 0 until onCreate reads it from the
     * intent.
     */
    var widgetId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        widgetPref = WidgetPref(this)

        // Find the widget id from the intent.
        intent.extras?.let {
            widgetId = it.getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID
            )
        }
        // With no extras, widgetId keeps its initial 0, which equals INVALID_APPWIDGET_ID, so the
        // activity also finishes in that case.
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        setContent {
            Content()
        }

        // The result stays CANCELED unless the configuration is completed.
        val resultValue = Intent().apply { putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId) }
        setResult(Activity.RESULT_CANCELED, resultValue)
    }

    @Composable
    abstract fun Content()
}
