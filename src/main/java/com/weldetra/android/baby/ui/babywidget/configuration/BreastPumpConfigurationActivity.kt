/*
 * Lets the user pick which one-tap log type a breast pump widget shows, and stores that choice
 * separately for each widget id. Content reads the saved ordinal from WidgetPref under a key built
 * from widgetId, holds it in Compose state, and lists six radio options. The Choose button calls
 * onReady. onReady writes the ordinal back under the same key, redraws the widget through
 * renderBreastPumpWidget, and returns RESULT_OK with the id. Closing with the X instead leaves the
 * canceled result that the base class set.
 */
package com.weldetra.android.baby.ui.babywidget.configuration

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Divider
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.auto.pref.BasePrefs
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.babywidget.OneTapWidgetType
import com.weldetra.android.baby.ui.babywidget.WidgetPref
import com.weldetra.android.baby.ui.compose.theme.PrimaryTextColor
import com.weldetra.android.baby.ui.babywidget.provider.renderBreastPumpWidget
import com.weldetra.android.baby.ui.newhome.BabyButton
import dagger.android.AndroidInjection

class BreastPumpConfigurationActivity : BaseConfigurationActivity() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        // remember runs this block only on the first composition, so the preference is not read
        // again when the screen recomposes. The stored value, or the default 6, must be a valid
        // index into OneTapWidgetType.entries.
        val type = remember {
            val prefs: BasePrefs = WidgetPref(context)
            // The key includes widgetId, so each placed widget keeps its own choice. It must match
            // the key that onReady writes.
            val index = prefs.getInt("breast_pump_widget_$widgetId", 6)
            mutableStateOf(OneTapWidgetType.entries[index])
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(modifier = Modifier.fillMaxWidth()) {
                Image(
                    painter = painterResource(id = R.drawable.ic_rounded_close),
                    contentDescription = "close",
                    modifier = Modifier.clickable {
                        // Finishing here keeps the RESULT_CANCELED set in the base onCreate. No
                        // choice is stored and the widget is not redrawn.
                        finish()
                    }
                )
                Text(
                    text = "Choose widget",
                    modifier = Modifier
                        .wrapContentWidth()
                        .align(Alignment.TopCenter),
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                )
            }

            Text(
                text = "Add a custom log next to your breastfeeding tracker",
                modifier = Modifier.padding(vertical = 16.dp),
                style = TextStyle(
                    color = if (isSystemInDarkTheme()) Color.White else PrimaryTextColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = Color(0xFFF2F2F7),
                        shape = RoundedCornerShape(16.dp)
                    )
            ) {
                // The six options appear in this fixed order. The index counts from 0 to 5, and
                // the divider check further down relies on that range.
                listOf(
                    OneTapWidgetType.SLEEP,
                    OneTapWidgetType.DIAPER,
                    OneTapWidgetType.PUMP,
                    OneTapWidgetType.BOTTLE,
                    OneTapWidgetType.SOLID,
                    OneTapWidgetType.ACTIVITY
                ).forEachIndexed { index, childType ->

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = childType.title,
                            style = TextStyle(
                                color = PrimaryTextColor,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium
                            )
                        )
                        // A zero-width spacer with weight 1 takes up the remaining row space,
                        // which pushes the radio button to the end of the row.
                        Spacer(modifier = Modifier.width(0.dp).weight(1f))
                        // Clicking a button writes to the remembered state. That triggers a
                        // recomposition in which only the clicked type compares equal, so exactly
                        // one button shows as selected.
                        RadioButton(
                            colors = RadioButtonDefaults.colors(
                                selectedColor = Color(0xFFFFBD13),
                                unselectedColor = Color(0xFFC0C0C0)
                            ),
                            selected = type.value == childType,
                            onClick = {
                                type.value = childType
                            }
                        )
                    }

                    // Index 5 is the last of the six options, so every row except the last is
                    // followed by a divider.
                    if (index != 5) {
                        Divider(
                            color = Color(0xFFE1E0E5),
                            modifier = Modifier
                                .fillMaxWidth(),
                            thickness = 0.5.dp
                        )
                    }
                }
            }

            // This weighted spacer fills the remaining column height, which keeps the Choose
            // button at the bottom of the screen.
            Spacer(modifier = Modifier.height(0.dp).weight(1f))

            BabyButton(
                modifier = Modifier.fillMaxWidth(),
                text = "Choose"
            ) {
                // This passes the selection held at the moment of the click. Until the user
                // changes it, that is the value loaded from preferences or the default.
                onReady(type.value)
            }
        }
    }

    /**
     * Injection happens before super.onCreate, so the injected fields are set before the base
     * class shows Content. onReady later passes babyReader and premiumFeatureManager to the
     * renderer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * The ordinal is stored with the value first and the key second, as putInt takes them here.
     * The widget is then redrawn with the injected readers, and RESULT_OK replaces the canceled
     * result that the base class set.
     */
    private fun onReady(selectedType: OneTapWidgetType) {
        // Store the chosen type for this widget
        widgetPref.putInt(selectedType.ordinal, "breast_pump_widget_$widgetId")

        // It is the responsibility of the configuration activity to update the app widget
        val appWidgetManager = AppWidgetManager.getInstance(this)
        renderBreastPumpWidget(this, appWidgetManager, widgetId, babyReader, premiumFeatureManager)

        // Make sure we pass back the original appWidgetId
        val resultValue = Intent()
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        // The id goes back in the result, and finish delivers RESULT_OK to the widget host.
        setResult(Activity.RESULT_OK, resultValue)
        finish()
    }
}
