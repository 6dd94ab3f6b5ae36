/*
 * Hosts a single list screen of blocked users: it inflates an empty container layout, titles the
 * action bar with the blocking string and adds a UserListFragment fed by a BlockedUserLoader and a
 * PageInfo built from 16 and an empty string. The Up button closes the screen.
 */
package com.weldetra.android.prime.community.ui;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.MenuItem;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.loader.BlockedUserLoader;
import com.weldetra.android.prime.community.ui.utils.PageInfo;

/**
 * Activity to show blocked users
 */
public class BlockedUserListActivity extends PrimeBaseActivity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.community_empty_container);

    ActionBar actionBar = this.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(R.string.blocking);

      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    // The fragment is added only on first creation, because on restore the fragment manager
    // re-creates the one already added, and adding again would stack a second list in the
    // container.
    if (savedInstanceState == null) {
      UserListFragment userListFragment = new UserListFragment();
      userListFragment.setArguments(ListItemLoaderFragment.createArguments(new BlockedUserLoader(), new PageInfo(
          16, "")));

      getSupportFragmentManager().beginTransaction().add(R.id.container, userListFragment).commit();
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        this.finish();
        break;
      default:
        break;
    }
    // The superclass still runs after finish, so it sees every item, including Up.
    return super.onOptionsItemSelected(item);
  }
}
