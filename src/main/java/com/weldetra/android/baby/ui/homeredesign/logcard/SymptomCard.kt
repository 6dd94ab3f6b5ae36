/*
 * Shows the baby's latest symptom log as a home-screen card and opens the symptoms screen when
 * tapped. loadUiState queries the logs stored under the "symptom" key, takes the first one, and
 * builds a SymptomCardUistate with the symptom's label and icon plus either a day-based string or
 * an hours/minutes pair. RightView reads that state back from the inherited uiState and draws the
 * title, then either a hint or the elapsed time with an icon-and-label row. With no baby or no
 * log, both paths fall back to createNoLogState, whose hint hides the time and icon row.
 */
package com.weldetra.android.baby.ui.homeredesign.logcard

import android.app.Application
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.Symptom
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.dailyLog.SymptomsActivity
import com.weldetra.android.baby.ui.homeredesign.TimeText
import com.weldetra.android.baby.ui.homeredesign.LogCard
import com.weldetra.android.baby.ui.homeredesign.LogCardsType
import com.weldetra.android.baby.ui.homeredesign.GreyBgText
import com.weldetra.android.baby.ui.homeredesign.cardTextStyle
import com.weldetra.android.baby.ui.homeredesign.cardTimeTextStyle
import com.weldetra.android.baby.ui.homeredesign.mergeWithTypography
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader
import com.weldetra.android.baby.ui.newhome.utils.QuickLogDataHelper
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.trion.data.SimpleDate

/**
 * Registered as LogCardsType.SYMPTOM, the same type its state objects carry.
 */
class SymptomCard(app: Application, pref: BabyPref, val timeLinePageLoader: TimeLinePageLoader) :
    LogCard(app, LogCardsType.SYMPTOM) {

    init {
        val weeks =
            SimpleDate.now().daysUntil(SimpleDate.parse(pref.getBirthday("")) ?: SimpleDate.now()) / 7
    }

    @Composable
    override fun RightView() {
        // Nothing is drawn until a state exists; the cast relies on every state this card produces
        // being a SymptomCardUistate.
        if (uiState == null) return
        val cardState = uiState as SymptomCardUistate
        val ctx = LocalContext.current

        Column(verticalArrangement = Arrangement.Top) {
            // title
            Text(text = cardState.title, style = cardTextStyle(ctx, true))

            // hint text, or the time since the last log
            Spacer(modifier = Modifier.size(4.dp))

            // A non-empty hint marks the no-log state, so it replaces both the time line and the
            // icon row.
            if (cardState.hintStr.isNotEmpty()) {
                Text(
                    text = cardState.hintStr,
                    style = cardTextStyle(ctx, true).copy(color = Color(0xFF666666)),
                )
            } else {
                // timeStr covers the day-based cases; when it is empty, loadUiState has set hours
                // and minutes, and the -1 defaults let TimeText be skipped when neither was set.
                if (cardState.timeStr.isNotEmpty()) {
                    Text(
                        text = cardState.timeStr,
                        style = mergeWithTypography(cardTimeTextStyle(ctx, true), MaterialTheme.typography),
                        overflow = TextOverflow.Clip, maxLines = 1
                    )
                } else if (cardState.hours >= 0 || cardState.minutes >= 0) {
                    TimeText(cardState.hours, cardState.minutes)
                }

                // second line, icon + content text (only when a log exists)
                Row(
                    modifier = Modifier.padding(top = 4.dp).fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // States built by loadUiState always carry the symptom's icon, and the no-log
                    // state never reaches this row because of its hint.
                    val icon = cardState.icon!!
                    Image(
                        painter = painterResource(id = icon),
                        contentDescription = "state icon $icon",
                        modifier = Modifier.height(20.dp).width(20.dp)
                            .background(Color.White, RoundedCornerShape(40)),
                    )

                    // Shows the symptom label, with the first and last text arguments passed
                    // empty.
                    GreyBgText(
                        Modifier.padding(start = 4.dp),
                        "",
                        cardState.content,
                        "",
                    )
                }
            }
        }
    }

    override fun emptyUiState(): LogCard.CardsUistate {
        return SymptomCardUistate.createNoLogState(app)
    }

    /**
     * Always returns a SymptomCardUistate, either the no-log state or one built from a single
     * stored log.
     */
    override fun loadUiState(baby: Baby?, logs: QuickLogDataHelper.QuickLogs?): Any {
        baby ?: return SymptomCardUistate.createNoLogState(app)

        // Only the first entry is used, so which log the card shows depends on the order the
        // loader returns.
        val logsFromDb = timeLinePageLoader.queryBabyLogsByKey(baby.babyId, "symptom")
        if (logsFromDb.isEmpty()) return SymptomCardUistate.createNoLogState(app)

        val log = logsFromDb.first()

        // The day distance between today and the log's date label picks which of the three time
        // formats below is used.
        val dateDiff = SimpleDate.now().daysUntil(SimpleDate.parse(log.dateLabel))

        var durationStr = ""
        var hours = -1
        var minutes = -1

        // Example: a dateDiff of 3 gives the _day plural for 3 followed by " ago".
        if (dateDiff in 1..30) {
            durationStr = app.resources.getQuantityString(R.plurals._day, dateDiff, dateDiff) + " ago"
        } else if (dateDiff <= 30) {
            // refreshLastLogTime() is divided by 1000 before log.time is subtracted; the first two
            // elements from hoursAndMinutes become hours and minutes.
            val diff = (refreshLastLogTime() / 1000) - log.time
            val duration = TimeUtil.hoursAndMinutes(diff)
            hours = duration[0]
            minutes = duration[1]

        } else {
            // Every distance above 30 days shares one fixed string, so timeStr stays non-empty and
            // hours and minutes keep -1.
            durationStr = app.getString(R.string.quick_log_card_30d_ago)
        }

        // The stored integer value is the symptom code that Symptom.fromCode maps to a label and
        // icon.
        val idx = log.valInt.toInt()
        val symptom = Symptom.fromCode(idx)
        val symptomStr = app.getString(symptom.labelResId)

        return SymptomCardUistate(
            content = symptomStr,
            icon = symptom.iconResId,
            timeStr = durationStr,
            hours = hours,
            minutes = minutes
        )
    }

    override fun onCardClick() {
        // Does nothing while the card has no context; otherwise it opens SymptomsActivity and
        // passes cardKey as the page source extra.
        context?.let {
            val intent = Intent(it, SymptomsActivity::class.java)
            intent.putExtra("com.weldetra.android.baby.page_source", cardKey)
            it.startActivity(intent)
        }
    }

    /**
     * hours and minutes default to -1, which RightView treats as unset; a non-empty hintStr takes
     * precedence over all time fields.
     */
    data class SymptomCardUistate(
        val title: String = "Last Symptom",
        val icon: Int? = null,
        val content: String = "",
        val hintStr: String = "",
        val timeStr: String = "",
        val hours: Int = -1,
        val minutes: Int = -1
    ) : LogCard.CardsUistate(LogCardsType.SYMPTOM) {

        companion object {
            /**
             * Sets only the hint text, so the icon stays null, and RightView shows the hint and
             * skips the row that requires an icon.
             */
            fun createNoLogState(context: Application): SymptomCardUistate {
                return SymptomCardUistate(
                    content = "",
                    hintStr = context.getString(R.string.home_logcard_nolog)
                )
            }
        }
    }
}
