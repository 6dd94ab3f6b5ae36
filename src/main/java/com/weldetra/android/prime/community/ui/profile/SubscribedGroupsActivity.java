/*
 * Shows the groups a given author has subscribed to. The author arrives as a JSON extra built by
 * createIntent. onCreate decodes it, titles the action bar with the author's first name, hosts a
 * group list fragment backed by a loader for that author's id, and logs a page impression.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.loader.SubscribedGroupsLoader;
import com.weldetra.android.prime.community.ui.GroupListFragment;
import com.weldetra.android.prime.community.ui.ListItemLoaderFragment;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.log.Blaster;
import com.google.gson.Gson;

import java.util.HashMap;

public class SubscribedGroupsActivity extends PrimeBaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.community_empty_container);

    Intent intent = getIntent();
    String keyAuthor = intent.getStringExtra("keyAuthor");
    // Without the extra there is no author to show, so the activity closes at once, and return
    // stops the rest of onCreate from running.
    if (TextUtils.isEmpty(keyAuthor)) {
      finish();
      return;
    }
    final Author tgtAuthor = new Gson().fromJson(keyAuthor, Author.class);

    ActionBar bar = getSupportActionBar();
    bar.setTitle(getString(R.string.community_profile_user_groups_title, tgtAuthor.getFirstName()));
    bar.setDisplayHomeAsUpEnabled(true);

    // On recreation the fragment manager restores the existing fragment, so a new one is added
    // only on first creation; otherwise two lists would stack in the container.
    if (savedInstanceState == null) {
      GroupListFragment fragment = new GroupListFragment();
      fragment.setArguments(ListItemLoaderFragment.createArguments(new SubscribedGroupsLoader(tgtAuthor.getId()),
          new PageInfo(11, "")));
      getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }

    // Logged on every onCreate, recreations included, with the target user's id captured by the
    // anonymous map.
    Blaster.log("page_impression_subscribed_group_page",
        new HashMap<String, String>() {{
          put("tgt_user_id", String.valueOf(tgtAuthor.getId()));
        }});
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The action bar's up arrow behaves like the back button.
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Serialises the author with Gson under the same key that onCreate reads back.
   */
  public static Intent createIntent(Context context, Author author) {
    Intent intent = new Intent(context, SubscribedGroupsActivity.class);
    intent.putExtra("keyAuthor", new Gson().toJson(author));
    return intent;
  }
}
