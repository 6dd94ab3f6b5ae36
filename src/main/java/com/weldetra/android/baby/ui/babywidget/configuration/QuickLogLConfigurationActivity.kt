/*
 * Lets the user set up a small quick-log home-screen widget, with the same flow as the
 * large-widget screen but for the small widget. It reads this widget's saved tracking types from
 * widgetPref and shows them as a list the user can reorder. Pressing "Choose" saves that order,
 * draws the widget with renderWidget and returns the widget id as an OK result. The members
 * widgetId, widgetPref, babyReader and premiumFeatureManager are inherited from
 * BaseConfigurationActivity.
 */
package com.weldetra.android.baby.ui.babywidget.configuration

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.babywidget.provider.renderLargeWidget
import com.weldetra.android.baby.ui.compose.theme.PrimaryText
import com.weldetra.android.baby.ui.newhome.BabyButton
import com.weldetra.android.baby.ui.widget.compose.SimpleReorderableLazyColumn
import dagger.android.AndroidInjection

class QuickLogLConfigurationActivity : BaseConfigurationActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate so the injected members are already set while the base
    // class runs its own creation code.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)


  }

  @Composable
  override fun Content() {
    // Both headings use this color: white in dark theme, PrimaryText otherwise.
    val colors = if (isSystemInDarkTheme()) Color.White else PrimaryText
    Column(
      modifier = Modifier
        .fillMaxSize()
        .padding(16.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      Box(Modifier.fillMaxWidth(),contentAlignment = Alignment.TopStart) {
        // The close icon only calls finish(). This screen sets no result on that path, so nothing
        // is saved and the widget is not redrawn.
        Image(
          painter = painterResource(id = R.drawable.ic_close_widget_config),
          contentDescription = "close",
          modifier = Modifier.clickable(onClick = { finish() })
        )

        // The title is aligned TopCenter inside the full-width Box, while the icon sits at
        // TopStart. They share one row and the title stays centered whatever the icon's width.
        Text(
          text = "Choose widget",
          modifier = Modifier
            .wrapContentWidth()
            .align(Alignment.TopCenter),
          style = TextStyle(
            color = colors,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
          )
        )
      }
      Text(
        text = "Customize your tracking shortcuts",
        modifier = Modifier.padding(vertical = 16.dp),
        style = TextStyle(
          color = colors,
          fontSize = 18.sp,
          fontWeight = FontWeight.SemiBold
        )
      )
      // remember keeps this state list across recompositions, so prefs are read once rather than
      // on every redraw. The same list goes to SimpleReorderableLazyColumn and is saved on
      // "Choose", so the order it holds at click time is the order stored.
      val data = remember { widgetPref.getQuickLogLargeWidgetTypes(widgetId).toMutableStateList() }

      SimpleReorderableLazyColumn( data)
      // A zero-height spacer with weight 1 takes up all the spare height in the Column. This pins
      // the button to the bottom however short the list is.
      Spacer(modifier = Modifier
        .height(0.dp)
        .weight(1f))
      // The click handler saves data.toList(), a plain copy of the state list, before renderWidget
      // draws this widget id. It then returns RESULT_OK with EXTRA_APPWIDGET_ID, the reply a
      // widget host expects from a configuration activity, and finishes.
      BabyButton(
        modifier = Modifier.fillMaxWidth(),
        text = "Choose",
        onClick = {
          widgetPref.setQuickLogLItems(widgetId, data.toList())
          renderLargeWidget(this@QuickLogLConfigurationActivity, AppWidgetManager.getInstance(this@QuickLogLConfigurationActivity), widgetId, babyReader, premiumFeatureManager)
          setResult(Activity.RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
          finish()
        })
    }
  }
}
