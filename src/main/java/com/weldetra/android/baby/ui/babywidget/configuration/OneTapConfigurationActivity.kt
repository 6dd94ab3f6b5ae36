/*
 * Lets the user pick one of six one-tap widget types from a grid of preview images and confirm it
 * for a home-screen widget. Content keeps the current pick in Compose state, starting at SLEEP.
 * Tapping a preview replaces the pick, which recomposes the grid so only the matching image gets
 * the selection border. The Choose button passes the pick to addWidget, which stores it under a
 * key built from widgetId, draws the widget and reports success to the widget host before closing.
 * The close icon calls finish() directly, so nothing is stored.
 */
package com.weldetra.android.baby.ui.babywidget.configuration

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.babywidget.OneTapWidgetType
import com.weldetra.android.baby.ui.compose.theme.themeColor
import com.weldetra.android.baby.ui.babywidget.provider.renderOneTapWidget
import com.weldetra.android.baby.ui.newhome.BabyButton
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import dagger.android.AndroidInjection
import org.jetbrains.annotations.Nullable

class OneTapConfigurationActivity : BaseConfigurationActivity() {

  /**
   * Injection runs before super.onCreate, the order dagger.android expects for activities, so
   * injected members are set before the base class's onCreate runs.
   */
  override fun onCreate(@Nullable savedInstanceState: Bundle?) {
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
  }

  @Composable
  override fun Content() {
    val selectionColor = androidx.compose.ui.graphics.Color(0xFFFFBD13)
    // Plain remember keeps the pick across recompositions but not across activity recreation, such
    // as rotation, so the pick then resets to SLEEP.
    var selected by remember {
      mutableStateOf(OneTapWidgetType.SLEEP)
    }
    val isSystemInDarkTheme = androidx.compose.foundation.isSystemInDarkTheme()
    // In dark theme the headings are white. Otherwise they use the app's themeColor.
    val textColor = if (isSystemInDarkTheme) Color.White else themeColor
    Column(
      modifier = Modifier
        .fillMaxSize()
        .padding(16.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // The Box lets the close icon sit at the top start while the title is aligned to TopCenter
      // over the same full width, so the title stays centered whatever the icon's size.
      Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
      ) {
        Image(
          painter = painterResource(R.drawable.ic_cancel),
          contentDescription = "close",
          modifier = Modifier.clickable { finish() }
        )
        Text(
          "Choose widget",
          modifier = Modifier
            .wrapContentWidth()
            .align(Alignment.TopCenter),
          style = TextStyle(color = textColor, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        )
      }

      Text(
        "Styles",
        modifier = Modifier.padding(vertical = 16.dp),
        style = TextStyle(color = textColor, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
      )
      // Two rows of three previews, spread evenly by SpaceAround. In each modifier chain the
      // border comes before the padding, so the 2dp border traces the outer 122dp square.
      // Clickable comes after the padding, so the touch target is the inner 114dp square (122
      // minus 4dp on each side). Unselected previews get a transparent border rather than none, so
      // all six keep the same size and nothing shifts when the selection moves.
      Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top
      ) {
        Image(
          painter = painterResource(id = R.drawable.ic_widget_sleep),
          contentDescription = "sleep preview",
          modifier = Modifier
            .size(122.dp)
            .border(
              2.dp,
              if (selected == OneTapWidgetType.SLEEP) selectionColor else androidx.compose.ui.graphics.Color.Transparent,
              shape = RoundedCornerShape(16.dp)
            )
            .padding(4.dp)
            .clickable { selected = OneTapWidgetType.SLEEP },

          )
        Image(
          painter = painterResource(id = R.drawable.ic_widget_pump),
          contentDescription = "pump preview",
          modifier = Modifier
            .size(122.dp)
            .border(
              2.dp,
              if (selected == OneTapWidgetType.PUMP) selectionColor else androidx.compose.ui.graphics.Color.Transparent,
              shape = RoundedCornerShape(16.dp)
            )
            .padding(4.dp)
            .clickable { selected = OneTapWidgetType.PUMP },

          )
        Image(
          painter = painterResource(id = R.drawable.ic_widget_diaper),
          contentDescription = "diaper preview",
          modifier = Modifier
            .size(122.dp)
            .border(
              2.dp,
              if (selected == OneTapWidgetType.DIAPER) selectionColor else androidx.compose.ui.graphics.Color.Transparent,
              shape = RoundedCornerShape(16.dp)
            )
            .padding(4.dp)
            .clickable { selected = OneTapWidgetType.DIAPER }
        )
      }
      // The second row repeats the first row's pattern for the remaining three types.
      Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top
      ) {

        Image(
          painter = painterResource(id = R.drawable.ic_widget_bottle),
          contentDescription = "bottle preview",
          modifier = Modifier
            .size(122.dp)
            .border(
              2.dp,
              if (selected == OneTapWidgetType.BOTTLE) selectionColor else androidx.compose.ui.graphics.Color.Transparent,
              shape = RoundedCornerShape(16.dp)
            )
            .padding(4.dp)
            .clickable { selected = OneTapWidgetType.BOTTLE }
        )
        Image(
          painter = painterResource(id = R.drawable.ic_widget_solids),
          contentDescription = "solid preview",
          modifier = Modifier
            .size(122.dp)
            .border(
              2.dp,
              if (selected == OneTapWidgetType.SOLID) selectionColor else androidx.compose.ui.graphics.Color.Transparent,
              shape = RoundedCornerShape(16.dp)
            )
            .padding(4.dp)
            .clickable { selected = OneTapWidgetType.SOLID }
        )
        Image(
          painter = painterResource(id = R.drawable.ic_widget_activity),
          contentDescription = "activity preview",
          modifier = Modifier
            .size(122.dp)
            .border(
              2.dp,
              if (selected == OneTapWidgetType.ACTIVITY) selectionColor else androidx.compose.ui.graphics.Color.Transparent,
              shape = RoundedCornerShape(16.dp)
            )
            .padding(4.dp)
            .clickable { selected = OneTapWidgetType.ACTIVITY }
        )
      }

      // Inside the Column, weight(1f) makes the Spacer take all leftover height, which pushes the
      // Choose button to the bottom of the screen. height(0.dp) gives it no base height of its
      // own.
      Spacer(modifier = Modifier.height(0.dp).weight(1f))
      // The lambda reads selected when it is clicked, so the button submits whichever preview was
      // tapped last.
      BabyButton(
        Modifier.fillMaxWidth(),
        "Choose",
        onClick = { addWidget(selected) },
      )
    }
  }

  /**
   * Saves the chosen type for this widget, renders it, then returns RESULT_OK with the widget id.
   */
  private fun addWidget(type: OneTapWidgetType) {
    // The int saved is the enum ordinal, so its meaning depends on the declaration order of
    // OneTapWidgetType, and reordering the entries changes which type an already saved value maps
    // to. With widgetId 42 the key is "one_tap_widget_42". Note that the value comes before the
    // key in this call.
    widgetPref.putInt(type.ordinal, "one_tap_widget_$widgetId")
    // Rendering comes after the save, so the widget is drawn once its type is stored.
    renderOneTapWidget(this, AppWidgetManager.getInstance(this), widgetId, babyReader, premiumFeatureManager)
    // A configuration activity has to return RESULT_OK with EXTRA_APPWIDGET_ID for the App Widget
    // framework to keep the new widget. finish() then closes the screen.
    setResult(Activity.RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
    finish()
  }
}
