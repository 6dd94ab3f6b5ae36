package app.dashboard

import android.content.Context
import android.content.Intent
import android.view.View
import com.weldetra.android.baby.ui.chart.GrowthActivity
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.ActAnalysisActivity
import com.weldetra.android.baby.ui.feedinganalysis.FeedingAnalysisActivity
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataActivity
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisTabFragment
import com.weldetra.android.baby.ui.report.ReportOptionActivity
import com.weldetra.android.baby.ui.report.WeeklyReportListActivity
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster

class AnalysisTabClickListener(
    val fragment: AnalysisTabFragment,
    val id: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> {
                val activity = fragment.activity
                // A missing or finishing activity skips the navigation, the card refresh and the
                // event log.
                if (activity == null || activity.isFinishing) {
                    return
                }

                val simpleCtx: Context = fragment.requireContext()
                val intent: Intent =
                    ComparativeDataActivity.newIntent(simpleCtx, pageSource = "home_analysis")
                fragment.startActivity(intent)
                fragment.refreshInsightsCard()
                Blaster.logEvent("button_click_home_insight_center", null)
            }
            1 -> {
                val intent: Intent =
                    GrowthActivity.createIntent(fragment.context, 0, "home_analysis")
                // The screen is started for a result, so its result comes back to this fragment.
                fragment.startActivityForResult(intent, 10400)
                fragment.viewModel.clearChartUnread(0)
                fragment.viewModel.clearChartUnread(1)
                fragment.viewModel.clearChartUnread(2)
            }
            2 -> {
                fragment.binding!!.unitText.visibility = View.GONE
                fragment.binding!!.dividerView.visibility = View.GONE
                fragment.binding!!.headerText.visibility = View.VISIBLE
                // The new label is cleared and the current date is stored as the time the export
                // report was last seen.
                fragment.localPrefs.putBoolean("new_label", false)
                fragment.localPrefs.putString(
                    "export_report_update",
                    SimpleDate.now().toString()
                )
                val simpleCtx: Context = fragment.requireContext()
                val intent: Intent =
                    ReportOptionActivity.createIntent(simpleCtx, "home_analysis")
                fragment.startActivity(intent)
                Blaster.logEventWithParam("button_click_export_report", "page_source", "home_analysis")
            }
            3 -> {
                // Without a context, nothing below runs, so the badge views and the weekly report
                // pref stay unchanged.
                val ctx = fragment.context ?: return
                val babyId: Long = fragment.viewModel.babyId
                val intent = Intent(ctx, WeeklyReportListActivity::class.java)
                intent.putExtra("com.weldetra.android.baby.arg_baby_id", babyId)
                intent.putExtra("com.weldetra.android.baby.arg_page_source", "home_analysis")
                ctx.startActivity(intent)
                // The binding is read with !! and throws if it is null.
                fragment.binding!!.lastSubtitle.visibility = View.GONE
                fragment.binding!!.footnoteText.visibility = View.VISIBLE
                fragment.localPrefs.putBoolean("analysis_weekly_report", false)
                Blaster.logEvent("button_click_analysis_page_weekly_report", null)
            }
            4 -> {
                val preCtx = fragment.context
                if (preCtx != null) {
                    val simpleCtx: Context = fragment.requireContext()
                    val intent: Intent =
                        ActAnalysisActivity.createIntent(simpleCtx, "home_analysis", 0)
                    preCtx.startActivity(intent)
                }
                // The key is per baby: babyId 42 gives
                // "com.weldetra.android.dashboard_unread_activity42". Unlike case 3, it is cleared
                // even when there is no context.
                fragment.localUserPrefs.putBoolean(
                    "com.weldetra.android.dashboard_unread_activity" + fragment.viewModel.babyId,
                    false
                )
                fragment.binding!!.dashboardBinding.contentLayout.visibility = View.GONE
                fragment.binding!!.dashboardBinding.emptyLayout.visibility = View.VISIBLE
            }
            else -> {
                // Any id other than 0 to 4 lands here and opens feeding analysis.
                fragment.binding!!.infoText.visibility = View.GONE
                fragment.binding!!.noteText.visibility = View.VISIBLE
                fragment.localUserPrefs.setFeedingAnalysisUpdated(fragment.viewModel.babyId, false)
                val simpleCtx: Context = fragment.requireContext()
                val intent: Intent =
                    FeedingAnalysisActivity.createScrollIntent(simpleCtx, "home_analysis", false)
                fragment.startActivity(intent)
            }
        }
    }
}
