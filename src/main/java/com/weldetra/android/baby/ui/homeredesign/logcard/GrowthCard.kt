/*
 * Builds the home screen's growth card from the newest growth measurement. loadUiState takes logs
 * of weight (type 0), height (type 1) and head circumference (type 2), each sorted newest first.
 * It picks one value, formats it for the unit preferences and labels it with the baby's age on
 * that date. RightView draws that GrowthCardUistate, or only a hint line when there are no logs. A
 * click opens the growth log screen, but only once a birthday is stored.
 */
package com.weldetra.android.baby.ui.homeredesign.logcard

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.weldetra.android.baby.R
import com.weldetra.android.baby.logic.GrowthLogHelper
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.chart.GrowthLogActivity
import com.weldetra.android.baby.ui.homeredesign.LogCard
import com.weldetra.android.baby.ui.homeredesign.LogCardsType
import com.weldetra.android.baby.ui.homeredesign.applyThemeBodyColor
import com.weldetra.android.baby.ui.homeredesign.getSecondaryTextStyle
import com.weldetra.android.baby.ui.homeredesign.getSemiBoldTextStyle
import com.weldetra.android.baby.ui.newhome.utils.QuickLogDataHelper
import com.weldetra.android.baby.util.NumberUtil
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.trion.data.SimpleDate
import java.util.Locale

class GrowthCard(
    app: Application,
    private val growthLogHelper: GrowthLogHelper,
    private val localPrefs: LocalPrefs
) :
    LogCard(app, LogCardsType.GROWTH) {
    @Composable
    override fun RightView() {
        // Nothing is drawn until a state exists. Every state this class builds is a
        // GrowthCardUistate, so the cast holds for them.
        if (uiState == null) return
        val growthUiState = uiState as GrowthCardUistate
        val context = LocalContext.current
        Column(verticalArrangement = Arrangement.Top) {
            Text(
                text = growthUiState.title,
                style = getSecondaryTextStyle(context, true)
            )
            Spacer(modifier = Modifier.height(4.dp))
            // Only the no-log state fills hintStr, and then the hint replaces the value and age
            // lines.
            if (growthUiState.hintStr.isEmpty()) {
                Text(
                    text = growthUiState.data,
                    style = applyThemeBodyColor(
                        getSemiBoldTextStyle(
                            context,
                            true
                        ), MaterialTheme.typography
                    )
                )
                Text(
                    text = growthUiState.time,
                    style = applyThemeBodyColor(
                        getSemiBoldTextStyle(
                            context,
                            true
                        ), MaterialTheme.typography
                    )
                )
            } else {
                Text(
                    text = growthUiState.hintStr,
                    style = getSecondaryTextStyle(
                        context,
                        true
                    ).copy(color = Color(0xFF666666))
                )
            }
        }
    }

    override fun emptyUiState(): CardsUistate {
        return GrowthCardUistate.createNoLogState(app)
    }

    override fun loadUiState(baby: Baby?, logs: QuickLogDataHelper.QuickLogs?): Any {
        // With no baby there is no birthday to measure the age from, so the hint state is shown.
        if (baby == null) return GrowthCardUistate.createNoLogState(app)
        // 0 = weight, 1 = height, 2 = head circumference
        val weightLogs = growthLogHelper.getLogsByType(0)
            .sortedByDescending { it.time }
        val heightLogs = growthLogHelper.getLogsByType(1)
            .sortedByDescending { it.time }
        val headcircLogs = growthLogHelper.getLogsByType(2)
            .sortedByDescending { it.time }

        // With no growth logs of any type the card falls back to the hint state.
        if (weightLogs.isEmpty() && heightLogs.isEmpty() && headcircLogs.isEmpty())
            return GrowthCardUistate.createNoLogState(app)

        val log: BabyLog?
        val data: String
        val title: String
        // Weight wins over height, and height over head circumference, whatever their dates. A
        // newer height log is ignored whenever any weight log exists.
        if (weightLogs.isNotEmpty()) {
            log = weightLogs.first()
            // A unit of 0 shows kilograms as stored. Otherwise element 0 of the converted array is
            // pounds and element 1 is ounces, each printed as an integer, so a value reads like
            // "7lb 4oz " with a trailing space.
            data = if (localPrefs.getWeightUnit() == 0) {
                "${log.valFloat}kg"
            } else {
                val lbs = NumberUtil.kgToPoundsOunces(log.valFloat.toDouble())
                val lb =
                    String.format(Locale.getDefault(), "%d", lbs[0]) +
                            "lb " + String.format(Locale.getDefault(), "%d", lbs[1]) + "oz "
                lb
            }
            title = "Weight"
        } else if (heightLogs.isNotEmpty()) {
            log = heightLogs.first()
            data = localPrefs.formatHeightWithLabel(log.valFloat, false)
            title = "Height"
        } else if (headcircLogs.isNotEmpty()) {
            log = headcircLogs.first()
            data = localPrefs.formatHeadWithLabel(log.valFloat, true)
            title = "Head Circ"
        } else {
            log = null
            data = ""
            title = ""
        }
        // The age label is the second part of birthdayLabel, from the log's dateLabel against the
        // baby's birthday. It is empty when no log was chosen.
        val time = log?.let {
            TimeUtil.birthdayLabel(
                app,
                SimpleDate.parse(log.dateLabel),
                SimpleDate.parse(baby.birthday)
            ).second
        } ?: ""
        return GrowthCardUistate(
            title = title, data = data, time = time
        )
    }

    override fun onCardClick() {
        // With no context attached the click does nothing.
        context?.run {
            val babyPref = BabyPref(this)
            val birthdayStr = babyPref.getBirthday("")
            // An empty stored birthday means the baby is not born yet, so a toast explains this
            // and the growth screen is not opened.
            if (TextUtils.isEmpty(birthdayStr)) {
                Toast.makeText(
                    this,
                    R.string.growth_log_baby_is_not_born,
                    Toast.LENGTH_LONG
                ).show()
                return
            }
            // The growth log screen opens on today, tagged with this card's key.
            startActivity(GrowthLogActivity.createIntentForToday(this, cardKey))
        }
    }

    /**
     * The defaults give a "Growth" title with empty text. createNoLogState sets only hintStr,
     * which switches RightView to its hint branch.
     */
    data class GrowthCardUistate(
        val title: String = "Growth",
        val hintStr: String = "",
        val data: String = "",
        val time: String = ""
    ) : CardsUistate(LogCardsType.GROWTH) {
        companion object {
            fun createNoLogState(context: Application) = GrowthCardUistate(
                hintStr = context.getString(R.string.home_logcard_nolog),
            )
        }
    }
}
