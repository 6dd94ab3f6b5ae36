/*
 * Hosts community search: three result pages (topics, comments, groups) sit in a ViewPager with
 * sliding tabs, and each is fed by a search loader that this activity owns and exposes through
 * SearchLoaderProvider. A search intent, whether it arrives in onCreate or in onNewIntent, writes
 * the query into all three loaders and asks the pager to rebuild its pages. The loaders survive
 * recreation through the saved-instance Bundle. The toolbar's SearchView is styled through
 * framework view ids and reflection, and is prefilled with the current query.
 */
package com.weldetra.android.prime.community.ui.search;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;

import butterknife.ButterKnife;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.loader.SearchCommentsLoader;
import com.weldetra.android.prime.community.loader.SearchGroupsLoader;
import com.weldetra.android.prime.community.loader.SearchTopicsLoader;
import com.weldetra.android.prime.community.ui.ListItemLoaderFragment;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.android.prime.ui.widget.SlidingTabLayout;
import com.weldetra.log.Blaster;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * As a search activity, it keeps the search loaders for the keyword.
 * Besides, it manages the fragments displaying search results via ViewPager.
 */
public class CommunitySearchActivity extends PrimeBaseActivity implements SearchLoaderProvider {

  ViewPager viewPager;
  SlidingTabLayout tabLayout;
  Toolbar toolbar;

  MySearchPageAdapter pageAdapter;

  /**
   * These loaders are owned here and shared with the pager adapter and, via SearchLoaderProvider,
   * with the page fragments. They are restored from and saved to the Bundle under keys that
   * onCreate and onSaveInstanceState must keep matching.
   */
  SearchTopicsLoader topicsLoader;
  SearchCommentsLoader commentsLoader;
  SearchGroupsLoader groupsLoader;

  /**
   * Maps pager positions 0, 1 and 2 to the topics, comments and groups pages, so getPageTitle,
   * getCount and getItem must stay in step on this order.
   */
  private final class MySearchPageAdapter extends FragmentPagerAdapter {

    SearchTopicsLoader topicsLoader;
    SearchCommentsLoader commentsLoader;
    SearchGroupsLoader groupsLoader;

    public MySearchPageAdapter(FragmentManager fm, SearchTopicsLoader topicsLoader,
        SearchCommentsLoader commentsLoader, SearchGroupsLoader groupsLoader) {
      super(fm);
      this.topicsLoader = topicsLoader;
      this.commentsLoader = commentsLoader;
      this.groupsLoader = groupsLoader;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      String title = null;
      // Positions other than 0 to 2 fall through and return a null title.
      switch(position) {
        case 0:
          title = getString(R.string.community_search_page_topic);
          break;
        case 1:
          title = getString(R.string.community_search_page_comment);
          break;
        case 2:
          title = getString(R.string.community_search_page_group);
          break;
      }
      return title;
    }

    @Override
    public int getCount() {
      return 3;
    }

    @Override
    public Fragment getItem(int position) {
      // The topics and comments pages get their arguments from newInstance, while the groups page
      // is built here directly with ListItemLoaderFragment arguments for the groups loader.
      ListItemLoaderFragment<?> f = null;
      switch(position) {
        case 0:
          f = SearchedTopicsPageFragment.newInstance(topicsLoader);
          break;
        case 1:
          f = SearchedCommentsPageFragment.newInstance(commentsLoader);
          break;
        case 2:
          f = new SearchedGroupsPageFragment();
          f.setArguments(ListItemLoaderFragment.createArguments(groupsLoader, new PageInfo(19, "")));
          break;
      }
      return f;
    }

    @Override
    public int getItemPosition(Object object) {
      // Reporting every page as gone makes notifyDataSetChanged in handleSearchIntent tear down
      // and rebuild each page, instead of keeping the views built for the old keyword.
      return POSITION_NONE;
    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.community_search);
    // After recreation the loaders come back from the Bundle with their keyword; on a fresh start
    // each begins with an empty keyword until a search intent sets one.
    if (savedInstanceState != null) {
      topicsLoader = savedInstanceState.getParcelable("searchTopicsLoader");
      commentsLoader  = savedInstanceState.getParcelable("searchCommentsLoader");
      groupsLoader  = savedInstanceState.getParcelable("searchGroupsLoader");
    } else {
      topicsLoader = new SearchTopicsLoader("");
      commentsLoader  = new SearchCommentsLoader("");
      groupsLoader  = new SearchGroupsLoader("");
    }

    toolbar = ButterKnife.findById(this, R.id.toolbar);
    tabLayout = ButterKnife.findById(this, R.id.tabs);
    viewPager = ButterKnife.findById(this, R.id.pager);

    // getSupportActionBar returns the toolbar only after setSupportActionBar, so this order
    // matters.
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().show();

    // Tabs use a custom layout with the title in R.id.tab_title
    tabLayout.tabViewLayoutId = R.layout.community_search_tab;
    tabLayout.tabViewTextViewId = R.id.tab_title;
    // The indicator is white, and divider color 0 is fully transparent, so no dividers show.
    final int color = getResources().getColor(R.color.white);
    tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
      @Override public int getIndicatorColor(int position) { return color; }
      @Override public int getDividerColor(int position) { return 0; }
    });
    tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {
      }
      @Override public void onPageSelected(int value) {
      }
      @Override public void onPageScrollStateChanged(int value) {
      }
    });

    // The adapter must exist before handleSearchIntent runs, because that method writes the
    // keywords through pageAdapter.
    pageAdapter = new MySearchPageAdapter(getSupportFragmentManager(), topicsLoader, commentsLoader, groupsLoader);
    viewPager.setAdapter(pageAdapter);
    tabLayout.setViewPager(viewPager);

    // A caller can choose the starting tab with an int extra. Without it the topics page (0)
    // shows, and ViewPager clamps values outside 0 to 2 to the nearest page.
    int initPage = getIntent().getIntExtra("KEY_INIT_PAGE", 0);
    viewPager.setCurrentItem(initPage);

    toolbar.setBackgroundResource(R.drawable.search_bar_bg);

    handleSearchIntent(getIntent());
  }

  @Override public SearchTopicsLoader getTopicsLoader() {
    return topicsLoader;
  }

  @Override public SearchCommentsLoader getCommentsLoader() {
    return commentsLoader;
  }

  @Override public SearchGroupsLoader getGroupsLoader() {
    return groupsLoader;
  }

  @Override
  protected void onNewIntent(Intent intent) {
    // Replacing the stored intent lets onCreateOptionsMenu, which reads the query from getIntent,
    // see the latest search rather than the first one.
    setIntent(intent);
    handleSearchIntent(intent);
  }

  private void handleSearchIntent(Intent intent) {
    // Other actions leave the loaders untouched. A missing QUERY extra gives null, which is then
    // written to all three keywords and logged.
    if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
      String query = intent.getStringExtra(SearchManager.QUERY);
      pageAdapter.topicsLoader.keyword = query;
      pageAdapter.commentsLoader.keyword = query;
      pageAdapter.groupsLoader.keyword = query;
      pageAdapter.notifyDataSetChanged();

      HashMap<String, String> blast = new HashMap<>();
      blast.put("keyword", query);
      Blaster.log("button_click_do_search", blast);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.community_search, menu);
    // Get the SearchView and set the searchable configuration
    SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
    // The SearchView is the menu item's action view, and it takes its searchable configuration
    // from this activity's own component entry.
    SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
    searchView.setSearchableInfo(
        searchManager.getSearchableInfo(getComponentName()));
    // The view is shown expanded and focused so the user can type at once.
    searchView.setIconifiedByDefault(false);
    searchView.setFocusable(true);
    searchView.requestFocusFromTouch();

    // Capping the width at the full display width in pixels lets the field stretch across the
    // toolbar instead of stopping at the default maximum.
    Point p = new Point();
    getWindowManager().getDefaultDisplay().getSize(p);
    searchView.setMaxWidth(p.x);

    // Each step below depends on the earlier ones. A reflection exception is printed and skips the
    // rest of the block, so the later styling and the prefilled keyword are not applied.
    try {
      // remove search icon on the left
      ImageView searchIcon = (ImageView) searchView.findViewById(searchView.getResources()
          .getIdentifier("android:id/search_mag_icon", null, null));
      searchIcon.setLayoutParams(new LinearLayout.LayoutParams(0, 0));

      // hint with a search icon sized to the text
      View autoCompleteTextView = searchView.findViewById(searchView.getResources()
          .getIdentifier("android:id/search_src_text", null, null));
      Class<?> autoCompleteTextViewClass =
          Class.forName("android.widget.SearchView$SearchAutoComplete");

      // There are two leading spaces because the ImageSpan on index 1 to 2 replaces the second
      // space with the icon, which leaves one space before the icon and the title text right after
      // it.
      SpannableStringBuilder hintWithIcon = new SpannableStringBuilder("  ");
      hintWithIcon.append(getString(R.string.community_search_menu_title));
      Drawable icon = getResources().getDrawable(R.drawable.ic_community_search);
      Method getTextSizeMethod = autoCompleteTextViewClass.getMethod("getTextSize");
      Float autoCompleteTextViewTextSize = (Float) getTextSizeMethod.invoke(autoCompleteTextView);
      // The icon edge is 1.25 times the text size, truncated to int; for example, 32.0 px text
      // gives a 40 px square icon.
      int textSize = (int) (autoCompleteTextViewTextSize * 1.25);
      if (icon != null) {
        icon.setBounds(0, 0, textSize, textSize);
      }
      hintWithIcon.setSpan(new ImageSpan(icon), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      Method setHintMethod = autoCompleteTextViewClass.getMethod("setHint",
          CharSequence.class);
      setHintMethod.invoke(autoCompleteTextView, hintWithIcon);

      // transparent background
      View searchPlate = searchView.findViewById(searchView.getContext().getResources()
          .getIdentifier("android:id/search_plate", null, null));
      if (searchPlate != null) {
        searchPlate.setBackgroundResource(R.color.transparent);
      }
      View submitArea = searchView.findViewById(searchView.getContext().getResources()
          .getIdentifier("android:id/submit_area", null, null));
      if (submitArea != null) {
        submitArea.setBackgroundResource(R.color.transparent);
      }

      // show the current keyword
      AutoCompleteTextView clearable = (AutoCompleteTextView) autoCompleteTextView;
      // The query from the current intent is put into the field so the keyword stays visible after
      // a search.
      String query = getIntent().getStringExtra(SearchManager.QUERY);
      if (query != null) {
        clearable.setText(query);
      }
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }

    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Up navigation only finishes this activity; any other item returns false without reaching the
    // base class.
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
    }
    return false;
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // The loaders are stored as Parcelables under the same keys that onCreate reads, so their
    // keywords survive recreation.
    super.onSaveInstanceState(outState);
    outState.putParcelable("searchTopicsLoader", topicsLoader);
    outState.putParcelable("searchCommentsLoader", commentsLoader);
    outState.putParcelable("searchGroupsLoader", groupsLoader);
  }

}
