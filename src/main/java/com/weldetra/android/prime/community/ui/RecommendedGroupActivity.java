/*
 * Opens a list of recommended groups of one type under a given title. The type and title come from
 * extras set by createIntent, and a missing type closes the screen. On first creation it adds a
 * GroupListFragment backed by a RecommendedGroupLoader for that type; the fragment manager
 * restores it after recreation. Each resume logs a page impression with the title as the section
 * name.
 */
package com.weldetra.android.prime.community.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.MenuItem;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.data.CommunityConstants;
import com.weldetra.android.prime.community.loader.RecommendedGroupLoader;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.log.Blaster;

import java.util.HashMap;

public class RecommendedGroupActivity extends PrimeBaseActivity {
  private static final String KEY_GROUP_TYPE = "KeyRecommendedGroupType";
  private static final String KEY_TITLE = "KeyRecommendedGroupTitle";

  private int groupType;
  private String title;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.community_empty_container);

    // A missing type extra falls back to INVALID_GROUP_TYPE, which the next check turns into
    // finish().
    groupType = getIntent().getIntExtra(KEY_GROUP_TYPE, CommunityConstants.INVALID_GROUP_TYPE);
    title = getIntent().getStringExtra(KEY_TITLE);
    if (groupType == CommunityConstants.INVALID_GROUP_TYPE) {
      finish();
      return;
    }

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(title);
    }

    showHomeUpButton();

    // The fragment is added only on first creation; after recreation the fragment manager restores
    // it, so adding again would stack a second list.
    if (savedInstanceState == null) {
      GroupListFragment frag = new GroupListFragment();
      frag.setArguments(ListItemLoaderFragment.createArguments(
          new RecommendedGroupLoader(groupType),
          new PageInfo(17, title)
      ));
      getSupportFragmentManager()
          .beginTransaction()
          .add(R.id.container, frag)
          .commit();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The up arrow behaves like Back; every other menu item is left unhandled.
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        break;
      default:
        return false;
    }
    return false;
  }

  @Override
  protected void onResume() {
    super.onResume();

    HashMap<String, String> extra = new HashMap<>();
    // The title is read once in onCreate and may be null when the intent carried no title extra.
    extra.put("section_name", title);
    Blaster.logEvent("page_impression_forum_discover_see_all", extra);
  }

  /**
   * Packs the group type and title under the keys that onCreate reads.
   */
  public static Intent createIntent(Context context, int groupType, String title) {
    Intent intent = new Intent(context, RecommendedGroupActivity.class);
    intent.putExtra(KEY_GROUP_TYPE, groupType);
    intent.putExtra(KEY_TITLE, title);
    return intent;
  }
}
