/*
 * Builds the home-screen log card that shows a baby's most recent milestones as a row of small
 * icons under a title and an age label. loadUiState reads milestone rows for the baby from the
 * local database, first for yesterday and today and otherwise for the latest one since birth, and
 * turns them into a MilestoneCardUistate. RightView then draws that state, showing either the
 * icons with the age label or the hint text that the empty state carries. Tapping the card opens
 * MilestoneActivity.
 */
package com.weldetra.android.baby.ui.homeredesign.logcard

import android.app.Application
import android.widget.ImageView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.foundation.shape.RoundedCornerShape
import com.weldetra.android.baby.R
import com.weldetra.android.baby.db.DbModel
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.QuerySort
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.Milestone
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.homeredesign.LogCard
import com.weldetra.android.baby.ui.homeredesign.LogCardsType
import com.weldetra.android.baby.ui.homeredesign.applyTypography
import com.weldetra.android.baby.ui.homeredesign.logCardSubTextStyle
import com.weldetra.android.baby.ui.homeredesign.logCardTextStyle
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataCache
import com.weldetra.android.baby.ui.milestone.MilestoneActivity
import com.weldetra.android.baby.ui.milestone.MilestoneHelper
import com.weldetra.android.baby.ui.newhome.utils.QuickLogDataHelper
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.trion.data.SimpleDate

/**
 * Card of type MILESTONE; its birthday preference and milestone helper are used when loading
 * state, and the shared comparative data cache is only kept as a field.
 */
class MilestoneCard(
    app: Application,
    private val comparativeDataCache: ComparativeDataCache,
    private val babyPref: BabyPref,
    private val milestoneHelper: MilestoneHelper
) : LogCard(app, LogCardsType.MILESTONE) {

    init {
        val now = SimpleDate.now()
        val weeks = now.daysUntil(SimpleDate.parse(babyPref.getBirthday("")) ?: SimpleDate.now()) / 7
    }

    @Composable
    override fun RightView() {
        // Nothing is drawn until a state has been loaded; the cast assumes this card only ever
        // holds a MilestoneCardUistate.
        if (uiState == null) return
        val uistate = this.uiState as MilestoneCardUistate

        val context = LocalContext.current
        Column(Modifier, verticalArrangement = Arrangement.Top) {
            Text(
                text = uistate.title,
                style = logCardTextStyle(context, true)
            )
            Spacer(Modifier.height(4.dp))

            val data = uistate.data
            // The empty state sets hintStr, so a non-empty hint always selects the grey hint text,
            // even when data is present.
            if (uistate.hintStr.isEmpty() && !data.isNullOrEmpty()) {
                Text(
                    text = uistate.time,
                    style = applyTypography(logCardSubTextStyle(context, true), MaterialTheme.typography)
                )

                Row(
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .fillMaxWidth()
                        .height(24.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The first icon has no start padding and each later one is 4dp from the
                    // previous, so the icons fit in a 24dp-high row.
                    data.forEachIndexed { index, name ->
                        AndroidView(
                            factory = {
                                ImageView(it)
                            },
                            modifier = Modifier
                                .padding(start = if (index == 0) 0.dp else 4.dp)
                                .width(20.dp)
                                .height(20.dp)
                                .clip(RoundedCornerShape(40.dp)),
                            update = { view ->
                                if (name.isEmpty()) {
                                    // An empty name means no milestone title was found, so a
                                    // generic milestone icon on a teal background is shown.
                                    view.setBackgroundColor(Color(0xFF2FD3CA).toArgb())
                                    view.setImageResource(R.drawable.ic_milestones)
                                } else {
                                    view.context.theme.applyStyle(
                                        R.style.MilestoneIconWhiteInBlue, true
                                    )
                                    // The milestone title is treated as a drawable resource name
                                    // and resolved at runtime in the app's own package.
                                    view.setImageResource(
                                        context.resources.getIdentifier(
                                            name, "drawable", context.packageName
                                        )
                                    )
                                }
                            }
                        )
                    }
                }
            } else {
                Text(
                    text = uistate.hintStr,
                    style = logCardTextStyle(context, true).copy(color = Color(0xFF666666))
                )
            }
        }
    }

    /**
     * Same empty state as loadUiState returns, so the hint text is shown before any load
     * completes.
     */
    override fun emptyUiState(): LogCard.CardsUistate {
        return MilestoneCardUistate.createEmptyState(app)
    }

    override fun loadUiState(
        baby: Baby?,
        logs: QuickLogDataHelper.QuickLogs?
    ): Any {
        // Without a baby there is nothing to query, so the hint state is returned.
        baby ?: return MilestoneCardUistate.createEmptyState(app)

        val babyId = baby.babyId
        val yesterday = SimpleDate.now().plusDays(-1)
        val today = SimpleDate.now()

        val dbModel = DbModel(app)
        val query = TableQuery()
        query.database = dbModel.readableDatabase
        query.table = "Milestone"
        // Dates are compared as quoted string literals, so the range only matches when date_label
        // uses the same text format as SimpleDate's string form.
        query.addCriterion(
            OperatorCriterion.and(
                OperatorCriterion.equal("baby_id", babyId),
                OperatorCriterion.equal("is_milestone", 1),
                OperatorCriterion.lessOrEqual("date_label", "\"$today\""),
                OperatorCriterion.greaterOrEqual("date_label", "\"$yesterday\"")
            )
        )
        query.sorts = arrayOf(QuerySort("time", QuerySort.Order.DESC))
        // Rows with reference id 0 are all kept and placed first; referenced rows follow, one per
        // reference id. Because the query sorts by time descending, distinctBy keeps the newest
        // row of each id. Example: (ref 0, t=5), (ref 7, t=9), (ref 7, t=3) becomes [(0,5),
        // (7,9)], so the unreferenced row leads even though it is older.
        var milestones: List<Milestone> = Milestone.listFromCursor(query.query())
            .partition { it.milestoneReferenceId == 0L }
            .let {
                it.first.sortedByDescending { m -> m.time } + it.second
                    .distinctBy { m -> m.milestoneReferenceId }
                    .sortedByDescending { m -> m.time }
            }
            .toList()

        // Nothing from today or yesterday: fall back to the latest milestone since the day before birth
        if (milestones.isEmpty()) {
            // The lower bound is one day before the stored birthday. If the birthday does not
            // parse, today is used instead, which narrows the search back to yesterday through
            // today.
            val lastQuery = TableQuery()
            lastQuery.database = dbModel.readableDatabase
            lastQuery.table = "Milestone"
            lastQuery.addCriterion(
                OperatorCriterion.and(
                    OperatorCriterion.equal("baby_id", baby.babyId),
                    OperatorCriterion.equal("is_milestone", 1),
                    OperatorCriterion.lessOrEqual("date_label", "\"${SimpleDate.now()}\""),
                    OperatorCriterion.greaterOrEqual(
                        "date_label",
                        "\"${(SimpleDate.parse(babyPref.getBirthday(""))
                            ?: SimpleDate.now()).plusDays(-1)}\""
                    )
                )
            )
            lastQuery.sorts = arrayOf(QuerySort("time", QuerySort.Order.DESC))
            // Only the single newest row is fetched, so after this fallback the card shows at most
            // one icon.
            lastQuery.limit(1)
            milestones = Milestone.listFromCursor(lastQuery.query())
                .partition { it.milestoneReferenceId == 0L }
                .let {
                    it.first.sortedByDescending { m -> m.time } + it.second
                        .distinctBy { m -> m.milestoneReferenceId }
                        .sortedByDescending { m -> m.time }
                }.filter { it.isMilestone }
        }

        // No qualifying milestone at all gives the hint state.
        if (milestones.isEmpty()) {
            return MilestoneCardUistate.createEmptyState(app)
        }

        // The age label is built from the leading entry's date relative to the baby's birth/due
        // date; only the second element of the returned pair is shown.
        val time = TimeUtil.birthdayLabel(
            app,
            SimpleDate.parse(milestones.first().dateLabel),
            SimpleDate.parse(baby.birthDueDate)
        ).second

        // Icons are limited to entries sharing the first entry's date label.
        val lastDate = milestones.first().dateLabel
        // Titles that cannot be found map to an empty string, which RightView draws as the generic
        // icon. Calling distinct merges duplicate titles, including several empty ones, into a
        // single icon.
        return MilestoneCardUistate(
            data = milestones
                .filter { lastDate == it.dateLabel }
                .map {
                    milestoneHelper.findMileStoneById(it.milestoneReferenceId)?.title.orEmpty()
                }
                .distinct(),
            time = time
        )
    }

    /**
     * When the card has no context, the tap is ignored; the card's key is passed on to the opened
     * activity.
     */
    override fun onCardClick() {
        context?.let {
            it.startActivity(
                MilestoneActivity.newIntent(it, -1, 0L, false, cardKey)
            )
        }
    }

    /**
     * The default title is a fixed English string rather than a resource. A state built with only
     * data and time keeps hintStr empty, so RightView shows its icons.
     */
    data class MilestoneCardUistate(
        val title: String = "Last Milestone",
        val hintStr: String = "",
        val data: List<String>? = null,
        val time: String = ""
    ) : LogCard.CardsUistate(LogCardsType.MILESTONE) {
        companion object {
            /**
             * Sets only hintStr, from the no-log string resource, and leaves data null.
             */
            fun createEmptyState(context: Application): MilestoneCardUistate =
                MilestoneCardUistate(hintStr = context.getString(R.string.home_logcard_nolog))
        }
    }
}
