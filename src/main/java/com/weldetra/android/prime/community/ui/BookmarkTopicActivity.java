/*
 * Shows the current user's bookmarked topics. After injection fills userInfo, it builds an Author
 * from the user's id and passes it to a ChildPageFragment through bookmarkedTopicsArguments,
 * adding that fragment only on first creation. Up acts like Back.
 */
package com.weldetra.android.prime.community.ui;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.MenuItem;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.ui.profile.ChildPageFragment;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.base.BaseActivity;

public class BookmarkTopicActivity extends BaseActivity {
  UserInfo userInfo;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before userInfo is read below, since the field is only filled by injection and is
    // null until then.
    CommunityComponentGetter.get(this).inject(this);

    setContentView(R.layout.community_empty_container);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(R.string.community_bookmarked_topics);
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    if (savedInstanceState == null) {
      Author author = new Author();
      // The user id is held as a string; Long.parseLong throws NumberFormatException if it is null
      // or not numeric.
      author.setId(Long.parseLong(userInfo.getUserId()));
      author.setHidePosts(false);
      ChildPageFragment f =
          new ChildPageFragment();
      f.setArguments(ChildPageFragment.bookmarkedTopicsArguments(author));
      getSupportFragmentManager().beginTransaction().add(R.id.container, f).commit();
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        break;
    }
    // Returns false for every item, including Up, so the event is never reported as consumed.
    return false;
  }
}
