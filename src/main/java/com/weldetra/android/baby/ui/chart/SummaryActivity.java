/*
 * Shows a summary screen with two tabs, a chart and a list, both built from the "key.types" string
 * array in the launching intent. The tab opened first is read from the "pref.summary" preference,
 * defaulting to the chart. Whenever the tutorial flag is unset at resume, the summary tutorial is
 * marked finished on a background thread and its activity is opened.
 */
package com.weldetra.android.baby.ui.chart;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.databinding.ChartSummaryActivityBinding;
import com.weldetra.android.baby.logic.TutorialLogic;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.baby.storage.pref.UserPref;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.log.Blaster;
import dagger.android.AndroidInjection;

public class SummaryActivity extends BaseActivity {

  public TutorialLogic tutorialLogic;

  public LocalUserPref localUserPref;

  /**
   * Back and the toolbar home button both just finish, with no confirmation.
   */
  @Override public void onBackPressed() {
    finish();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);

    ChartSummaryActivityBinding chartSummaryActivityBinding =
      DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.chart_summary_activity, null,
          false);
    setContentView(chartSummaryActivityBinding.getRoot());
    setSupportActionBar(chartSummaryActivityBinding.toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    chartSummaryActivityBinding.viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
    chartSummaryActivityBinding.tabs.setupWithViewPager(chartSummaryActivityBinding.viewPager);
    // An index of 0 opens the chart tab, and any other stored value opens the list.
    chartSummaryActivityBinding.viewPager.setCurrentItem(
        localUserPref.prefsSupplier.get().getInt("pref.summary", 0));
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      Blaster.logEvent("button_click_log_summary_close", null);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onPostResume() {
    super.onPostResume();
    // Checked on every post-resume, so the tutorial opens each time until the tutorial logic has
    // written the flag.
    final UserPref userPref = new UserPref(this);
    // bit 2 of the tutorial flags marks the summary chart tutorial as seen
    if ((userPref.getTutorialStatus() & 2L) == 0L) {
      // The flag is written on a new thread so storage work stays off the main thread, while the
      // tutorial starts at once.
      new Thread(() -> tutorialLogic.finishSummaryTutorial()).start();

      Intent intent = new Intent(this, SummaryChartTutorialActivity.class);
      startActivity(intent);
    }
  }

  @Override public void onResume() {
    super.onResume();
    Blaster.logEvent("page_impression_log_summary", null);
  }

  /**
   * Inner (non-static) class because getItem reads the activity's intent.
   */
  public class PagerAdapter extends FragmentPagerAdapter {

    public PagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override public Fragment getItem(int position) {
      // Read per call and null if the extra is missing. The chart gets the array under "keyTypes"
      // and the list under "key.types".
      final String[] types = getIntent().getStringArrayExtra("key.types");
      // Position 0 is the chart and every other position is the list; getCount keeps it to
      // positions 0 and 1.
      switch (position) {
        case 0:
          Bundle chartArgs = new Bundle();
          chartArgs.putBoolean("keyInHome", false);
          chartArgs.putStringArray("keyTypes", types);
          Fragment chart = new SummaryChart();
          chart.setArguments(chartArgs);
          return chart;
        default:
          Fragment list = new SummaryListFragment();
          Bundle listArgs = new Bundle();
          listArgs.putStringArray("key.types", types);
          list.setArguments(listArgs);
          return list;
      }
    }

    @Override public CharSequence getPageTitle(int position) {
      switch (position) {
        case 0:
          return getString(R.string.summary_chart_title);
        default:
          return getString(R.string.summary_list_title);
      }
    }

    @Override public int getCount() {
      return 2;
    }
  }
}
