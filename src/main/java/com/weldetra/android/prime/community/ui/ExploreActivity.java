/*
 * Shows community groups by category. Six fixed text views act as category selectors, and a
 * two-page pager lists the groups of the selected category, sorted by field 0 on the popular page
 * and field 1 on the new page. The category list comes from saved state when there is some,
 * otherwise from GroupService off the main thread, and then the first fetched category is
 * selected. Picking a category updates currentCategoryId, redraws the selectors and replaces the
 * pager adapter. The list and the selected id are saved so a recreated screen needs no refetch.
 */
package com.weldetra.android.prime.community.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.bean.Category;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.loader.ExploredGroupsLoader;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.android.prime.utils.RXUtils;
import com.weldetra.log.Blaster;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class ExploreActivity extends PrimeBaseActivity {

  /**
   * Selector views in display order. Only the first six categories get a view.
   */
  private static final int[] categoryViewIds = {R.id.explore_cat0, R.id.explore_cat1,
      R.id.explore_cat2, R.id.explore_cat3, R.id.explore_cat4, R.id.explore_cat5};

  @Inject GroupService groupService;

  private ViewPager viewPager;
  private TabLayout tabLayout;
  private List<TextView> categoryViews;

  /**
   * Id of the selected category, which is 1 until the service reply or saved state sets it.
   */
  long currentCategoryId = 1;
  List<Category> categories;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    categories = new ArrayList<>();
    setContentView(R.layout.community_explore);
    // Injection has to run before the fetch below uses groupService.
    CommunityComponentGetter.get(this).inject(this);
    setupToolbar();
    setToolbarTitle(R.string.community_explore);

    tabLayout = ButterKnife.findById(this, R.id.explore_tabs);
    tabLayout.setTabMode(TabLayout.MODE_FIXED);

    viewPager = ButterKnife.findById(this, R.id.explore_groups_container);

    categoryViews = new ArrayList<>();
    for (int id : categoryViewIds) {
      TextView view = ButterKnife.findById(this, id);
      Preconditions.checkNotNull(view);
      categoryViews.add(view);
    }

    if (savedInstanceState != null) {
      // Rebuilds the list written by onSaveInstanceState, and the cast expects every saved item to
      // be a Category.
      for (Parcelable parcelable : savedInstanceState.getParcelableArray("CATEGORIES_KEY")) {
        categories.add((Category) parcelable);
      }
      currentCategoryId = savedInstanceState.getLong("CURRENT_CID_KEY", 1);
    }

    if (categories != null && categories.size() > 0) {
      showCategories(categories);
      Category category = getCurrentCategory();
      // If no restored category has the saved id, getCurrentCategory returns null and the pager is
      // left without an adapter.
      if (category != null) {
        setupAdapter(currentCategoryId, category.getDescription(),
            category.getTransparentIntColor(0.1f));
      }
    } else if (categories == null || categories.size() == 0) {
      groupService.getExploredCategories()
          .compose(RXUtils.applySchedulers())
          .subscribe(exploredCategories -> {
            // A missing or empty reply leaves the selectors and pager empty and shows no message.
            if (exploredCategories == null || exploredCategories.getCategories() == null
                || exploredCategories.getCategories().size() == 0) {
              return;
            }
            Category category = exploredCategories.getCategories().get(0);
            currentCategoryId = category.getId();

            showCategories(exploredCategories.getCategories());

            setupAdapter(currentCategoryId, category.getDescription(),
                category.getTransparentIntColor(0.1f));
          }, t -> {
            // Any fetch error only shows a short network error toast.
            Toast.makeText(this, R.string.common_network_error, Toast.LENGTH_SHORT).show();
          });
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Logs a page impression on every resume, including returns from other screens.
    Blaster.log("page_impression_forum_explore");
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    outState.putLong("CURRENT_CID_KEY", currentCategoryId);
    // Saving the list as an array lets onCreate restore the categories without a network call.
    outState.putParcelableArray("CATEGORIES_KEY", categories.toArray(new Category[categories.size()]));
    super.onSaveInstanceState(outState);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
    }

    return false;
  }

  private void showCategories(List<Category> categories) {
    this.categories = categories;

    // With eight categories only indices 0 to 5 are drawn, and with three categories views 3 to 5
    // keep their layout text.
    for (int i = 0; i < this.categories.size() && i < 6; i++) {
      final Category category = this.categories.get(i);
      TextView view = categoryViews.get(i);

      view.setText(category.getName());
      // The selected category is drawn in its own color and disabled, so tapping it does nothing.
      // Every other category gets a click listener.
      if (category.getId() == currentCategoryId) {
        view.setBackgroundColor(category.getTransparentIntColor());
        view.setTextColor(getResources().getColor(R.color.white));
        view.setEnabled(false);
      } else {
        view.setEnabled(true);
        view.setTextColor(getResources().getColor(R.color.black));
        view.setBackgroundColor(getResources().getColor(R.color.transparent));
        view.setOnClickListener(_view -> {
          currentCategoryId = category.getId();
          // Redrawing every selector re-enables the one chosen before and highlights the new
          // choice.
          showCategories(this.categories);
          setupAdapter(currentCategoryId,
              category.getDescription(), category.getTransparentIntColor(0.1f));
          HashMap<String, String> properties = new HashMap<>();
          properties.put("category_id", String.valueOf(currentCategoryId));
          Blaster.log("button_click_forum_click_explore_category", properties);
        });
      }
    }
  }

  /**
   * Replaces the adapter so both pages are rebuilt for the new category. The page index is read
   * first and restored afterwards, so a user on the new page stays there after changing category.
   */
  final void setupAdapter(long categoryId, String categoryDescription, int categoryColor) {
    int currentItem = viewPager.getCurrentItem();
    viewPager.setAdapter(new Adapter(categoryId, categoryDescription, categoryColor));
    tabLayout.setupWithViewPager(viewPager);
    viewPager.setCurrentItem(currentItem);
  }


  /**
   * Linear search of categories for currentCategoryId that returns the first match, or null when
   * none matches.
   */
  private Category getCurrentCategory() {
    Category category = null;
    for (Category _category : categories) {
      if (_category.getId() == (int) currentCategoryId) {
        category = _category;
        break;
      }
    }
    return category;
  }

  /**
   * Pager adapter fixed to one category, and a new instance is made every time the category
   * changes.
   */
  public class Adapter extends FragmentStatePagerAdapter {
    private final long categoryId;
    private final String categoryDescription;
    private final int categoryColor;

    public Adapter(long categoryId, String categoryDescription, int categoryColor) {
      super(getSupportFragmentManager());
      this.categoryId = categoryId;
      this.categoryDescription = categoryDescription;
      this.categoryColor = categoryColor;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final Fragment getItem(int position) {
      // Position 0 maps to sort field 0 and position 1 to field 1, so with a count of 2 each sort
      // order gets exactly one page.
      int sortField = position == 0 ? 0 : 1;
      ExploredGroupsLoader groupsLoader =
          new ExploredGroupsLoader(categoryId, sortField);
      // Every call builds a new loader and fragment, and the adapter passes the category's
      // description and tint to both pages.
      return GroupsInCategoryListFragment.newInstance(groupsLoader, new PageInfo(20, ""),
          categoryDescription, categoryColor);
    }

    @Override
    public final int getCount() {
      return 2;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
      return getString(position == 0 ? R.string.explore_popular : R.string.explore_new);
    }
  }

  public static Intent newIntent(Context context) {
    return new Intent(context, ExploreActivity.class);
  }
}
