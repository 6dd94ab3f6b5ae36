/*
 * Groups results page of community search: a GroupListFragment that shows a no-result layout when
 * empty and swaps its "keyDataLoader" argument for the host activity's groups loader, which
 * requires the activity to implement SearchLoaderProvider.
 */
package com.weldetra.android.prime.community.ui.search;

import android.os.Bundle;
import android.view.View;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.ui.GroupListFragment;

public class SearchedGroupsPageFragment extends GroupListFragment {

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setEmptyLayout(R.layout.community_search_noresult);

    // share the activity's loader with this page
    getArguments().putParcelable("keyDataLoader", ((SearchLoaderProvider) getActivity())
        .getGroupsLoader());
  }

}
