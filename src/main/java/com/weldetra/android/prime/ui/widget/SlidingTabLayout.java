package com.weldetra.android.prime.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.weldetra.android.prime.community.ui.customizeview.SlidingTabStrip;

/**
 * A row of tabs for a ViewPager, one per page with the page title, over a SlidingTabStrip that
 * draws the selected-tab indicator. Tapping a tab selects its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {
  /** Colors of the indicator under a tab and of the divider after it. */
  public interface TabColorizer {
    int getIndicatorColor(int position);

    int getDividerColor(int position);
  }

  /** Makes the view of one tab; the title is set on it when it is a TextView. */
  public interface TabInflater {
    View createTabView();
  }

  /** A layout for each tab and the id of its title in it (0: plain text views). */
  public int tabViewLayoutId;
  public int tabViewTextViewId;

  private final SlidingTabStrip tabStrip;
  private TabInflater tabInflater;
  private ViewPager viewPager;
  private ViewPager.OnPageChangeListener pageChangeListener;
  private ViewPager.OnPageChangeListener internalPageListener;

  public SlidingTabLayout(Context context) {
    this(context, null);
  }

  public SlidingTabLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setHorizontalScrollBarEnabled(false);
    setFillViewport(true);
    tabStrip = new SlidingTabStrip(context);
    addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
  }

  public void setCustomTabColorizer(TabColorizer tabColorizer) {
    tabStrip.setCustomTabColorizer(tabColorizer);
  }

  public void setTabInflater(TabInflater tabInflater) {
    this.tabInflater = tabInflater;
  }

  /** Also told of the pager's page changes. */
  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    pageChangeListener = listener;
  }

  public void setViewPager(ViewPager viewPager) {
    tabStrip.removeAllViews();
    if (this.viewPager != null) this.viewPager.removeOnPageChangeListener(internalPageListener);
    this.viewPager = viewPager;
    if (viewPager == null) return;
    internalPageListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tabStrip.onPageScrolled(position, positionOffset);
        if (pageChangeListener != null) {
          pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
      }

      @Override
      public void onPageSelected(int position) {
        tabStrip.onPageScrolled(position, 0f);
        View tab = tabStrip.getChildAt(position);
        if (tab != null) smoothScrollTo(tab.getLeft(), 0);
        if (pageChangeListener != null) pageChangeListener.onPageSelected(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);
      }
    };
    viewPager.addOnPageChangeListener(internalPageListener);
    PagerAdapter adapter = viewPager.getAdapter();
    for (int i = 0; i < adapter.getCount(); i++) {
      View tabView;
      TextView titleView;
      if (tabViewLayoutId != 0) {
        tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
        titleView = (TextView) tabView.findViewById(tabViewTextViewId);
      } else {
        tabView = tabInflater != null ? tabInflater.createTabView() : new TextView(getContext());
        titleView = tabView instanceof TextView ? (TextView) tabView : null;
      }
      if (titleView != null) titleView.setText(adapter.getPageTitle(i));
      final int position = i;
      tabView.setOnClickListener(v -> this.viewPager.setCurrentItem(position));
      tabStrip.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }
  }
}
