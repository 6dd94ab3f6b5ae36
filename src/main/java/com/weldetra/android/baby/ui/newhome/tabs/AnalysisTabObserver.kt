/*
 * Routes updates from several view model streams to the matching part of the analysis tab, using
 * one class for all of them and an integer branch to pick the handler. Each onChanged casts the
 * untyped value to the type its branch expects, so wiring a branch to the wrong source throws a
 * ClassCastException. Every branch except 0 writes straight into fragment.binding, so updates must
 * arrive only while the fragment's view binding is set. Several branches fall back to built-in
 * sample figures when there is no real data, and show a sample tag or title so the user can tell.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.Reaction
import com.weldetra.android.baby.databinding.SolidAnalysisLegendItemBinding
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.dailyLog.solid.analysis.ProportionChart
import com.weldetra.android.baby.ui.dailyLog.solid.analysis.SolidAnalysisViewModel
import com.weldetra.android.baby.ui.report.WeeklyReportModel
import com.weldetra.android.baby.util.TimeUtil
import java.util.Locale

/**
 * The branch value is fixed at construction. Values 0 to 8 each pick a dedicated handler, and any
 * other value falls into the Boolean handler at the end.
 */
class AnalysisTabObserver(private val fragment: AnalysisTabFragment, private val branch: Int) : Observer<Any?> {
        override fun onChanged(o: Any?) {
            when (branch) {
                0 -> {
                    // A null baby is ignored, and any non-null baby makes the view model reload
                    // its data.
                    if ((o as Baby?) != null) {
                        fragment.viewModel.loadBabyData()
                    }
                }
                1 -> {
                    // The value must be a non-null List, because a null here throws on the cast.
                    var grownTeeth: List<Int> = o as List<Int>
                    if (grownTeeth.isEmpty()) {
                        // Sample teeth shown until real ones are logged
                        grownTeeth = listOf(18, 33, 1, 17, 49, 50)
                        // The title is shown only while the sample list is in use, which marks the
                        // drawing as a placeholder.
                        fragment.binding!!.teethingTitle.setVisibility(View.VISIBLE)
                    } else {
                        fragment.binding!!.teethingTitle.setVisibility(View.GONE)
                    }
                    fragment.binding!!.teethingThumb.setGrownTooth(grownTeeth)
                    // The count reflects whichever list is drawn, so with no logged teeth it reads
                    // 6, the size of the sample list.
                    fragment.binding!!.solidTitle.text = grownTeeth.size.toString()
                }
                2 -> {
                    // A null update is accepted by the nullable cast and leaves the dashboard
                    // untouched.
                    val info: AnalysisTabViewModel.WeeklyDashBoardInfo? = o as AnalysisTabViewModel.WeeklyDashBoardInfo?
                    if (info != null) {
                        val binding = fragment.binding!!
                        val db = binding.dashboardBinding
                        // Either a false hasData flag or an empty per-date map sends the card to
                        // the sample state. The real chart is drawn only when hasData is true and
                        // the map has entries.
                        val isZeroDate = !info.hasData || info.itemsByDate.isEmpty()
                        if (isZeroDate) {
                            // No data yet: show the sample dashboard
                            db.weeklyDashboard.visibility = View.GONE
                            db.sampleChart.visibility = View.VISIBLE
                            db.sampleTag.visibility = View.VISIBLE

                            // These totals are fixed strings that go with the sample chart, not
                            // computed values.
                            db.indoorTotal.text =
                                fragment.getString(R.string.activity_dashboard_indoor_total_, "3h 14m")
                            db.outdoorTotal.text =
                                fragment.getString(R.string.activity_dashboard_outdoor_total_, "2h 24m")
                            db.tummyTotal.text = "2h 30m"
                            db.bathTotal.text = "30m"
                        } else {

                            db.sampleChart.visibility = View.GONE
                            db.weeklyDashboard.visibility = View.VISIBLE
                            db.sampleTag.visibility = View.GONE


                            db.weeklyDashboard.setChartData(info.itemsByDate, listOf(
                                fragment.indoorColorLazy.value,
                                fragment.outdoorColorLazy.value,
                                fragment.tummyColorLazy.value,
                                fragment.bathColorLazy.value,
                            ), info.weekStart)

                            // Each total multiplies its count field by 60 before formatting. When
                            // the formatter returns an empty string, the label shows 0m instead of
                            // a blank.
                            db.indoorTotal.text =
                                fragment.getString(R.string.activity_dashboard_indoor_total_,
                                    TimeUtil.formatHoursMinutesPack(fragment.context,
                                        info.currentWeekIndex * 60L).ifEmpty { "0m" })
                            db.outdoorTotal.text =
                                fragment.getString(R.string.activity_dashboard_outdoor_total_, TimeUtil.formatHoursMinutesPack(fragment.context,
                                    info.feedingCount*60L).ifEmpty { "0m" })
                            db.tummyTotal.text = TimeUtil.formatHoursMinutesPack(fragment.context,
                                info.sleepCount*60L).ifEmpty { "0m" }
                            db.bathTotal.text = TimeUtil.formatHoursMinutesPack(fragment.context,
                                info.diaperCount*60L).ifEmpty { "0m" }
                        }

                        // The same per-baby preference drives both indicators, so exactly one of
                        // unreadIndicator and readIndicator is visible after every update.
                        db.unreadIndicator.visibility =
                            if (fragment.localUserPrefs.getDashboardUnreadActivity(fragment.viewModel.babyId)){
                                View.VISIBLE
                            } else{
                                View.GONE
                            }
                        fragment.binding!!.dashboardBinding.readIndicator.visibility =
                            if (fragment.localUserPrefs.getDashboardUnreadActivity(fragment.viewModel.babyId)){
                                View.GONE
                            } else{
                                View.VISIBLE
                            }
                    }
                }
                3 -> {
                    // A null result is allowed and is treated like an empty, non-premium one,
                    // which leads to the sample chart.
                    o as SolidAnalysisViewModel.AnalysisResult?
                    val logs = o?.logs ?: emptyList()
                    val isPremium = o?.isPremium ?: false
                    val portions: List<ProportionChart.Portion>
                    val itemCount: Map<Reaction, Int>

                    // Sample data is used unless the result is premium and has at least one log.
                    if (!isPremium || logs.isEmpty()) {
                        // Sample data shown without premium or without logs
                        portions = listOf(
                            ProportionChart.Portion(
                                "Grains",
                                Color.parseColor("#ff538d"),
                                29
                            ),
                            ProportionChart.Portion(
                                "Dairy",
                                Color.parseColor("#5b62d2"),
                                25
                            ),
                            ProportionChart.Portion(
                                "Veg",
                                Color.parseColor("#00bd74"),
                                10
                            ),
                            ProportionChart.Portion(
                                "Puree",
                                Color.parseColor("#01a2e7"),
                                6
                            ),
                            ProportionChart.Portion(
                                "Meat",
                                Color.parseColor("#28d7d2"),
                                4
                            ),
                            ProportionChart.Portion(
                                "Protein",
                                Color.parseColor("#6dd400"),
                                4
                            ),
                            ProportionChart.Portion(
                                "Fruits",
                                Color.parseColor("#f7b500"),
                                3
                            ),
                            ProportionChart.Portion(
                                "Snacks",
                                Color.parseColor("#fa6400"),
                                2
                            ),
                            ProportionChart.Portion(
                                "Drinks",
                                Color.parseColor("#fd4343"),
                                1
                            ),
                        )
                        // mapOf keeps insertion order, and that order decides which row of
                        // reactionList each reaction fills.
                        itemCount = mapOf(
                            Reaction.LOVE to 13,
                            Reaction.LIKE to 8,
                            Reaction.HATE to 4,
                            Reaction.ALLERGIC to 2,
                        )
                    } else {
                        portions = o!!.getCatPortionDesc()
                        // Builds one entry per Reaction in enum declaration order, then fills each
                        // from getReactionCount. Every reaction therefore gets a row, even one
                        // with no logs.
                        itemCount = Reaction.values().map { it to 0 }.toMap()
                            .mapValues { (r, _) -> o!!.getReactionCount(r) }
                    }

                    // Sums all portion counts. For the sample data that is 29+25+10+6+4+4+3+2+1 =
                    // 84.
                    val totalCount = portions.fold(0) { total, portion -> total + portion.count }

                    val binding = fragment.binding!!
                    val layouts = binding.solidDashboardBinding
                    // Uses the same condition as the sample choice above: the tag is hidden only
                    // when logs exist and the result is premium.
                    if (logs.isEmpty()) {
                        layouts.sampleTag.visibility = View.VISIBLE
                    } else if (!isPremium) {
                        layouts.sampleTag.visibility = View.VISIBLE
                    } else {
                        layouts.sampleTag.visibility = View.GONE
                    }

                    // The plural form is chosen by totalCount, and a second line reading TOTAL is
                    // appended.
                    val text = layouts.container.context.resources.getQuantityString(
                        R.plurals._times,
                        totalCount,
                        totalCount
                    ) + "\nTOTAL"
                    val spannable = SpannableString(text)
                    // Both spans cover the first totalCount.toString().length characters, for
                    // example the first two for 84. The number is enlarged and bolded as long as
                    // the quantity string starts with it.
                    spannable.setSpan(RelativeSizeSpan(1.5f), 0, totalCount.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable.setSpan(StyleSpan(Typeface.BOLD), 0, totalCount.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    layouts.totalText.text = spannable
                    layouts.proportionChart.updatePortions(portions)

                    // reactionList must already hold at least one child per reaction key, each
                    // with icon, count and name views, because getChildAt returns null past the
                    // last child.
                    itemCount.keys.forEachIndexed { index, reaction ->
                        val child = layouts.reactionList.getChildAt(index)
                        child.findViewById<ImageView>(R.id.icon).setImageResource(reaction.iconRes)
                        child.findViewById<TextView>(R.id.count).text = "X ${itemCount[reaction]}"
                        child.findViewById<TextView>(R.id.name).text =
                            fragment.getString(reaction.labelRes)
                    }

                    // Legend rows are cleared and rebuilt on every update, so their number always
                    // equals the number of portions.
                    layouts.legends.removeAllViews()
                    for (portion in portions) {
                        // Each row is attached to legends as it is inflated. Its labelColor
                        // background must be a GradientDrawable, otherwise the cast on the next
                        // lines throws.
                        val portionLayout = SolidAnalysisLegendItemBinding.inflate(fragment.layoutInflater, layouts.legends, true)
                        portionLayout.labelName.text = portion.name
                        (portionLayout.labelColor.background as GradientDrawable).setColor(portion.color)
                    }

                    // As with the activity card, one preference controls both indicators, so
                    // exactly one of them shows.
                    if (fragment.localUserPrefs.getDashboardUnreadSolids(fragment.viewModel.babyId)){
                        fragment.binding!!.solidDashboardBinding.unreadIndicator.visibility = View.VISIBLE
                    } else{
                        fragment.binding!!.solidDashboardBinding.unreadIndicator.visibility = View.GONE
                    }
                    fragment.binding!!.solidDashboardBinding.readIndicator.visibility =
                        if (fragment.localUserPrefs.getDashboardUnreadSolids(fragment.viewModel.babyId)){
                            View.GONE
                        } else{
                            View.VISIBLE
                        }
                }
                4 -> {
                    // A null list and an empty list both take the first path.
                    val reports = o as List<WeeklyReportModel>?
                    val binding = fragment.binding!!

                    if (reports == null || reports.isEmpty()) {
                        // With no reports, the title stays visible with whatever text it already
                        // holds, and the footnote replaces the subtitle.
                        binding.lastSubtitle.visibility = View.GONE
                        binding.lastTitle.visibility = View.VISIBLE
                        binding.footnoteText.visibility = View.VISIBLE
                    } else {
                        binding.lastTitle.visibility = View.VISIBLE
                        binding.lastTitle.text =
                            "Lastest: ${reports.maxByOrNull { it.week }?.title?.lowercase(Locale.getDefault())}"
                        // The subtitle shows when the stored flag is true, which is also its
                        // default when unset, or when any report is marked new. The footnote
                        // always takes the opposite state.
                        val showSubtitle = fragment.localPrefs.getBoolean2("analysis_weekly_report", true)
                                || reports.filter { it.isNew }.isNotEmpty()
                        binding.lastSubtitle.isVisible = showSubtitle
                        binding.footnoteText.isVisible = !showSubtitle
                    }
                }
                5 -> {
                    // Branches 5, 6 and 7 share GrowthChartInfo and differ only in which chart
                    // they bind. A null value throws on this cast.
                    o as AnalysisTabViewModel.GrowthChartInfo
                    fragment.weightChart.bindGrowthChart(o)
                }
                6 -> {
                    o as AnalysisTabViewModel.GrowthChartInfo
                    fragment.heightChart.bindGrowthChart(o)
                }
                7 -> {
                    o as AnalysisTabViewModel.GrowthChartInfo
                    fragment.headCircleChart.bindGrowthChart(o)
                }
                8 -> {
                    o as Boolean?
                    val binding = fragment.binding!!
                    // Every emission on this stream passes the three growth chart card roots to
                    // the fragment's setVisible.
                    AnalysisTabFragment.setVisible(
                        binding.weightGrowthChart.root,
                        binding.heightGrowthChart.root,
                        binding.headCircumferenceGrowthChart.root
                    )
                }
                else -> {
                    // A non-null Boolean is required. True shows bottomText and hides bottomLabel,
                    // and false does the reverse.
                    o as Boolean
                    val binding = fragment.binding!!
                    binding.bottomText.isVisible = o
                    binding.bottomLabel.isVisible = !o
                }
            }
        }
    }
