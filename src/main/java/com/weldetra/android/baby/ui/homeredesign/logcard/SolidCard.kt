/*
 * Builds the home-screen card for solid feeding. loadUiState reads the newest solid-feeding log of
 * the given baby from the BabyLog table and resolves its food records through the solid menu. It
 * turns them into a SolidCardUistate that holds ingredient image URLs and either the elapsed hours
 * and minutes or a hint string. RightView draws whatever state the base card currently holds.
 * loadUiState also stores the baby id in a field that onCardClick later reads, so a click opens
 * the log for the baby that was last loaded.
 */
package com.weldetra.android.baby.ui.homeredesign.logcard

import android.app.Application
import android.content.Context
import android.database.Cursor
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.weldetra.android.baby.R
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.QuerySort
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.dailyLog.FeedingLogActivity
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedViewModel
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidMenuFactory
import com.weldetra.android.baby.ui.homeredesign.LogCard
import com.weldetra.android.baby.ui.homeredesign.LogCardsType
import com.weldetra.android.baby.ui.homeredesign.getSecondaryTextStyle
import com.weldetra.android.baby.ui.homeredesign.getSemiBoldTextStyle
import com.weldetra.android.baby.ui.homeredesign.applyThemeBodyColor
import com.weldetra.android.baby.ui.homeredesign.TimeText
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader
import com.weldetra.android.baby.ui.newhome.utils.QuickLogDataHelper
import com.weldetra.android.baby.util.TimeUtil
import com.google.gson.Gson

class SolidCard(
    private val timeLinePageLoader: TimeLinePageLoader,
    pref: BabyPref,
    app: Application,
    private val gson: Gson,
    private val solidMenuFactory: SolidMenuFactory,
) :
    LogCard(app, LogCardsType.SOLID) {

    /**
     * hours and minutes stay at -1 unless a recent log sets them. A non-empty hintStr takes the
     * place of the time. A null or empty dataList hides both the time and the image row.
     */
    data class SolidCardUistate(
        val title: String = "Last Fed Time",
        val hintStr: String = "",
        val dataList: List<String>? = null,
        val hours: Int = -1,
        val minutes: Int = -1,
    ) : CardsUistate(LogCardsType.SOLID) {
        companion object {
            /**
             * The three "-" entries do not start with "http", so RightView draws three grey
             * placeholder circles. With hintStr empty, it shows TimeText with -1 and -1.
             */
            fun empty(app: Application): SolidCardUistate {
                return SolidCardUistate(
                    dataList = listOf("-","-","-")
                )
            }

        }
    }

    @Composable
    override fun RightView() {
        // Nothing is drawn until a state is loaded, and the cast requires that state to be a
        // SolidCardUistate.
        if (uiState == null) return
        val uistate = uiState as SolidCardUistate

        val context = LocalContext.current

        Column(
            modifier = Modifier,
            Arrangement.Top,
            Alignment.Start
        ) {
            Text(
                text = uistate.title,
                style = getSecondaryTextStyle(context, true)
            )
            Spacer(modifier = Modifier.height(4.dp))
            val dataList = uistate.dataList
            // With no entries, only the title is shown.
            if (!dataList.isNullOrEmpty()) {
                // A hint such as the over-12-hours text takes priority over the elapsed time.
                if (uistate.hintStr.isNotEmpty()) {
                    Text(
                        text = uistate.hintStr,
                        style = getSemiBoldTextStyle(
                            context,
                            true
                        ).applyThemeBodyColor(MaterialTheme.typography)
                    )
                } else {
                    TimeText(hours = uistate.hours, minutes = uistate.minutes)
                }

                Row(
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .fillMaxWidth()
                        .height(24.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each entry becomes one 20dp circle. The first has no start padding and later
                    // ones are 4dp apart, all inside a fixed 24dp-high row.
                    dataList.forEachIndexed { i , url ->
                        val modifier = Modifier.padding(start = if (i == 0) 0.dp else 4.dp)

                        // Any string starting with "http", which includes "https", is loaded as an
                        // image. Anything else, such as the "-" placeholders, gets a plain grey
                        // circle.
                        if (url.startsWith("http") || url.startsWith("https")) {
                            AsyncImage(
                                model = url,
                                contentDescription = "state.picUrl",
                                modifier = modifier
                                    .width(20.dp)
                                    .height(20.dp)
                                    .background(Color.White, RoundedCornerShape(40.dp))
                            )
                        } else {
                            Box(
                                modifier
                                    .width(20.dp)
                                    .height(20.dp)
                                    .background(
                                        Color(0xFFF5F5F5), RoundedCornerShape(40.dp)
                                    )
                            )
                        }
                    }
                }
            }
        }
    }

    override fun emptyUiState(): CardsUistate {
        return SolidCardUistate.empty(app)
    }

    override fun loadUiState(baby: Baby?, quickLogs: QuickLogDataHelper.QuickLogs?): Any {
        // The field is set before the null check, so a null baby resets it to 0. The local babyId
        // declared below shadows this field.
        babyId = baby?.babyId ?: 0

        if (baby == null) {
            return SolidCardUistate.empty(app)
        }

        val babyId = baby.babyId
        // Latest solid feeding logs of this baby, newest first
        val database = timeLinePageLoader.database
        val query = TableQuery()
        query.database = database
        query.table = "BabyLog"
        query.where(
            OperatorCriterion.allOf(
                OperatorCriterion.equalTo("baby_id", babyId),
                OperatorCriterion.isIn("key", "feed_solids", "feed_solids_v2")
            )
        )
        query.sorts = arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
        // Only two rows are read, so the comparator below chooses among at most two logs.
        query.limit(2)
        val cursor: Cursor = query.execute()
        val logs = BabyLog.listFromCursor(cursor)
        // Up to two newest logs by start_timestamp are fetched, then BabyReader.timestampComparator (reversed: newest first)
        // picks which one counts as latest, so the card's choice follows that comparator rather
        // than the SQL order alone.
        val babyLogs = logs.sortedWith(BabyReader.timestampComparator.reversed()).take(1)

        // With no solid logs, the card shows the placeholder state.
        if (babyLogs.isEmpty()) {
            return SolidCardUistate.empty(app)
        }
        //solid data
        val latestLog = babyLogs.first()

        // The menu is fetched for the log's own baby. It is passed with gson to fromBabyLog to
        // resolve each record's ingredient.
        val solidMenu =
            solidMenuFactory.getSolidMenuSync(babyLogs.first().babyId, true)

        val resultList =
            SolidFeedViewModel.FeedRecord.fromBabyLog(latestLog, solidMenu, gson)

        // A log that yields no records falls back to the placeholder state rather than an empty
        // image row.
        if (resultList.isEmpty()) {
            return SolidCardUistate.empty(app)
        }
        // Each record contributes one image string, in record order.
        val dataList = resultList.map { it.ingredient.image }

        val time = babyLogs.first().time
        // refreshLastLogTime() is divided by 1000 before subtracting the log's time.
        // hoursAndMinutes splits the difference, and index 0 and index 1 are used as hours and
        // minutes below.
        val intArray = TimeUtil.hoursAndMinutes(refreshLastLogTime() / 1000 - time)

        // This check uses the log time on its own, apart from the difference computed above.
        val isOverTwelveHours = TimeUtil.isOverTwelveHours(time)
        if (!isOverTwelveHours){
            return SolidCardUistate(
                hintStr = "",
                dataList = dataList,
                hours = intArray[0],
                minutes = intArray[1],
            )
        }
        // Past 12 hours, the hint replaces the time, and hours and minutes keep their -1 defaults.
        val hintStr = app.getString(R.string.quick_log_card_12h_ago)
        return SolidCardUistate(
            hintStr = hintStr,
            dataList = dataList,
        )
    }

    override fun onCardClick() {
        // If context is null, the click does nothing. Otherwise the feeding log opens on tab index
        // 2 with this card's key and the baby id from the last loadUiState.
        context?.let {
            it.startActivity(FeedingLogActivity.createIntentWithTab(it, cardKey, 2, babyId))
        }
    }

    /**
     * Written by loadUiState, which sets it to 0 when there is no baby, and read by onCardClick.
     */
    var babyId:Long = 0
}
