package com.weldetra.android.prime.community.ui;

import com.weldetra.android.prime.community.adapter.IdentifiableListAdapter;
import com.weldetra.android.prime.community.adapter.UserListAdapter;
import com.weldetra.android.prime.community.bean.Author;

/** A paged list of members, from the loader in the arguments. */
public class UserListFragment extends ListItemLoaderFragment<Author> {
  @Override
  protected IdentifiableListAdapter<Author> createAdapter() {
    return new UserListAdapter(context, getPageInfo() == null ? "" : getPageInfo().tab);
  }
}
