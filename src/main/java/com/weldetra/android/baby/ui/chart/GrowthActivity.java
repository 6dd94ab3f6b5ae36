/*
 * Hosts the growth screen: a toolbar, a four-tab pager of three charts and one data list, and an
 * add button. The intent from createIntent carries the starting tab and a page-source label. The
 * tab is applied only on a fresh start, and the label is attached to every page-impression event.
 * A GrowthDataUpdatedEvent marks the result OK and, when the current chart has a changed date, is
 * reposted as a RequestFocusEvent for the chart fragments. onResume also counts each visit in the
 * review-card trigger prefs.
 */
package com.weldetra.android.baby.ui.chart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.getbase.floatingactionbutton.AddFloatingActionButton;
import com.weldetra.android.auto.pref.BasePrefs;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.data.Constant;
import com.weldetra.android.baby.event.GrowthDataUpdatedEvent;
import com.weldetra.android.baby.logic.GrowthLogHelper;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.baby.triggerpref.reviewcard.ReviewCardTriggerPref;
import com.weldetra.android.baby.ui.growth.GrowthDataListFragment;
import com.weldetra.android.baby.ui.report.ReportOptionActivity;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.ratchet.customtabs.CustomTabActivityHelper;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.log.Blaster;
import com.google.android.material.tabs.TabLayout;

import dagger.android.AndroidInjection;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import javax.inject.Inject;

public class GrowthActivity extends BaseActivity {

  /**
   * Tab index 0, the weight chart, used when the intent carries no chart type.
   */
  public static final int defaultChartType = 0;

  /**
   * Assigned in onCreate and read by onEvent and onResume, so both depend on onCreate having run
   * first.
   */
  public ViewPager viewPager;

  @Inject public GrowthLogHelper growthLogHelper;

  @Inject public LocalClient localClient;

  /**
   * selectedTab should lie in 0 to 3 to match GrowthAdapter's positions. pageSource is read back
   * on every impression by trackPageImpression.
   */
  public static Intent createIntent(Context context, int selectedTab, String pageSource) {
    Intent intent = new Intent(context, GrowthActivity.class);
    intent.putExtra("keyChartType", selectedTab);
    intent.putExtra("keyPageSource", pageSource);
    return intent;
  }

  /**
   * Tabs 0 to 3 map to weight, height, headcirc and growth_data_list. Any other index still logs
   * its number with an empty name: tab 5 gives baby_data_name "" and tab_index "5". page_source is
   * null if the launching intent lacked it.
   */
  public final void trackPageImpression(int selectedTab) {
    HashMap<String, String> params = new HashMap<>();
    String val;
    switch (selectedTab) {
      case 0: val = "weight"; break;
      case 1: val = "height"; break;
      case 2: val = "headcirc"; break;
      case 3: val = "growth_data_list"; break;
      default: val = "";
    }
    params.put("baby_data_name", val);
    params.put("tab_index", String.valueOf(selectedTab));
    params.put("page_source", getIntent().getStringExtra("keyPageSource"));
    Blaster.logEvent("page_impression_growth_chart", params);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate, as the Dagger Android pattern expects, so
    // growthLogHelper and localClient are set before anything restored by the superclass can use
    // them.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.chart_growth_activity);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setHomeButtonEnabled(true);
    getSupportActionBar().setTitle(R.string.home_growth_chart_title);

    TabLayout tabLayout = findViewById(R.id.tabs);
    viewPager = findViewById(R.id.view_pager);
    viewPager.setAdapter(new GrowthAdapter(getSupportFragmentManager()));
    tabLayout.setupWithViewPager(viewPager);

    // On recreation the pager restores its own page, so the intent's tab is applied only when
    // there is no saved state.
    if (savedInstanceState == null) {
      int chartType = getIntent().getIntExtra("keyChartType", defaultChartType);
      viewPager.setCurrentItem(chartType);
    }

    // The listener is added after setCurrentItem, so the initial jump to the intent's tab logs
    // nothing here. onResume logs that first impression instead.
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        trackPageImpression(position);
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });

    BabyPref babyPref = new BabyPref(this);
    String birthday = babyPref.getBirthday("");
    AddFloatingActionButton addButton =
        findViewById(R.id.add_button);
    // With no birthday saved, the add button is greyed out and only shows a long toast. It never
    // opens the log screen in that case.
    if (TextUtils.isEmpty(birthday)) {
      addButton.setColorNormalResId(R.color.grey_250);
      addButton.setColorPressedResId(R.color.grey_250);
      addButton.setOnClickListener(new OnSingleClickListener() {
        @Override public void onSingleClick(View v) {
          postPairOnUiThread(R.string.growth_log_baby_is_not_born, Toast.LENGTH_LONG);
        }
      });
    } else {
      addButton.setOnClickListener(new OnSingleClickListener() {
        @Override public void onSingleClick(View v) {
          startActivity(GrowthLogActivity.Companion.createIntentForToday(GrowthActivity.this,
              "growthactivity_clickAdd"));
          Blaster.logEvent("button_click_growth_data_add", null);
        }
      });

      // Ask once per baby for birth data when none has been entered yet
      BasePrefs localPref = new LocalUserPref(this);
      long babyId = babyPref.getBabyId(0);
      // The prompt needs all of these: this baby's flag unset, no ethnicity, and birth weight,
      // birth height and birth head each at or below 0. Because 0 is the default when a value is
      // missing, "never saved" counts the same as a zero value.
      if (!localPref.getBoolean("glow.growth.pop_" + babyId, false) &&
          TextUtils.isEmpty(babyPref.getEthnicity()) &&
          babyPref.getBirthWeight(0) <= 0 &&
          babyPref.getBirthHeight(0) <= 0) {
        float birthHead;
        synchronized (BabyPref.lock) {
          birthHead = babyPref.getFloat("birth_head", 0.0F);
        }
        if (birthHead <= 0) {
          // The flag is written before the dialog is built. A dismissed prompt therefore stays
          // dismissed for this baby id.
          localPref.putBoolean("glow.growth.pop_" + babyId, true);
          new BirthDataDialog(this, growthLogHelper, localClient);
          Blaster.logEvent("page_impression_dialog_growth_birth_data", null);
        }
      }
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the options menu from XML
    super.onCreateOptionsMenu(menu);
    MenuInflater infl = getMenuInflater();
    infl.inflate(R.menu.menu_info, menu);
    return true;
  }

  /**
   * Only the three chart tabs look up a changed date, keyed weight, height or headcirc. On the
   * list tab (3), or when the map has no entry for the current chart, nothing is posted. For
   * example, on tab 1 a map whose "height" entry holds a date label posts RequestFocusEvent(1,
   * that label). The result is set to OK either way.
   */
  public void onEvent(GrowthDataUpdatedEvent event) {
    setResult(RESULT_OK);
    int currentTab = viewPager.getCurrentItem();
    String logDate = null;
    switch (currentTab) {
      case 0:
        logDate = event.getChangedMap().get("weight");
        break;
      case 1:
        logDate = event.getChangedMap().get("height");
        break;
      case 2:
        logDate = event.getChangedMap().get("headcirc");
        break;
    }
    if (TextUtils.isEmpty(logDate)) {
      return;
    }
    EventBus.getDefault().post(new RequestFocusEvent(currentTab, logDate));
  }

  /**
   * Home logs a close event and finishes the activity. Info opens the chart guide in a custom tab.
   * Export opens report options with page source "growth chart". Other items fall back to the
   * superclass.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        Blaster.logEvent("button_click_analysis_growth_chart_close", null);
        finish();
        return true;
      case R.id.info:
        Blaster.logEvent("button_click_analysis_growth_chart_info", null);
        CustomTabActivityHelper.openCustomTab(GrowthActivity.this,
            Constant.growthChartGuideUri,
            getString(R.string.growth_chart_guide_title));
        return true;
      case R.id.export:
        String pageSource = "growth chart";
        startActivity(ReportOptionActivity.Companion.createIntent(this, pageSource));
        Blaster.logEventWithParam("button_click_export_report", "page_source", "growth chart");
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Each resume logs the visible tab's impression and raises the stored view counter by one, so 2
   * becomes 3. The counter starts from 0 when unset. This putInt takes the value first and the key
   * second.
   */
  @Override public void onResume() {
    super.onResume();
    trackPageImpression(viewPager.getCurrentItem());
    BasePrefs triggerPrefs = ReviewCardTriggerPref.Companion.create(this);
    triggerPrefs.putInt(triggerPrefs.getInt("key.view.growth.chart.times", 0) + 1,
        "key.view.growth.chart.times");
  }

  public void onEvent(TapLogPromptEditEvent event) {
    startActivity(GrowthLogActivity.Companion.createIntentForToday(this, "home_log"));
  }

  public void onEvent(TapHfaHintEvent event) {
    // The hint string is parsed as HTML. The message view is looked up only after show(), once the
    // dialog has built its views. LinkMovementMethod makes the links inside it tappable.
    AlertDialog alertDialog =
        new AlertDialog.Builder(this)
            .setMessage(Html.fromHtml(getString(R.string.growth_chart_hfa_hint_text)))
            .show();

    TextView message = (TextView) alertDialog.findViewById(android.R.id.message);
    if (message != null) {
      message.setLineSpacing(0, 1.5f); // set line spacing with multiplier 1.5
      message.setMovementMethod(LinkMovementMethod.getInstance());
    }
  }

  /**
   * Fixed at four pages: positions 0 to 2 are GrowthChartFragment for chart types 0 to 2, and
   * position 3 is the data list. Titles are indexed by position into a string-array resource, so
   * that array needs at least four entries.
   */
  public class GrowthAdapter extends FragmentStatePagerAdapter {
    public final String[] tabTitles;

    public GrowthAdapter(FragmentManager fm) {
      super(fm);
      tabTitles = getResources().getStringArray(R.array.growth_chart_tabs);
    }

    @Override public Fragment getItem(int position) {
      switch (position) {
        case 0: return GrowthChartFragment.newInstance(0);
        case 1: return GrowthChartFragment.newInstance(1);
        case 2: return GrowthChartFragment.newInstance(2);
        case 3: return new GrowthDataListFragment();
      }
      // getCount keeps positions within 0 to 3, so the pager never reaches this null.
      return null;
    }

    @Override public CharSequence getPageTitle(int position) {
      return tabTitles[position];
    }

    @Override public int getCount() {
      return 4;
    }
  }

  /**
   * Carries no data. Its handler in GrowthActivity opens the height-for-age hint dialog.
   */
  public static class TapHfaHintEvent {};

  /**
   * Carries no data. Its handler opens the log screen for today with source "home_log".
   */
  public static class TapLogPromptEditEvent {};

  /**
   * The chart fragment whose chartType matches reloads its logs and focuses on dateLabel. Other
   * chart fragments reload without focus.
   */
  public static class RequestFocusEvent {
    public final int chartType;
    public final String dateLabel;

    public RequestFocusEvent(int chartType, String dateLabel) {
      this.chartType = chartType;
      this.dateLabel = dateLabel;
    }
  }
}
