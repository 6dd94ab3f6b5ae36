/*
 * Lets the search page fragments get the three search loaders from their host activity;
 * CommunitySearchActivity implements it, and each fragment casts its activity to this type.
 */
package com.weldetra.android.prime.community.ui.search;

import com.weldetra.android.prime.community.loader.SearchCommentsLoader;
import com.weldetra.android.prime.community.loader.SearchGroupsLoader;
import com.weldetra.android.prime.community.loader.SearchTopicsLoader;

public interface SearchLoaderProvider {
  SearchTopicsLoader getTopicsLoader();
  SearchCommentsLoader getCommentsLoader();
  SearchGroupsLoader getGroupsLoader();
}
