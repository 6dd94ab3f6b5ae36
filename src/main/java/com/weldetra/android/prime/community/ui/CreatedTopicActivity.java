/*
 * Shows the topics created by one author. createIntent stores a positive author id as a string
 * extra, and onCreate parses it back, builds an Author holding only that id, and adds a
 * ChildPageFragment set up by createdTopicsArguments to the empty container layout. If the extra
 * is missing, the screen closes before any layout is set.
 */
package com.weldetra.android.prime.community.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.ui.profile.ChildPageFragment;
import com.weldetra.android.trion.base.BaseActivity;
import com.google.common.base.Preconditions;

public class CreatedTopicActivity extends BaseActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    // A null intent or an empty extra finishes the activity and returns early, so no layout or
    // fragment is created.
    if (intent == null || TextUtils.isEmpty(intent.getStringExtra("key_author_id"))) {
      finish();
      return;
    }
    // The id travels as a decimal string, so createIntent(context, 42) writes "42" and this line
    // parses it back to 42L.
    final long authorId = Long.parseLong(intent.getStringExtra("key_author_id"));

    setContentView(R.layout.community_empty_container);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(R.string.community_created_topics);
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    // This runs only on first creation, because after recreation the fragment manager restores the
    // fragment, and adding another would stack a second copy in the container.
    if (savedInstanceState == null) {
      Author author = new Author();
      author.setId(authorId);
      author.setHidePosts(false);
      ChildPageFragment fragment = new ChildPageFragment();
      fragment.setArguments(ChildPageFragment.createdTopicsArguments(author));
      getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // Up navigation acts like the back key, and the method still returns false for every item.
        onBackPressed();
    }

    return false;
  }

  @SuppressWarnings("TypeMayBeWeakened")
  public static Intent createIntent(Context context, long authorId) {
    // Zero and negative ids throw IllegalArgumentException, so onCreate never receives them
    // through this factory.
    Preconditions.checkArgument(authorId > 0);

    Intent intent = new Intent(context, CreatedTopicActivity.class);
    intent.putExtra("key_author_id", String.valueOf(authorId));
    return intent;
  }
}
