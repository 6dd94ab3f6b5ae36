/*
 * Shows the groups of one category. The category id and name travel as intent extras written by
 * createIntent. The name titles the action bar, and on first creation a GroupListFragment is added
 * with a CategoryGroupLoader for that id and a PageInfo built from 5 and the name. A missing or
 * zero id closes the screen at once.
 */
package com.weldetra.android.prime.community.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.MenuItem;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.loader.CategoryGroupLoader;
import com.weldetra.android.prime.community.ui.utils.PageInfo;

public class CategoryActivity extends PrimeBaseActivity {
  private static final String KEY_CAT_ID = "keyCatId";
  private static final String KEY_CAT_NAME = "keyCatName";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.community_empty_container);

    Intent intent = getIntent();
    // Defaults to 0 when the extra is absent, and the check below treats 0 as no category.
    long catId = intent.getLongExtra(KEY_CAT_ID, 0);
    String catName = intent.getStringExtra(KEY_CAT_NAME);

    ActionBar actionBar = getSupportActionBar();
    actionBar.setTitle(catName);
    actionBar.setDisplayHomeAsUpEnabled(true);

    if (catId == 0) {
      // finish does not end onCreate early; the else branch is what keeps the fragment from being
      // added.
      finish();
    } else {
      if (savedInstanceState == null) {
        GroupListFragment fragment = new GroupListFragment();
        fragment.setArguments(ListItemLoaderFragment.createArguments(
            new CategoryGroupLoader(catId),
            new PageInfo(5, catName)));

        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
      }
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        // Returning true marks Up as handled, so the superclass is skipped for it.
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Writes the same two extra keys that onCreate reads, so callers should build the intent here to
   * keep the keys in step.
   */
  public static Intent createIntent(Context context, long catId, String catName) {
    Intent i = new Intent(context, CategoryActivity.class);
    i.putExtra(KEY_CAT_ID, catId);
    i.putExtra(KEY_CAT_NAME, catName);
    return i;
  }

}
