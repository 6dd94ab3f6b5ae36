/*
 * Shows the comment results page of community search: a list of TopicReply items loaded by the
 * activity's SearchCommentsLoader and drawn by SearchedCommentsAdapter, with a no-result layout
 * when the list is empty. Its onEvent handler logs each click on a result with the keyword, the
 * reply's id and the result's position.
 */
package com.weldetra.android.prime.community.ui.search;

import android.os.Bundle;
import android.view.View;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.adapter.IdentifiableListAdapter;
import com.weldetra.android.prime.community.adapter.SearchedCommentsAdapter;
import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.prime.community.event.OnClickTopicReplyItemEvent;
import com.weldetra.android.prime.community.loader.SearchCommentsLoader;
import com.weldetra.android.prime.community.ui.ListItemLoaderFragment;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.log.Blaster;

import java.util.HashMap;

public class SearchedCommentsPageFragment extends ListItemLoaderFragment<TopicReply> {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The cast below requires the host activity to implement SearchLoaderProvider. Replacing the
    // "keyDataLoader" argument with the activity's instance keeps a recreated page on the same
    // loader object whose keyword handleSearchIntent updates, not a separate unparceled copy.
    setEmptyLayout(R.layout.community_search_noresult);

    // share the activity's loader with this page
    getArguments().putParcelable("keyDataLoader", ((SearchLoaderProvider) getActivity())
        .getCommentsLoader());
  }

  @Override
  protected IdentifiableListAdapter<TopicReply> createAdapter() {
    return new SearchedCommentsAdapter(getActivity());
  }

  public static SearchedCommentsPageFragment newInstance(SearchCommentsLoader loader) {
    SearchedCommentsPageFragment f = new SearchedCommentsPageFragment();
    f.setArguments(ListItemLoaderFragment.createArguments(loader, new PageInfo(10, "search")));
    return f;
  }

  public void onEvent(final OnClickTopicReplyItemEvent event) {
    final TopicReply reply = event.reply;
    // Clicks without a reply are ignored. The keyword is read from this page's loader when the
    // click happens, so it reflects the latest search.
    if (reply == null) return;
    final SearchCommentsLoader loader = (SearchCommentsLoader) getDataLoader();
    Blaster.log("button_click_click_result_in_search_result", new HashMap<String, String>() {
      {
        put("keyword", loader.keyword);
        put("topic_id", String.valueOf(reply.getId()));
        put("result_index", String.valueOf(event.position));
      }
    });
  }

}
