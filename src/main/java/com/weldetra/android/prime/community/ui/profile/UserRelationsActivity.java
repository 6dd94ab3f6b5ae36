/*
 * Lists either the users a given user follows or that user's followers, chosen by a boolean extra.
 * Both extras come from createIntent. onCreate uses the flag to pick the action bar title, the
 * loader, the page category passed to the list fragment, and the impression event name, so all
 * four always agree.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.MenuItem;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.loader.FollowerLoader;
import com.weldetra.android.prime.community.loader.FollowingLoader;
import com.weldetra.android.prime.community.loader.ItemLoader;
import com.weldetra.android.prime.community.ui.ListItemLoaderFragment;
import com.weldetra.android.prime.community.ui.UserListFragment;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.log.Blaster;

import java.util.HashMap;

public class UserRelationsActivity extends PrimeBaseActivity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.community_empty_container);
    Intent intent = getIntent();
    // getLongExtra returns 0 when the extra is absent, so a 0 id is treated as missing and the
    // activity finishes without building any UI.
    final long userId = intent.getLongExtra("keyUserId", 0);
    if (userId == 0) {
      finish();
      return;
    }

    // If the flag is absent it defaults to false, which shows followers.
    final boolean isFollowing = intent.getBooleanExtra("keyIsFollowing", false);
    ActionBar bar = getSupportActionBar();
    bar.setTitle(isFollowing ? R.string.community_title_followings : R.string.community_title_followers);
    bar.setDisplayHomeAsUpEnabled(true);
    // The fragment is added only on first creation, because after recreation the fragment manager
    // restores the existing one.
    if (savedInstanceState == null) {
      UserListFragment fragment = new UserListFragment();
      // Following uses FollowingLoader with category 13 and followers use FollowerLoader with 12;
      // both load by the same user id.
      ItemLoader loader = (isFollowing ? new FollowingLoader(userId) : new FollowerLoader(userId));
      int pageInfoCategory = isFollowing ? 13 : 12;
      fragment.setArguments(ListItemLoaderFragment.createArguments(loader, new PageInfo(pageInfoCategory, "")));
      getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }

    // An impression is logged on every onCreate, recreations included, with the event name chosen
    // by the same flag.
    if (isFollowing) {
      Blaster.log("page_impression_following_page",
          new HashMap<String, String>() {{
            put("tgt_user_id", String.valueOf(userId));
          }});
    } else {
      Blaster.log("page_impression_follower_page",
          new HashMap<String, String>() {{
            put("tgt_user_id", String.valueOf(userId));
          }});
    }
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
   * Puts both keys that onCreate reads. The id must be non-zero or the activity closes at once.
   */
  public static Intent createIntent(Context context, long userId, boolean isFollowing) {
    Intent intent = new Intent(context, UserRelationsActivity.class);
    intent.putExtra("keyUserId", userId);
    intent.putExtra("keyIsFollowing", isFollowing);
    return intent;
  }
}
