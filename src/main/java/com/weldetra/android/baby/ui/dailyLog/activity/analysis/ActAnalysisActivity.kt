/*
 * Hosts a three-tab analysis screen (daily, weekly, monthly) in a ViewPager linked to a TabLayout.
 * Callers build the launching Intent with createIntent, and onCreate reads its extras back: the
 * tab to open and a week value that is handed only to the weekly page as a fragment argument.
 * onResume logs the source string extra as a page impression each time the screen resumes.
 */
package com.weldetra.android.baby.ui.dailyLog.activity.analysis

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ActivityActTrackerBinding
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.log.Blaster

class ActAnalysisActivity : BaseActivity() {
  companion object {
    private const val KEY_PAGE_SOURCE = "activity.analysis.key.page.source"
    private const val KEY_PAGE_TAB = "activity.analysis.key.page.tab"
    private const val KEY_PAGE_WEEK = "activity.analysis.key.page.week"

    fun createIntent(context: Context, pageSource: String, tab: Int): Intent {
      val intent = Intent(context, ActAnalysisActivity::class.java)
      intent.putExtra(KEY_PAGE_SOURCE, pageSource)
      intent.putExtra(KEY_PAGE_TAB, tab)
      // The week extra is always 0 when launched through here; onCreate falls back to -1 only when
      // the extra is absent.
      intent.putExtra(KEY_PAGE_WEEK, 0)
      return intent
    }
  }

  private lateinit var binding: ActivityActTrackerBinding

  private var week = -1

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityActTrackerBinding.inflate(layoutInflater)
    week = intent.getIntExtra(KEY_PAGE_WEEK, -1)
    setContentView(binding.rootLayout)
    setSupportActionBar(binding.toolbar)
    showHomeUpButton()

    setTitle(R.string.activity_analysis_title)

    val fragmentAdapter = AnalysisFragmentAdapter(supportFragmentManager)
    // Set before the adapter is attached so that the weekly page, which getItem creates lazily,
    // finds the value when it builds its arguments.
    fragmentAdapter.week = week
    binding.viewPager.adapter = fragmentAdapter
    binding.tabLayout.setupWithViewPager(binding.viewPager)

    // A missing tab extra opens position 1, the weekly page.
    val position = intent.getIntExtra(KEY_PAGE_TAB, 1)
    binding.viewPager.currentItem = position
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      finish()
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onResume() {
    super.onResume()
    val fromSource = intent.getStringExtra(KEY_PAGE_SOURCE)
    // Runs on every resume, so coming back to this screen logs another impression; a missing
    // source extra is passed as null.
    Blaster.logWithParams("page_impression_activity_analysis_dashboard", "page_source", fromSource)
  }

  private class AnalysisFragmentAdapter internal constructor(fm: FragmentManager) :
      FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    internal var week: Int = -1

    override fun getCount() = 3

    /**
     * Positions other than 0 or 1 yield the monthly page, and getCount keeps positions within
     * 0..2.
     */
    override fun getItem(position: Int): Fragment {
      return when (position) {
        0 -> DailyAnalysisFragment()
        1 -> WeeklyAnalysisFragment().apply {
          arguments = Bundle().apply { putInt(KEY_PAGE_WEEK, week) }
        }
        else -> MonthlyAnalysisFragment()
      }
    }

    override fun getPageTitle(position: Int): CharSequence {
      return when (position) {
        0 -> "DAILY"
        1 -> "WEEKLY"
        else -> "MONTHLY"
      }
    }
  }
}
