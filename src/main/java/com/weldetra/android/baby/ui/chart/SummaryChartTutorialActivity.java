/*
 * Walks the user through the summary chart tutorial, one pager page per ChartTutorial step, with a
 * row of dots marking the current page. Tapping a page's title posts ClickNextButton on the
 * default EventBus, and onEvent receives it by that bus's method-name convention. onEvent advances
 * the pager or finishes on the last step. Every page selection updates the dots and logs a
 * one-based step impression.
 */
package com.weldetra.android.baby.ui.chart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.databinding.SummaryTutorialItemBinding;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.base.BaseFragment;
import com.weldetra.log.Blaster;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class SummaryChartTutorialActivity extends BaseActivity {
  public static final int defaultIndex = 0;
  public ViewPager pager;
  public ViewGroup dots;

  /**
   * The step is one-based, so page 0 is logged as "1".
   */
  public final void trackPageImpression() {
    int index = pager.getCurrentItem();
    HashMap<String, String> eventMap = new HashMap<>();
    eventMap.put("page_type", "log summary");
    eventMap.put("step", String.valueOf(index + 1));
    Blaster.logEvent("page_impression_tip_tutorial", eventMap);
  }

  /**
   * Assumes one dot child per page in the same order; only the dot at the current index is
   * selected.
   */
  public final void updateDots() {
    int position = pager.getCurrentItem();
    for (int i = 0; i < dots.getChildCount(); i++) {
      dots.getChildAt(i).setSelected(i == position);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.summary_chart_tutorial);

    pager = (ViewPager) findViewById(R.id.view_pager);
    pager.setAdapter(new Adapter(getSupportFragmentManager()));
    dots = (ViewGroup) findViewById(R.id.dots);
    pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {
      }

      @Override public void onPageSelected(int position) {
        updateDots();
        trackPageImpression();
      }

      @Override public void onPageScrollStateChanged(int state) {
      }
    });
    // Initial call, because the listener fires only when a page is selected, not for the first
    // page shown.
    updateDots();
  }

  public void onEvent(ClickNextButton event) {
    int position = pager.getCurrentItem();
    // With three steps, positions 0 and 1 move forward and position 2 finishes the activity.
    if (position < ChartTutorial.values().length - 1) {
      pager.setCurrentItem(position + 1);
    } else {
      finish();
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Logs the current step on each resume, covering the first page, which never triggers
    // onPageSelected.
    trackPageImpression();
  }

  public static class ClickNextButton {
  }

  public static class Adapter extends FragmentStatePagerAdapter {
    public Adapter(FragmentManager fm) {
      super(fm);
    }

    @Override public int getCount() {
      return ChartTutorial.values().length;
    }

    /**
     * Each page carries only its index, so the order of the ChartTutorial constants is the page
     * order.
     */
    @Override public Fragment getItem(int position) {
      PageFragment fragment = new PageFragment();
      Bundle args = new Bundle();
      args.putInt("com.weldetra.index", position);
      fragment.setArguments(args);
      return fragment;
    }
  }

  public static class PageFragment extends BaseFragment {
    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
      SummaryTutorialItemBinding binding =
          DataBindingUtil.inflate(inflater, R.layout.summary_tutorial_item, container, false);
      Bundle args = getArguments();
      // The index argument must lie within the enum's range; the state adapter recreates pages
      // from these same arguments.
      ChartTutorial chartTutorial = ChartTutorial.values()[args.getInt("com.weldetra.index")];
      binding.bindChartTutorial(chartTutorial);
      binding.titleText.setOnClickListener(new OnSingleClickListener() {
        @Override public void onSingleClick(View v) {
          EventBus.getDefault().post(new ClickNextButton());
        }
      });

      return binding.getRoot();
    }
  }

  public enum ChartTutorial {
    STEP0(R.drawable.summary_tutorial_0, R.string.summary_chart_tutorial0_content,
        R.string.summary_chart_tutorial0_text), STEP1(R.drawable.summary_tutorial_1,
        R.string.summary_chart_tutorial1_content,
        R.string.summary_chart_tutorial1_text), STEP2(R.drawable.summary_tutorial_2,
        R.string.summary_chart_tutorial2_content, R.string.summary_chart_tutorial2_text);

    @DrawableRes public final int drawableId;
    @StringRes public final int textId;
    @StringRes public final int contentId;

    /**
     * The parameter order is drawable, content, text, unlike the field order, so each constant
     * lists its content string before its text string.
     */
    ChartTutorial(int drawableId, int contentId, int textId) {
      this.drawableId = drawableId;
      this.contentId = contentId;
      this.textId = textId;
    }
  }
}
