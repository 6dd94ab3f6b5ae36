/*
 * Screen that hosts a RecommendedUserListFragment. On first creation it gives the fragment a
 * RecommendedPeopleLoader and a PageInfo as parcelable arguments. It sets the action-bar title,
 * and handles the home button by acting like back.
 */
package com.weldetra.android.prime.community.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.loader.RecommendedPeopleLoader;
import com.weldetra.android.prime.community.ui.utils.PageInfo;

public class RecommendedPeopleActivity extends PrimeBaseActivity {
  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recommended_people);

    ActionBar supportActionBar = getSupportActionBar();

    if (supportActionBar != null) {
      supportActionBar.setTitle(R.string.activity_recommended_people_title);
    }

    initActionBar();

    // Only on first creation. After recreation the fragment manager restores the fragment with its
    // arguments, and adding it again would stack a second copy.
    if (savedInstanceState == null) {
      Fragment recommendedUserListFragment = new RecommendedUserListFragment();
      RecommendedPeopleLoader dataLoader = new RecommendedPeopleLoader();
      PageInfo pageInfo = new PageInfo(18, "");

      Bundle arguments = new Bundle();
      // Passed as parcelables in the arguments Bundle, so the loader and page info survive the
      // fragment being recreated.
      arguments.putParcelable("keyDataLoader", dataLoader);
      arguments.putParcelable("keyPageInfo", pageInfo);
      recommendedUserListFragment.setArguments(arguments);

      getSupportFragmentManager()
        .beginTransaction()
        .add(R.id.content, recommendedUserListFragment)
        .commit();
    }
  }

  @Override public final boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // There is no break, so after onBackPressed control falls into default. The method returns
      // false for every item, even one it handled.
      case android.R.id.home:
        // app icon in action bar clicked; go home
        onBackPressed();
      default:
        break;
    }

    return false;
  }
}
