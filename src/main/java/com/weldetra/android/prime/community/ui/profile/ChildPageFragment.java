/*
 * Profile child page that lists topics an author created or bookmarked and picks the empty-state
 * layout for that list. The static factories build an arguments Bundle with the base list
 * fragment's loader and page info, plus the author as JSON and a self flag. onCreate decodes these
 * arguments, and onCreateView inflates the chosen empty-state layout into the inherited noItemView
 * stub and hides it.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.loader.BookmarkedTopicLoader;
import com.weldetra.android.prime.community.loader.CreatedTopicsLoader;
import com.weldetra.android.prime.community.loader.ItemLoader;
import com.weldetra.android.prime.community.ui.BaseRecyclableFragment;
import com.weldetra.android.prime.community.ui.ListItemLoaderFragment;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.android.prime.utils.Identifiable;
import com.google.gson.Gson;

/**
 * Profile page listing the topics an author created or bookmarked.
 */
public class ChildPageFragment extends BaseRecyclableFragment {

  private Author author;
  private boolean isSelf;
  private View emptyStateView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle bundle = getArguments();

    // getArguments() must be set; a missing or empty author string throws IllegalStateException.
    String res = bundle.getString("keyAuthor");

    if (TextUtils.isEmpty(res)) {
      throw new IllegalStateException("Author does not exist");
    }

    author = new Gson().fromJson(res, Author.class);
    isSelf = bundle.getBoolean("keyIsSelf");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = super.onCreateView(inflater, container, savedInstanceState);

    int resId;
    // The "no right" layout is used only when another user views an author whose posts are hidden;
    // the owner always sees the no-content layout.
    if (!isSelf && author.shouldHidePosts()) {
      resId = R.layout.community_profile_no_right;
    } else {
      resId = R.layout.community_profile_no_content;
    }

    noItemView.setLayoutResource(resId);
    // The stub is inflated at once so the empty-state view exists, then hidden until the list
    // turns out to be empty.
    View floorCardView = noItemView.inflate();
    noItemView.setVisibility(View.GONE);

    emptyStateView = floorCardView;
    return v;
  }

  private static Bundle buildArguments(ItemLoader<? extends Identifiable> itemLoader, PageInfo pageInfo,
                                 Author author) {

    Bundle bundle = ListItemLoaderFragment.createArguments(itemLoader, pageInfo);
    bundle.putString("keyAuthor", new Gson().toJson(author));
    // Both factories below set this to true, so bundles built here always take the no-content
    // layout in onCreateView.
    bundle.putBoolean("keyIsSelf", true);
    return bundle;
  }

  public static Bundle createdTopicsArguments(Author author) {
    // The created-topics loader is scoped to the author's id, while the bookmarked loader takes no
    // id.
    return buildArguments(new CreatedTopicsLoader(author.getId()),
        new PageInfo(3, "Created"), author);
  }

  public static Bundle bookmarkedTopicsArguments(Author author) {
    return buildArguments(new BookmarkedTopicLoader(), new PageInfo(4, "Bookmarked"), author);
  }
}
