/*
 * Hosts the solid-food analysis screen: a tab bar over a pager with one page for each Period
 * entry, showing daily, weekly and monthly fragments. onCreate builds the view binding by hand,
 * connects the pager to its adapter and tabs, then opens the tab given in the intent. The week
 * passed to createIntent is stored in defaultWeek and later handed to the weekly page as a
 * fragment argument. The menu finishes the screen or opens the report options, and each resume
 * logs a page impression with the intent's source.
 */
package com.weldetra.android.baby.ui.dailyLog.solid.analysis

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ActivitySolidAnalysisBinding
import com.weldetra.android.baby.ui.dailyLog.Period
import com.weldetra.android.baby.ui.report.ReportOptionActivity
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.log.Blaster
import com.google.android.material.tabs.TabLayout

@StabilityInferred(parameters = 0)
class SolidAnalysisActivity : BaseActivity() {
  companion object {
    private const val ARG_DEFAULT_TAB = "arg_default_tab"
    private const val ARG_DEFAULT_WEEK = "arg_default_week"
    private const val ARG_SOURCE = "arg_default_pagesource"
    private const val DEFAULT_TAB = 0
    /**
     * Always opens the weekly tab (index 1); defaultWeek reaches only the weekly fragment, and
     * pageSource is read back in onResume for logging.
     */
    fun createIntent(context: Context?, defaultWeek: Int, pageSource: String): Intent {
      val intent = Intent(context, SolidAnalysisActivity::class.java)
      intent.putExtra(ARG_DEFAULT_TAB, 1)
      intent.putExtra(ARG_DEFAULT_WEEK, defaultWeek)
      intent.putExtra(ARG_SOURCE, pageSource)
      return intent
    }
  }

  private lateinit var binding: ActivitySolidAnalysisBinding
  /**
   * Stays -1 when the intent carries no week, and that value is still passed to the weekly
   * fragment.
   */
  private var defaultWeek: Int = -1

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    defaultWeek = intent.getIntExtra(ARG_DEFAULT_WEEK, -1)
    // The binding is assembled from views found by ID; a missing tabs or pager view throws at once
    // rather than failing later.
    val view = layoutInflater.inflate(R.layout.activity_solid_analysis, null, false)
    val tabs = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabs)
      ?: throw NullPointerException(
        "Missing required view with ID: " + view.resources.getResourceName(R.id.tabs))
    val viewPager = ViewBindings.findChildViewById<ViewPager>(view, R.id.view_pager)
      ?: throw NullPointerException(
        "Missing required view with ID: " + view.resources.getResourceName(R.id.view_pager))
    val root = view as LinearLayoutCompat
    binding = ActivitySolidAnalysisBinding(root, tabs, viewPager)
    setContentView(root)
    setTitle(R.string.title_activity_solid_analysis)
    if (supportActionBar != null) {
      supportActionBar!!.setDisplayShowTitleEnabled(true)
    }
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    binding.analysisPager.adapter = AnalysisFragmentAdapter(supportFragmentManager)
    binding.tabLayout.setupWithViewPager(binding.analysisPager)

    // Intents not built by createIntent fall back to tab 0, the daily page.
    val defaultTab = intent.getIntExtra(ARG_DEFAULT_TAB, DEFAULT_TAB)

    binding.analysisPager.currentItem = defaultTab
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.menu_solid_analysis, menu)
    return true
  }

  /**
   * Returns true for every item, including ones neither branch handles.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        finish()
      }
      R.id.action_export -> {
        // The export screen gets a fixed report name for this analysis.
        val activity = ReportOptionActivity.createIntent(this, "Solids Analysis")
        startActivity(activity)
      }
    }
    return true
  }

  /**
   * With this behavior, only the page being shown is moved to the resumed state; neighbouring
   * pages stay started.
   */
  inner class AnalysisFragmentAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int {
      // The page count follows the number of Period entries, while getItem and getPageTitle handle
      // positions 0 to 2.
      return Period.values().size
    }

    override fun getItem(position: Int): Fragment {
      return when (position) {
        0 -> {
          SolidAnalysisDailyFragment()
        }
        1 -> {
          val frag = SolidAnalysisWeeklyOrMonthlyFragment()
          val bundle = Bundle()
          // The weekly page gets period 1 and the default week; the monthly page below gets period
          // 2 and no week.
          bundle.putInt("period", 1)
          bundle.putInt("week", defaultWeek)
          frag.arguments = bundle
          frag
        }
        2 -> {
          val frag = SolidAnalysisWeeklyOrMonthlyFragment()
          val bundle = Bundle()
          bundle.putInt("period", 2)
          frag.arguments = bundle
          frag
        }
        else -> throw Exception("wrong adapter")
      }
    }

    override fun getPageTitle(position: Int): CharSequence {
      return when (position) {
        0 -> getString(R.string.period_daily)
        1 -> getString(R.string.period_weekly)
        2 -> getString(R.string.period_monthly)
        else -> ""
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, not only on first creation; the source is null when the intent has no
    // source extra.
    Blaster.log("page_impression_solids_dashboard",
      "page_source", intent.getStringExtra(ARG_SOURCE))
  }
}
