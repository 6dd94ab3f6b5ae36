/*
 * Builds the home-screen medication log card. loadUiState asks TimeLinePageLoader for the baby's
 * "medicine" logs, takes the first one returned, and gathers every value logged at that same
 * timestamp. It then turns the log's age into either a day-based string or an hours/minutes pair.
 * RightView draws the resulting MedicationCardUistate, and emptyUiState or a missing baby or log
 * falls back to a hint-only state. Tapping the card opens MedicineActivity.
 */
package com.weldetra.android.baby.ui.homeredesign.logcard

import android.app.Application
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.dailyLog.MedicineActivity
import com.weldetra.android.baby.ui.homeredesign.GreyBgText
import com.weldetra.android.baby.ui.homeredesign.LogCard
import com.weldetra.android.baby.ui.homeredesign.LogCardsType
import com.weldetra.android.baby.ui.homeredesign.TimeText
import com.weldetra.android.baby.ui.homeredesign.applyThemeBodyColor
import com.weldetra.android.baby.ui.homeredesign.getSecondaryTextStyle
import com.weldetra.android.baby.ui.homeredesign.getSemiBoldTextStyle
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader
import com.weldetra.android.baby.ui.newhome.utils.QuickLogDataHelper
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.trion.data.SimpleDate

class MedicationCard(app: Application, pref: BabyPref, val timeLinePageLoader: TimeLinePageLoader) :
    LogCard(app, LogCardsType.MEDICATION) {

    /**
     * If the stored birthday does not parse to a date, today is used instead, so the day count
     * comes out as zero; nothing computed here is kept on the instance.
     */
    init {
        val currentDate = SimpleDate.now()
        val birthdayStr = pref.getBirthday("")
        val birthdayDate = SimpleDate.parse(birthdayStr)
        val ageInDays = currentDate.daysUntil(birthdayDate ?: SimpleDate.now())
        // Computed but not used further.
        val babyAgeInWeeks = ageInDays / 7
    }

    @Composable
    override fun RightView() {
        // The cast that follows relies on every state this card produces being a
        // MedicationCardUistate, which holds for emptyUiState and for each return in loadUiState.
        if (uiState == null) return
        val uistate = uiState as MedicationCardUistate
        val localContext = LocalContext.current
        Column(
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
        ) {
            Text(
                text = uistate.title,
                style = getSecondaryTextStyle(localContext, true)
            )
            Spacer(modifier = Modifier.height(4.dp))
            // A non-empty hint marks the no-log state, so the time and the value chips are skipped
            // entirely.
            if (uistate.hintStr.isNotEmpty()) {
                Text(
                    text = uistate.hintStr,
                    style = getSecondaryTextStyle(localContext, true).copy(
                        color = Color(0xFF666666)
                    )
                )
            } else {
                // timeStr is filled only for logs at least a day old; otherwise the hours/minutes
                // pair is used.
                if (uistate.timeStr.isNotEmpty()) {
                    Text(
                        text = uistate.timeStr,
                        style = getSemiBoldTextStyle(localContext, true).applyThemeBodyColor(MaterialTheme.typography),
                        overflow = TextOverflow.Clip,
                        softWrap = false,
                        maxLines = 1
                    )
                } else {
                    val hour = uistate.hours
                    val mins = uistate.minutes
                    // Both fields default to -1 to mean no time, so TimeText appears as soon as
                    // either one is zero or more.
                    if (hour >= 0 || mins >= 0) {
                        TimeText(hour, mins)
                    }
                }
                Row(
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Shows one grey chip per medicine value that shares the first log's
                    // timestamp; a null list leaves the row empty.
                    uistate.dataList?.forEach {
                        GreyBgText(
                            modifier = Modifier.padding(start = 4.dp),
                            startStr = "",
                            data = it,
                            endStr = "",
                        )
                    }
                }
            }
        }
    }

    /**
     * hours and minutes stay at -1 unless the log falls in the same-day branch of loadUiState.
     */
    data class MedicationCardUistate(
        val title: String = "Last Medication",
        val hintStr: String = "",
        val dataList: List<String>? = null,
        val timeStr: String = "",
        val hours: Int = -1,
        val minutes: Int = -1
    ) : CardsUistate(LogCardsType.MEDICATION) {
        companion object {
            /**
             * Produces the state that RightView renders as the no-log hint, using the localized
             * string resource.
             */
            fun noLogState(context: Application): MedicationCardUistate {
                return MedicationCardUistate(
                    hintStr = context.getString(R.string.home_logcard_nolog)
                )
            }
        }
    }

    override fun emptyUiState(): CardsUistate {
        return MedicationCardUistate.noLogState(app)
    }

    override fun loadUiState(baby: Baby?, logs: QuickLogDataHelper.QuickLogs?): Any {
        if (baby == null) return MedicationCardUistate.noLogState(app)
        val babyId = baby.babyId
        val queryBabyLogsByKey = timeLinePageLoader.queryBabyLogsByKey(babyId, "medicine")
        if (queryBabyLogsByKey.isEmpty()) {
            return MedicationCardUistate.noLogState(app)
        }
        // The first returned entry sets the reference timestamp and date for everything below.
        val babyLog = queryBabyLogsByKey.first()
        val time = babyLog.time

        // Collect all medicine entries logged at the same time as the first one.
        val findAll = mutableListOf<String>()

        // The first entry matches itself, so findAll always holds at least one value.
        queryBabyLogsByKey.forEach {
            if (time == it.time) {
                findAll.add(it.valStr)
            }
        }

        // The when below treats this as whole days elapsed since the log's date label, read from
        // the same entry as time.
        val daysSinceStart =
            SimpleDate.now().daysUntil(SimpleDate.parse(babyLog.dateLabel))
        var timeStr = ""
        var hours = -1
        var minutes = -1

        when {
            // For example, a count of 3 asks the plural resource for quantity 3 and appends "
            // ago".
            daysSinceStart in 1..30 -> {
                val daysSinceStartStr =
                    app.resources.getQuantityString(R.plurals._day, daysSinceStart, daysSinceStart)
                timeStr = "$daysSinceStartStr ago"
            }

            daysSinceStart > 30 -> timeStr =
                app.getString(R.string.quick_log_card_30d_ago)

            else -> {
                // Uses whole seconds elapsed since the log, so time is treated as epoch seconds;
                // index 0 becomes hours and index 1 becomes minutes.
                val hoursAndMinutes = TimeUtil.hoursAndMinutes(
                    (System.currentTimeMillis() / 1000) - time
                )
                hours = hoursAndMinutes[0]
                minutes = hoursAndMinutes[1]
            }
        }

        // The empty hint makes RightView take the logged branch rather than the no-log text.
        return MedicationCardUistate(
            hintStr = "",
            dataList = findAll,
            timeStr = timeStr,
            hours = hours,
            minutes = minutes
        )
    }

    override fun onCardClick() {
        // Does nothing while context is null; otherwise the page-source extra passes this card's
        // cardKey to MedicineActivity.
        context?.let {
            val intent =
                Intent(
                    it,
                    MedicineActivity::class.java
                )
            intent.putExtra(
                "com.weldetra.android.baby.page_source",
                cardKey
            )
            it.startActivity(intent)
        }

    }

}
